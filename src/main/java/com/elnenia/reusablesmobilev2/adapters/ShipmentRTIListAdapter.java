/*
 * Supplies an AdapterView with one row per Common entry for ShipmentRTIListActivity, showing the
 * entry's name with its quantity and a delete icon. The caller's list is copied at construction,
 * and getView recycles rows through a ViewHolder kept in the row's tag. Tapping the delete icon
 * opens a confirmation dialog. Confirming passes that entry's id and name back to the activity's
 * requestFoDeleteShipmentRTI.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.ShipmentRTIListActivity;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class ShipmentRTIListAdapter extends BaseAdapter {
    private final ShipmentRTIListActivity activity;
    private final ArrayList<Common> commonArrayList;
    LayoutInflater inflater;

    public ShipmentRTIListAdapter(ShipmentRTIListActivity activity, ArrayList<Common> commonArrayList) {

        this.activity = activity;
        // A shallow copy: it holds the same Common objects, but adding to or removing from the
        // caller's list afterwards does not change what this adapter shows.
        this.commonArrayList = new ArrayList<>(commonArrayList);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return commonArrayList.size();
    }

    @Override
    public Common getItem(int i) {
        return commonArrayList.get(i);

    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they don't stay with an entry if the list order changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; a fresh row gets a holder that
        // binds its views once and rides along in the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_shipment_rti, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Common common = commonArrayList.get(position);

        // A quantity of "0" shows the bare name; otherwise the name "Pallet" with qty "12" reads
        // "Pallet (12)".
        if (common.qty.equalsIgnoreCase("0")) {
            holder.txtRTI.setText(common.name);

        } else {
            holder.txtRTI.setText(common.name + " (" + common.qty + ")");

        }

        // The position goes on the icon's tag and is read back only when the user confirms, so a
        // recycled icon acts on the row it currently shows.
        holder.imgDelete.setTag(position);
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Only the confirming button gets a listener; the second listener slot is null, so
                // the other button just closes the dialog.
                DialogUtils.showDialog(activity, activity.getString(R.string.are_you_sure_you_want_to_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        Common common = commonArrayList.get((int) v.getTag());
                        activity.requestFoDeleteShipmentRTI(common.id, common.name);
                    }
                }, null, false, activity.getString(R.string.app_name),
                        activity.getString(R.string.delete),
                        activity.getString(R.string.cancel),
                        false);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txtRTI)
        AppTextView txtRTI;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
