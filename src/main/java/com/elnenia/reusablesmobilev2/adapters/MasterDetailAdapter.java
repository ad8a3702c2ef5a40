/*
 * Shows SKUs as the groups of an expandable list and the RTI entries of each SKU as its children.
 * A group row shows the part number and how many RTIs the SKU holds. A child row shows the RTI
 * text and a delete icon that reports its group and child position to the IMasterClick callback.
 * Row views are recycled by storing a ButterKnife-bound holder in the view tag, and every data
 * lookup goes straight to the SKU list the caller passed in.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.listeners.IMasterClick;
import com.elnenia.reusablesmobilev2.models.RTI;
import com.elnenia.reusablesmobilev2.models.SKU;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class MasterDetailAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<SKU> skuArrayList;
    private final IMasterClick iMasterClick;

    public MasterDetailAdapter(final Context context,
                               final ArrayList<SKU> skuArrayList,
                               final IMasterClick iMasterClick) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.skuArrayList = skuArrayList;
        this.iMasterClick = iMasterClick;
    }

    @Override
    public int getGroupCount() {
        return skuArrayList.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // The child count is the size of the SKU's own RTI list, so changes to that list show on
        // the next refresh.
        return skuArrayList.get(groupPosition).rtiArrayList.size();
    }

    @Override
    public SKU getGroup(final int groupPosition) {
        return skuArrayList.get(groupPosition);
    }

    @Override
    public RTI getChild(final int groupPosition, final int childPosition) {
        return skuArrayList.get(groupPosition).rtiArrayList.get(childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        // Ids are just positions, so they change whenever items move; this matches hasStableIds()
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean b, View view, final ViewGroup viewGroup) {


        final ViewHolder viewHolder;
        // A recycled view already has its holder in the tag, so it is inflated and bound only when
        // no view is given.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_master_detail, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final SKU sku = skuArrayList.get(groupPosition);

        viewHolder.txtSKU.setText(sku.partNumber);
        // Appending "" turns the count into a String, so the text overload gets the number as text
        // rather than as an int.
        viewHolder.txtSKUCount.setText(sku.rtiArrayList.size() + "");

        return view;
    }

    @Override
    public View getChildView(final int position, final int childPosition, final boolean b, View view, final ViewGroup viewGroup) {

        final ChildViewHolder childViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_master_detail_child, viewGroup, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        // The group index comes in as 'position'; both it and childPosition must be in range for
        // the current lists.
        final RTI rti = skuArrayList.get(position).rtiArrayList.get(childPosition);

        childViewHolder.txtRTI.setText(rti.rti);

        // A new listener is set on every bind, so a recycled child row reports the positions of
        // its current data rather than those of earlier data.
        childViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                iMasterClick.onClick(view, position, childPosition);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Children cannot be selected as list items, so in a child row only the delete icon
        // responds to taps.
        return false;
    }

    /**
     * Static holder for group rows; ButterKnife fills the annotated fields from the given view.
     */
    static class ViewHolder {
        @BindView(R.id.txtSKU)
        AppTextView txtSKU;
        @BindView(R.id.txtSKUCount)
        AppTextView txtSKUCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for child rows; ButterKnife fills the RTI text and delete icon fields.
     */
    class ChildViewHolder {
        @BindView(R.id.txtRTI)
        AppTextView txtRTI;

        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
