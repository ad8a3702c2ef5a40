/*
 * Supplies an AdapterView with one row per ShipmentDetail, showing its part number, requested
 * quantity and shipped quantity side by side. The list is copied when the adapter is built.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag, and only re-inflates
 * the row when none is offered.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.ShipmentDetail;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class ShipmentSkuListAdapter extends BaseAdapter {

    private final ArrayList<ShipmentDetail> shipmentDetailArrayList;
    private final Context context;

    public ShipmentSkuListAdapter(Context context, ArrayList<ShipmentDetail> shipmentDetailArrayList) {
        this.context = context;
        // A shallow copy, so later adds or removals on the caller's list don't reach this adapter.
        this.shipmentDetailArrayList = new ArrayList<>(shipmentDetailArrayList);
    }

    @Override
    public int getCount() {
        return shipmentDetailArrayList.size();
    }

    @Override
    public ShipmentDetail getItem(int i) {
        return shipmentDetailArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // The inflater is fetched from the context on every call but is used only when no recycled
        // row is passed in.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_shipment_sku, viewGroup, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShipmentDetail shipmentDetail = shipmentDetailArrayList.get(i);
        // Every bind sets all three texts, so nothing from a recycled row's previous entry remains
        // on screen.
        viewHolder.txtSKU.setText(shipmentDetail.partNumber);
        viewHolder.txtRequest.setText(shipmentDetail.quantity);
        viewHolder.txtScanned.setText(shipmentDetail.shippedQuantity);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txtSKU)
        AppTextView txtSKU;
        @BindView(R.id.txtRequest)
        AppTextView txtRequest;
        @BindView(R.id.txtScanned)
        AppTextView txtScanned;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
