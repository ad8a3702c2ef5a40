/*
 * Backs a RecyclerView listing a trailer's detail lines, each showing ship-to location, part
 * number, requested quantity and scanned quantity. Rows alternate in background color. Tapping a
 * row's truck label opens a dialog, through DialogUtils, with that line's trailer image, titled
 * with the part number formatted into the sku_s string.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.TrailerDetail;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class TrailerShipmentDetailAdapter extends RecyclerView.Adapter<TrailerShipmentDetailAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private final ArrayList<TrailerDetail> trailerDetailArrayList;

    public TrailerShipmentDetailAdapter(final Context context, final ArrayList<TrailerDetail> trailerDetailArrayList) {
        this.context = context;
        this.trailerDetailArrayList = trailerDetailArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_item_trailer_shipment_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TrailerDetail trailerDetail = trailerDetailArrayList.get(position);
        holder.txtShipTo.setText(trailerDetail.locationName);
        holder.txtSku.setText(trailerDetail.partNumber);
        // Quantities are passed straight to setText, so the model fields are used as text.
        holder.txtRequest.setText(trailerDetail.quantity);
        holder.txtScanned.setText(trailerDetail.scannedQuantity);
        // Even positions get history_bg and odd ones transparent. Both branches set a color, so a
        // recycled row never keeps the color of its previous position.
        if (position % 2 == 0) {
            holder.llMain.setBackgroundResource(R.color.history_bg);
        } else {
            holder.llMain.setBackgroundResource(android.R.color.transparent);
        }
        // Only the truck label is clickable. The listener is replaced on each bind so that it
        // captures the detail now in this row.
        holder.txtTruck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog title comes from formatting the sku_s resource with the part number,
                // and the line's trailerImage is passed along for the dialog to show.
                DialogUtils.showTrailerImageDialog(context, String.format(context.getString(R.string.sku_s), trailerDetail.partNumber), trailerDetail.trailerImage);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trailerDetailArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppTextView txtShipTo, txtSku, txtRequest, txtScanned, txtTruck;
        LinearLayout llMain;

        /**
         * Views are found once when the holder is created and reused across binds.
         */
        private ViewHolder(final View view) {
            super(view);
            txtShipTo = view.findViewById(R.id.txtShipTo);
            txtSku = view.findViewById(R.id.txtSku);
            txtRequest = view.findViewById(R.id.txtRequest);
            txtScanned = view.findViewById(R.id.txtScanned);
            txtTruck = view.findViewById(R.id.txtTruck);
            llMain = view.findViewById(R.id.llMain);
        }
    }
}
