/*
 * Backs a RecyclerView of trailer shipments for ShipByTrailerActivity, binding each
 * TrailerShipment to one row of labelled text fields. Row clicks go to a single listener supplied
 * by the caller. Before the listener is called, the clicked view's tag is set to the shipment, so
 * the listener learns which item was chosen by reading the tag of the view it receives.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.ShipByTrailerActivity;
import com.elnenia.reusablesmobilev2.models.TrailerShipment;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class TrailerShipmentAdapter extends RecyclerView.Adapter<TrailerShipmentAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final ShipByTrailerActivity activity;
    private final ArrayList<TrailerShipment> trailerShipmentArrayList;
    /**
     * May be null, in which case row clicks are ignored.
     */
    private final View.OnClickListener onItemClicked;

    public TrailerShipmentAdapter(final ShipByTrailerActivity activity, final ArrayList<TrailerShipment> trailerShipmentArrayList, final View.OnClickListener onItemClicked) {
        this.activity = activity;
        this.trailerShipmentArrayList = trailerShipmentArrayList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onItemClicked = onItemClicked;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_item_trailer_shipment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The list is read by reference, so the caller must call the adapter's notify methods
        // after changing it.
        final TrailerShipment trailerShipment = trailerShipmentArrayList.get(position);
        holder.txtTrailerNumber.setText("Trailer: " + trailerShipment.trailerShipmentID);
        holder.txtArrivalTime.setText("Arrival Time: " + trailerShipment.trailerArrival);
        holder.txtCarrier.setText("Carrier: " + trailerShipment.carrier);
        holder.txtSize.setText("Size: " + trailerShipment.trailerSize);
        holder.txtQty.setText("Load Qty: " + trailerShipment.loadQuantity);
        holder.txtFeet.setText("Linear Feet: " + trailerShipment.linearFeet);

        // A new listener is attached on every bind so that a recycled row reports the shipment it
        // now shows, not an earlier one.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (onItemClicked != null) {
                    // The tag is set just before the callback because the shared listener has no
                    // other way to tell which shipment was clicked.
                    view.setTag(trailerShipment);
                    onItemClicked.onClick(view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return trailerShipmentArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppTextView txtTrailerNumber, txtArrivalTime, txtCarrier, txtQty, txtSize, txtFeet;
        LinearLayout llMain;

        /**
         * The views are looked up once per holder and reused for every shipment that the recycled
         * row later shows.
         */
        private ViewHolder(final View view) {
            super(view);
            txtTrailerNumber = view.findViewById(R.id.txtTrailerNumber);
            txtArrivalTime = view.findViewById(R.id.txtArrivalTime);
            txtCarrier = view.findViewById(R.id.txtCarrier);
            txtQty = view.findViewById(R.id.txtQty);
            txtSize = view.findViewById(R.id.txtSize);
            txtFeet = view.findViewById(R.id.txtFeet);
            llMain = view.findViewById(R.id.llMain);
        }
    }
}
