/*
 * Supplies a Spinner with Common items, showing each item's name. The closed spinner draws its row
 * from layout_item_dropdown2 through getView, while the open list uses layout_item_dropdown
 * through getDropDownView. When isHint is on, which is the default, the first item is treated as a
 * hint and drawn in a separate color inside the open list.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

/**
 * Spinner drop-down Adapter
 */

public class DropDownAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;

    private final ArrayList<Common> commonArrayList;

    LayoutInflater inflater;

    /**
     * True unless the three-argument constructor turns it off; it only affects getDropDownView.
     */
    private boolean isHint = true;

    /**
     * Copies the list, so later changes to the caller's list are not shown.
     */
    public DropDownAdapter(Context aContext, ArrayList<Common> aCommonArrayList) {
        context = aContext;
        inflater = LayoutInflater.from(context);
        commonArrayList = new ArrayList<>(aCommonArrayList);

    }

    public DropDownAdapter(Context aContext, ArrayList<Common> aCommonArrayList, boolean isHint) {
        context = aContext;
        inflater = LayoutInflater.from(context);
        commonArrayList = new ArrayList<>(aCommonArrayList);
        this.isHint = isHint;

    }

    @Override
    public int getCount() {
        return commonArrayList.size();
    }

    @Override
    public Common getItem(int position) {
        return commonArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_dropdown, parent, false);

            holder = new ViewHolder();
            holder.txtName = convertView.findViewById(R.id.txtName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The color is set on every call because a recycled view may carry the other color. Row 0
        // gets topbar_user_text only when isHint is true; every other row is black.
        if (position == 0 && isHint) {
            holder.txtName.setTextColor(context.getResources().getColor(R.color.topbar_user_text));
        } else {
            holder.txtName.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.txtName.setText(commonArrayList.get(position).name);

        return convertView;
    }

    /**
     * Draws the selected item in the closed spinner without hint coloring, so a selected row 0
     * shows in the layout's own text color.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_dropdown2, parent, false);

            holder = new ViewHolder();
            holder.txtName = convertView.findViewById(R.id.txtName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.txtName.setText(commonArrayList.get(position).name);

        return convertView;
    }


    /**
     * Returns the adapter's copy, in the same order as the spinner positions.
     */
    public ArrayList<Common> getList() {
        return commonArrayList;
    }

    private static class ViewHolder {
        AppTextView txtName;
    }

}
