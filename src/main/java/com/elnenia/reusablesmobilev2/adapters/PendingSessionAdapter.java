/*
 * Shows RFID scan results as a two-level list. Each group is an `RFID` entry, and its children are
 * the entries in that group's own nested `rfidArrayList`. The `IS_DECODE_EPC` preference is read
 * once in the constructor. It decides whether a group shows its `rti` with an 80-pixel left margin
 * or its `epc`, and whether the quantity is the number of children or the stored `count`. Checkbox
 * clicks write `isChecked` straight into the list passed in, so the caller reads selections from
 * its own objects.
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
import com.elnenia.reusablesmobilev2.views.AppCheckBox;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class PendingSessionAdapter extends BaseExpandableListAdapter {

    private final ArrayList<RFID> rfidArrayList;
    private final Context context;
    private final LayoutInflater inflater;
    private final boolean is_decode_epc;

    public PendingSessionAdapter(Context context, ArrayList<RFID> rfidArrayList) {

        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read only here, so a change to the preference reaches the rows only through a new
        // adapter.
        this.is_decode_epc = AppPreferences.getInstance(context).getBoolean("IS_DECODE_EPC");
        // The list is stored, not copied: checkbox state is written into the caller's objects, and
        // the caller's changes show here once the adapter is notified.
        this.rfidArrayList = rfidArrayList;
    }

    @Override
    public int getGroupCount() {
        return rfidArrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's nested list must be non-null, or counting its children throws.
        return rfidArrayList.get(groupPosition).rfidArrayList.size();
    }

    @Override
    public RFID getGroup(int groupPosition) {
        return rfidArrayList.get(groupPosition);
    }

    @Override
    public RFID getChild(int groupPosition, int childPosition) {
        return rfidArrayList.get(groupPosition).rfidArrayList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; this is allowed because `hasStableIds` returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_item_testing_detail_child, parent, false);

            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {

            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        RFID rfid = rfidArrayList.get(groupPosition).rfidArrayList.get(childPosition);

        childViewHolder.textViewMain.setText(rfid.epc);

        // Set visible on every bind, so a recycled row always shows the standard text.
        childViewHolder.txtStandard.setVisibility(View.VISIBLE);
        childViewHolder.txtStandard.setText(rfid.epcStandard);

        // The divider appears under every child but the last; with 3 children, positions 0 and 1
        // show it and position 2 hides it.
        if (childPosition < (getChildrenCount(groupPosition) - 1)) {

            childViewHolder.view1.setVisibility(View.VISIBLE);
        } else {

            childViewHolder.view1.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_item_pending_session, parent, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        RFID rfid = rfidArrayList.get(groupPosition);

        if (is_decode_epc) {

            viewHolder.checkbox.setText(rfid.rti);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.checkbox.getLayoutParams();
            // The margin is in pixels. It is only set in the decode branch, which is enough
            // because the preference is the same for every row of this adapter.
            layoutParams.setMargins(80, 0, 0, 0);
            viewHolder.checkbox.setLayoutParams(layoutParams);
        } else {

            viewHolder.checkbox.setText(rfid.epc);
        }

        // `setChecked` does not fire the click listener, so restoring state on a recycled row does
        // not write back into the list.
        viewHolder.checkbox.setChecked(rfid.isChecked);
        viewHolder.checkbox.setTag(groupPosition);

        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The group position is read from the tag, which is updated on every bind, so a
                // recycled checkbox updates the group it now shows.
                int position = (int) view.getTag();
                rfidArrayList.get(position).isChecked = ((AppCheckBox) view).isChecked();
            }
        });

        // RSSI is the same in both modes; only the quantity source changes, for example 4 children
        // give "4" in decode mode, while otherwise `count` is shown.
        if (is_decode_epc) {

            viewHolder.txtRSSI.setText("" + rfid.rssi);
            viewHolder.txtQty.setText("" + rfid.rfidArrayList.size());
        } else {

            viewHolder.txtRSSI.setText("" + rfid.rssi);
            viewHolder.txtQty.setText("" + rfid.count);
        }

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.checkbox)
        AppCheckBox checkbox;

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
