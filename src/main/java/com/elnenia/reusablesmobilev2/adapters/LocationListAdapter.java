/*
 * Binds Location entries to rows that show the location name and a two-line address. Each row body
 * is clickable, and a tap reports the bound position to an optional click listener.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.listeners.IClickListener;
import com.elnenia.reusablesmobilev2.models.Location;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<Location> locationArrayList;
    private final IClickListener iClickListener;

    public LocationListAdapter(final Context context,
                               final ArrayList<Location> locationArrayList,
                               final IClickListener iClickListener) {
        this.context = context;
        // The inflater comes from the context's system service once, and every row creation reuses
        // it.
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.locationArrayList = locationArrayList;
        this.iClickListener = iClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Location location = locationArrayList.get(position);

        holder.txtName.setText(location.locationName);

        String description = location.addressLine1;

        if (!TextUtils.isEmpty(location.addressLine2)) {
            description += ", " + location.addressLine2;
        }

        description = description + "\n" + location.city;
        description = description + ", " + location.state;
        description = description + ", " + location.zipcode;
        description = description + " " + location.countery;

        holder.txtDescription.setText(description);

        // The listener captures the position from bind time, which is why the lint warning is
        // suppressed; a null listener makes the tap do nothing.
        holder.llBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (iClickListener != null) {
                    iClickListener.onClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationArrayList.size();
    }

    /**
     * Looks up the three row views once per inflated row so later binds only set text and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final AppTextView txtName;
        private final AppTextView txtDescription;
        private final LinearLayout llBody;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            llBody = itemView.findViewById(R.id.llBody);
        }
    }


}
