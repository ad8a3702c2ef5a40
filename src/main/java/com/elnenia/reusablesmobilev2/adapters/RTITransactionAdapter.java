/*
 * Feeds a RecyclerView with an RTI's history entries, one row per entry. The activity text depends
 * on whether the entry is of the quantity kind. A camera icon appears when the entry has an image
 * path, and tapping it opens ShowImageActivity for that image. Rows alternate background colors.
 * The list is held by reference, so the caller's changes appear once the adapter is notified.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.CheckRTIStatusHistoryActivity;
import com.elnenia.reusablesmobilev2.functional.ShowImageActivity;
import com.elnenia.reusablesmobilev2.models.RTIHistory;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class RTITransactionAdapter extends RecyclerView.Adapter<RTITransactionAdapter.ViewHolder> {

    private final CheckRTIStatusHistoryActivity activity;
    private final LayoutInflater inflater;
    private final ArrayList<RTIHistory> commonArrayList;

    public RTITransactionAdapter(CheckRTIStatusHistoryActivity activity, ArrayList<RTIHistory> commonArrayList) {
        this.activity = activity;
        this.commonArrayList = commonArrayList;

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_item_checkstatushistory, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RTIHistory rtiHistory = commonArrayList.get(position);

        String name;

        // Entries flagged isNS show their quantity before the name; for example, qty 3 and name
        // "Crate" give "Quantity : 3 Crate". Other entries show the name alone.
        if (rtiHistory.isNS) {
            name = "Quantity : " + rtiHistory.qty + " " + rtiHistory.name;
        } else {
            name = rtiHistory.name;
        }

        holder.txtActivity.setText(name);

        // The current record is stored on the icon so the click handler reads the record bound
        // now, not one from an earlier use of this recycled holder.
        holder.imgCamera.setTag(rtiHistory);

        // A null or empty image path hides the icon. A non-empty path shows it and attaches the
        // click handler.
        if (TextUtils.isEmpty(rtiHistory.imagePath)) {
            holder.imgCamera.setVisibility(View.GONE);
        } else {
            holder.imgCamera.setVisibility(View.VISIBLE);

            holder.imgCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image path travels to ShowImageActivity under the extra key "url". The
                    // launch goes through the activity's navigateActivity method rather than a
                    // direct startActivity call.
                    Intent intent = new Intent(activity, ShowImageActivity.class);

                    RTIHistory object = (RTIHistory) v.getTag();

                    intent.putExtra("url", object.imagePath);

                    activity.navigateActivity(intent);
                }
            });

        }

        // Even positions are transparent and odd ones use history_bg. Both are set explicitly
        // because holders are reused across positions.
        if (position % 2 == 0) {
            holder.llMain.setBackgroundResource(android.R.color.transparent);
        } else {
            holder.llMain.setBackgroundResource(R.color.history_bg);
        }
    }

    @Override
    public int getItemCount() {
        return commonArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppTextView txtActivity;
        LinearLayout llMain;
        ImageView imgCamera;

        private ViewHolder(View itemView) {
            super(itemView);
            txtActivity = itemView.findViewById(R.id.txtActivity);
            llMain = itemView.findViewById(R.id.llMain);
            imgCamera = itemView.findViewById(R.id.imgCamera);
        }
    }
}
