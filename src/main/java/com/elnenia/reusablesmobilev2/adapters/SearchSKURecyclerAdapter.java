/*
 * Feeds a RecyclerView with SKU part numbers and narrows them as the user searches. Tapping a row
 * reports its position to an optional listener. It keeps three lists copied from the input: the
 * displayed list, an untouched full list, and a scratch list. search and getFilter both use one
 * Filter. That filter matches part numbers by case-insensitive substring on a worker thread, then
 * on the UI thread swaps the matches into the displayed list and calls notifyDataSetChanged.
 * Positions given to the listener index the displayed list, which getList exposes.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.listeners.IClickListener;
import com.elnenia.reusablesmobilev2.models.SKU;

import java.util.ArrayList;

public class SearchSKURecyclerAdapter extends RecyclerView.Adapter<SearchSKURecyclerAdapter.ViewHolder> implements Filterable {

    private final Filter filter = new CustomFilter();
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<SKU> skuArrayList;
    private final ArrayList<SKU> skuArrayList_All;
    private final ArrayList<SKU> suggestionSkuArrayList;
    private final IClickListener iClickListener;

    public SearchSKURecyclerAdapter(Context context, ArrayList<SKU> skuArrayList_All, IClickListener iClickListener) {
        this.context = context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Separate copies keep the full list intact while the displayed list is cleared and
        // refilled by each search.
        this.skuArrayList = new ArrayList<>(skuArrayList_All);
        this.skuArrayList_All = new ArrayList<>(skuArrayList_All);
        this.suggestionSkuArrayList = new ArrayList<>(skuArrayList_All);

        this.iClickListener = iClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_item_autocomplete, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SKU sku = skuArrayList.get(position);

        holder.txtName.setText(sku.partNumber);

        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // The reported position indexes skuArrayList as it stood at bind time. The
                    // caller should look up the SKU through getList(), not through its original
                    // list, because the two differ once a search has run.
                    iClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuArrayList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Filtering is asynchronous, so the displayed list changes later, not when this returns. A
     * null argument restores the full list, and an empty string also matches every SKU.
     */
    public void search(String string) {
        filter.filter(string);
    }

    /**
     * Returns the live displayed list, which is the list click positions refer to.
     */
    public ArrayList<SKU> getList() {
        return skuArrayList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;

        private ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtSKU);
        }
    }

    private class CustomFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Gives a picked SKU's part number as its text form.
            return ((SKU) resultValue).partNumber;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            try {

                // A null constraint returns empty results, which publishResults turns into the
                // full list.
                if (constraint != null) {
                    suggestionSkuArrayList.clear();
                    for (int i = 0; i < skuArrayList_All.size(); i++) {
                        // For example, "ab" matches "XAB-1" but not "A-B". A null part number
                        // throws here, and the catch returns results with no matches, which shows
                        // an empty list for a non-null constraint.
                        if (skuArrayList_All.get(i).partNumber.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestionSkuArrayList.add(skuArrayList_All.get(i));
                        }
                    }
                    // The results refer to a copy of the scratch list, so a later pass cannot change
                    // them while publishResults copies the SKUs out.
                    filterResults.values = new ArrayList<>(suggestionSkuArrayList);
                    filterResults.count = suggestionSkuArrayList.size();
                }

                return filterResults;
            } catch (Exception ex) {
                ex.printStackTrace();
                return filterResults;
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // Clearing first means a search with no matches shows no rows rather than the
                // previous ones.
                skuArrayList.clear();

                if (results != null && results.count > 0) {
                    ArrayList<?> result = (ArrayList<?>) results.values;
                    for (Object object : result) {
                        // Non-SKU entries are dropped rather than causing a cast failure.
                        if (object instanceof SKU) {
                            skuArrayList.add((SKU) object);
                        }
                    }
                } else if (constraint == null) {
                    skuArrayList.addAll(skuArrayList_All);
                }
                // Rebinds every row, so each click listener picks up its position in the new list.
                notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
