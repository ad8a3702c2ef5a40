/*
 * Feeds a RecyclerView with SKU search results, each row showing part number, description,
 * category and a picture. Image loading runs through Glide. Taps on the name, description,
 * category or row body all report the same way, handing the tapped view and the row's position to
 * the IClickListener. A null listener makes taps do nothing.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.listeners.IClickListener;
import com.elnenia.reusablesmobilev2.models.SKU;

import java.util.ArrayList;

public class SkuSearchListAdapter extends RecyclerView.Adapter<SkuSearchListAdapter.ViewHolder> {


    private final LayoutInflater inflater;
    private final Context context;
    private final ArrayList<SKU> searchSKUArrayList;
    private final IClickListener iClickListener;

    public SkuSearchListAdapter(Context context, ArrayList<SKU> wholeSearchSKUArrayList, IClickListener iClickListener) {
        this.context = context;
        // The inflater comes from the system service, so inflated rows take their theme from the
        // context passed in.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept itself, not copied, so the caller can change it and notify the
        // adapter to refresh rows.
        this.searchSKUArrayList = wholeSearchSKUArrayList;
        this.iClickListener = iClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.layout_item_sku_search_details, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Rows are bound on demand; position indexes directly into the shared list, so it must
        // still hold that many items at bind time.
        final SKU sku = searchSKUArrayList.get(position);
        viewHolder.txtName.setText(sku.partNumber);
        viewHolder.txtDescription.setText(sku.partDescription);
        viewHolder.txtCategory.setText(sku.skuCategory);

        // The URL is a plain concatenation; prefixUrl "img/" with imageUrl "a.png" gives
        // "img/a.png". The placeholder shows while loading and when loading fails, since no
        // separate error image is set.
        Glide.with(context)
                .asBitmap()
                .load(sku.prefixUrl + sku.imageUrl)
                .placeholder(R.drawable.nophoto_placeholder)
                .into(viewHolder.imgPicture);

        // Listeners are reset on each bind, so the captured position is always the one last bound
        // to this holder.
        viewHolder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) iClickListener.onClick(view, position);
            }
        });
        viewHolder.txtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) iClickListener.onClick(view, position);
            }
        });
        viewHolder.txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) iClickListener.onClick(view, position);
            }
        });
        viewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) iClickListener.onClick(view, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return searchSKUArrayList.size();
    }


    /**
     * Looks up the five child views once per inflated row, so rebinding only sets values and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgPicture;
        private final TextView txtName;
        private final TextView txtDescription;
        private final TextView txtCategory;
        private final RelativeLayout rlBody;

        private ViewHolder(View itemView) {
            super(itemView);
            imgPicture = itemView.findViewById(R.id.imgPicture);

            txtName = itemView.findViewById(R.id.txtName);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            rlBody = itemView.findViewById(R.id.rlBody);
            this.txtCategory = itemView.findViewById(R.id.txtCategory);
        }
    }
}
