/*
 * Shows a list of RTI records as rows of a list widget, one row per record, drawn from a private
 * copy of the list passed in. getView reuses a recycled row when one is given. Otherwise it
 * inflates the scanned-item layout and keeps a ButterKnife-bound ViewHolder in the row's tag. It
 * then fills the label, date, status icon and an optional error panel from the record at that
 * position. Item ids are simply the positions.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.RTI;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class RTIListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<RTI> rtiArrayList;

    public RTIListAdapter(Context context, ArrayList<RTI> rtiArrayList_All) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not reach this adapter.
        this.rtiArrayList = new ArrayList<>(rtiArrayList_All);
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

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;

        // A fresh row gets a new holder stored in its tag; a recycled row already carries one, so
        // no view lookups are repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_scanned, parent, false);

            viewHolder = new ViewHolder(convertView);

            viewHolder.textView = convertView.findViewById(R.id.textView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RTI rti = rtiArrayList.get(position);

        // A label gets a quantity suffix only when quantity is non-empty and not "0". For example,
        // rti "ABC" with quantity "5" shows "ABC (5)", while a null, empty or "0" quantity shows
        // just "ABC".
        if (!TextUtils.isEmpty(rti.quantity)) {

            if ((!rti.quantity.equalsIgnoreCase("0"))) {

                viewHolder.textView.setText(rti.rti + " (" + rti.quantity + ")");

            } else {

                viewHolder.textView.setText(rti.rti);

            }

        } else {

            viewHolder.textView.setText(rti.rti);

        }


        // Status 2 gives the offline-success icon and 1 the success icon; every other value,
        // including 0 or negative values, falls to the failure icon.
        if (rti.status == 2) {
            viewHolder.imgStatus.setImageResource(R.drawable.interface_transaction_offline_success);
        } else if (rti.status == 1) {
            viewHolder.imgStatus.setImageResource(R.drawable.interface_transaction_success);
        } else {
            viewHolder.imgStatus.setImageResource(R.drawable.interface_transaction_failure);
        }

        // Both branches set visibility because rows are reused, so a recycled row must not keep
        // the previous record's error panel. GONE also removes the panel's space from the row.
        if (rti.toOpen) {
            viewHolder.relError.setVisibility(View.VISIBLE);

            viewHolder.txtError.setText(rti.reason);
        } else {
            viewHolder.relError.setVisibility(View.GONE);
        }

        viewHolder.txtDate.setText(rti.timeStamp);

        return convertView;

    }

    /**
     * Each field is filled by ButterKnife from the matching id in the row layout when the
     * constructor calls bind.
     */
    static class ViewHolder {
        @BindView(R.id.linBody)
        LinearLayout linBody;
        @BindView(R.id.textView)
        AppTextView textView;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.txtDate)
        AppTextView txtDate;
        @BindView(R.id.relError)
        RelativeLayout relError;
        @BindView(R.id.txtError)
        AppTextView txtError;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
