/*
 * Feeds an ExpandableListView with RFID tags, where each top-level RFID is a group and the RFIDs
 * in its own rfidArrayList are its children. Group rows show the tag, its RSSI and a quantity;
 * child rows show a tag's EPC and standard. The IS_DECODE_EPC preference, read once in the
 * constructor, decides whether group rows show the decoded rti or the raw epc, and whether the
 * quantity is the child count or the stored count. Both row kinds reuse recycled views through
 * holders kept in the view tag.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.RFID;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class TestingDetailAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private final ArrayList<RFID> rfidArrayList;
    private final boolean is_decode_epc;

    /**
     * The list is kept by reference, so changes the caller makes to it show after the list view is
     * refreshed.
     */
    public TestingDetailAdapter(final Context context, final ArrayList<RFID> rfidArrayList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read only once, so a change to the preference does not reach an adapter that already
        // exists.
        is_decode_epc = AppPreferences.getInstance(context).getBoolean("IS_DECODE_EPC");
        this.rfidArrayList = rfidArrayList;
    }

    @Override
    public int getGroupCount() {
        return rfidArrayList.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Children come from the group's nested list, so that list must be non-null for every
        // group.
        return rfidArrayList.get(groupPosition).rfidArrayList.size();
    }

    @Override
    public RFID getGroup(final int groupPosition) {
        return rfidArrayList.get(groupPosition);
    }

    @Override
    public RFID getChild(final int groupPosition, final int childPosition) {
        return rfidArrayList.get(groupPosition).rfidArrayList.get(childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Child ids restart at 0 in each group, and with hasStableIds false below, the list view
        // does not rely on them being unique.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its holder stored as the tag only when there is no recycled
        // view; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_testing_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows alternate in color, with groups 0, 2, … on history_bg and 1, 3, … on edit_bg. The
        // color is set on every bind because a recycled row keeps the color of the group it showed
        // before.
        if (groupPosition % 2 == 0) {
            holder.llMain.setBackgroundResource(R.color.history_bg);
        } else {
            holder.llMain.setBackgroundResource(R.color.edit_bg);
        }
        final RFID rfid = rfidArrayList.get(groupPosition);
        if (is_decode_epc) {
            holder.textViewMain.setText(rfid.rti);
        } else {
            holder.textViewMain.setText(rfid.epc);
        }
        // With decoding on, the quantity is the number of child tags, so a group with 3 children
        // shows "3". With decoding off, it is the group's own count field.
        if (is_decode_epc) {
            holder.txtRSSI.setText("" + rfid.rssi);
            holder.txtQty.setText("" + rfid.rfidArrayList.size());
        } else {
            holder.txtRSSI.setText("" + rfid.rssi);
            holder.txtQty.setText("" + rfid.count);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_testing_detail_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final RFID rfid = rfidArrayList.get(groupPosition).rfidArrayList.get(childPosition);
        holder.textViewMain.setText(rfid.epc);
        holder.txtStandard.setVisibility(View.VISIBLE);
        holder.txtStandard.setText(rfid.epcStandard);
        // Shows the divider under every child except the last, so with 3 children it is visible at
        // positions 0 and 1 and gone at 2.
        if (childPosition < getChildrenCount(groupPosition) - 1) {
            holder.view1.setVisibility(View.VISIBLE);
        } else {
            holder.view1.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Child rows cannot be selected, so tapping them fires no child-click handling.
        return false;
    }

    static class ViewHolder {
        @BindView(R.id.textViewMain)
        AppTextView textViewMain;
        @BindView(R.id.txtQty)
        AppTextView txtQty;
        @BindView(R.id.txtRSSI)
        AppTextView txtRSSI;
        @BindView(R.id.llMain)
        LinearLayout llMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.textViewMain)
        AppTextView textViewMain;
        @BindView(R.id.txtStandard)
        AppTextView txtStandard;
        @BindView(R.id.view1)
        View view1;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
