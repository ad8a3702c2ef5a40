/*
 * Feeds a RecyclerView with authorized locations, one row per location. Each row shows the name
 * and a three-line address, and rows alternate background colors. The adapter keeps the caller's
 * list itself rather than a copy. Any change to that list must therefore be followed by a
 * RecyclerView notify call for the rows to match it.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.CheckRTILocationListActivity;
import com.elnenia.reusablesmobilev2.models.AuthorizedLocation;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class RTILocationAdapter extends RecyclerView.Adapter<RTILocationAdapter.ViewHolder> {

    private final CheckRTILocationListActivity activity;
    private final LayoutInflater inflater;
    private final ArrayList<AuthorizedLocation> authorizedLocationArrayList;

    public RTILocationAdapter(CheckRTILocationListActivity activity, ArrayList<AuthorizedLocation> authorizedLocationArrayList) {
        this.activity = activity;
        // The same list object the caller holds, so size and contents always follow the caller's
        // edits.
        this.authorizedLocationArrayList = authorizedLocationArrayList;

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_item_checkstatus_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AuthorizedLocation authorizedLocation = authorizedLocationArrayList.get(position);

        holder.txtName.setText(authorizedLocation.locationName);

        // Builds three lines in the form "street", then "city, state zip", then "country". Any
        // null field is concatenated as the text "null".
        String address = authorizedLocation.locationAddress + "\n" +
                authorizedLocation.city + ", " + authorizedLocation.stateName + " " + authorizedLocation.zipCode + "\n" +
                authorizedLocation.countryName;

        holder.txtAddress.setText(address);


        // Position 0 is transparent and position 1 is tinted, alternating from there. Both
        // branches set a background because recycled holders would otherwise keep the color from
        // their previous position.
        if (position % 2 == 0) {
            holder.llMain.setBackgroundResource(android.R.color.transparent);
        } else {
            holder.llMain.setBackgroundResource(R.color.history_bg);
        }
    }

    @Override
    public int getItemCount() {
        return authorizedLocationArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppTextView txtName, txtAddress;
        LinearLayout llMain;

        private ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            // The field named llMain is bound to the layout's llBody id.
            llMain = itemView.findViewById(R.id.llBody);
        }
    }
}
