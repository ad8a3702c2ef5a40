/*
 * Lists locally stored `RTI` records waiting for upload. Each row shows the RTI label with an
 * optional quantity and the module, a timestamp, and an optional error reason. Rows in progress
 * show only a spinner. Failed rows may offer upload and delete buttons, and other rows show a
 * status icon. Button clicks go to the two listeners passed in, and the clicked view carries the
 * row position as its tag, so those listeners can find the record with `getItem`.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.RTI;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class OfflineUploadAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<RTI> rtiArrayList;
    private final View.OnClickListener onUploadClickListener;
    private final View.OnClickListener onDeleteClickListener;
    private final LayoutInflater inflater;

    public OfflineUploadAdapter(Context context, ArrayList<RTI> rtiArrayList, View.OnClickListener onUploadClickListener, View.OnClickListener onDeleteClickListener) {

        this.context = context;
        // The adapter keeps its own copy, so later edits to the caller's list do not reach these
        // rows.
        this.rtiArrayList = new ArrayList<>(rtiArrayList);
        this.inflater = LayoutInflater.from(context);
        this.onUploadClickListener = onUploadClickListener;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public int getCount() {
        return rtiArrayList.size();
    }

    @Override
    public RTI getItem(int position) {
        return rtiArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_item_offline, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        RTI rti = rtiArrayList.get(position);

        // Quantity appears only when it is non-empty and not "0". For example, rti "A1", quantity
        // "3" and module "M" give "A1 (3) (M)", while quantity "0" gives "A1 (M)".
        if (!TextUtils.isEmpty(rti.quantity) && !rti.quantity.equalsIgnoreCase("0")) {

            viewHolder.txtRTI.setText(rti.rti + " (" + rti.quantity + ") (" + rti.moduleName + ")");
        } else {

            viewHolder.txtRTI.setText(rti.rti + " (" + rti.moduleName + ")");
        }

        // The error area with its reason text is shown only for records flagged `toOpen`.
        if (rti.toOpen) {

            viewHolder.relError.setVisibility(View.VISIBLE);
            viewHolder.txtError.setText(rti.reason);
        } else {

            viewHolder.relError.setVisibility(View.GONE);
        }


        // While an upload runs, only the spinner shows; this branch does not touch the buttons'
        // tags or listeners, because the buttons are hidden.
        if(rti.inProgress) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);

            viewHolder.imgStatus.setVisibility(View.GONE);
            viewHolder.imgUpload.setVisibility(View.GONE);
            viewHolder.imgDelete.setVisibility(View.GONE);
        } else {

            viewHolder.progressBar.setVisibility(View.GONE);
            // status 2: failed, status 1: succeeded
            if (rti.status == 2) {

                // A failed record offers retry and delete only once `webServiceDone` is set; until
                // then it shows no buttons and no icon.
                if (rti.webServiceDone) {

                    viewHolder.imgUpload.setVisibility(View.VISIBLE);
                    viewHolder.imgDelete.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.imgUpload.setVisibility(View.GONE);
                    viewHolder.imgDelete.setVisibility(View.GONE);
                }

                viewHolder.imgStatus.setVisibility(View.GONE);
            } else {

                viewHolder.imgUpload.setVisibility(View.GONE);
                viewHolder.imgDelete.setVisibility(View.GONE);
                viewHolder.imgStatus.setVisibility(View.VISIBLE);

                // Any status other than 1 or 2 also shows the failure icon.
                if(rti.status == 1) {

                    viewHolder.imgStatus.setImageResource(R.drawable.interface_transaction_success);
                } else {

                    viewHolder.imgStatus.setImageResource(R.drawable.interface_transaction_failure);
                }
            }

            // The position tag is what the outer listeners use to tell which record was clicked;
            // it is reset on every bind because rows are recycled.
            viewHolder.imgUpload.setTag(position);
            viewHolder.imgDelete.setTag(position);

            viewHolder.imgUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onUploadClickListener.onClick(view);
                }
            });
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onDeleteClickListener.onClick(view);
                }
            });
        }

        // The timestamp is set in every branch, so a recycled row never keeps an old date.
        viewHolder.txtDate.setText(rti.timeStamp);

        return convertView;
    }

    /**
     * Not static because the constructor reads the adapter's `context` to tint the upload icon.
     */
    class ViewHolder {

        @BindView(R.id.txtRTI)
        AppTextView txtRTI;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.imgStatus)
        ImageView imgStatus;

        @BindView(R.id.imgUpload)
        ImageView imgUpload;

        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        @BindView(R.id.txtDate)
        AppTextView txtDate;

        @BindView(R.id.relError)
        RelativeLayout relError;

        @BindView(R.id.txtError)
        AppTextView txtError;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);

            // Tints the upload icon white once per inflated row; `SRC_IN` keeps the icon's shape
            // and replaces its colour.
            imgUpload.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }
}
