/*
 * Feeds a RecyclerView with a list of Common items, showing each item's name in a row that reuses
 * the autocomplete layout. Tapping a name reports the view and the bound position to the optional
 * click listener. The caller's list is held by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.listeners.IClickListener;
import com.elnenia.reusablesmobilev2.models.Common;

import java.util.ArrayList;

public class SearchCommonRecyclerAdapter extends RecyclerView.Adapter<SearchCommonRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<Common> commonArrayList;
    private final IClickListener iClickListener;

    public SearchCommonRecyclerAdapter(Context context, ArrayList<Common> commonArrayList, IClickListener iClickListener) {
        this.context = context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.commonArrayList = commonArrayList;
        // May be null; clicks are then ignored.
        this.iClickListener = iClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_item_autocomplete, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Common common = commonArrayList.get(position);

        holder.txtName.setText(common.name);

        // The position passed is the one captured when this row was bound, an index into
        // commonArrayList. It stays correct only if the adapter is re-bound after the list
        // changes.
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return commonArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;

        private ViewHolder(View itemView) {
            super(itemView);
            // The text field uses the layout's txtSKU id, because the layout is shared with the
            // SKU search list.
            txtName = itemView.findViewById(R.id.txtSKU);
        }
    }
}
