/*
 * Backs an autocomplete field that suggests SKUs, each row showing part number and description. It
 * keeps three lists, all copied from the input: the displayed list, an untouched full list, and a
 * scratch list for matches. Filtering keeps SKUs whose part number contains the typed text,
 * ignoring case. Android's Filter runs performFiltering on a worker thread and publishResults on
 * the UI thread, which replaces the displayed list's contents and notifies the widget. A chosen
 * suggestion is written into the field as its part number.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.SKU;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class SKUListSerializedDescriptionAdapter extends BaseAdapter implements Filterable {

    /**
     * One filter instance serves every getFilter call, so all filtering passes share the same
     * scratch list.
     */
    private final Filter filter = new CustomFilter();
    private final Context context;
    LayoutInflater inflater;
    private final ArrayList<SKU> skuArrayList;
    private final ArrayList<SKU> skuArrayList_All;
    private final ArrayList<SKU> suggestionSkuArrayList;

    public SKUListSerializedDescriptionAdapter(Context context, ArrayList<SKU> skuArrayList_All) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        // Three independent copies let filtering clear and refill the displayed list while the
        // full list stays intact for the next pass.
        this.skuArrayList = new ArrayList<>(skuArrayList_All);
        this.skuArrayList_All = new ArrayList<>(skuArrayList_All);
        this.suggestionSkuArrayList = new ArrayList<>(skuArrayList_All);
    }

    @Override
    public int getCount() {
        return skuArrayList.size();
    }

    @Override
    public SKU getItem(int position) {
        return skuArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_autocomplete_sku, parent, false);

            holder = new ViewHolder();

            holder.autoText = convertView.findViewById(R.id.txtSKU);
            holder.autoTextDescription = convertView.findViewById(R.id.txtSKUDescription);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while filling the row is printed and swallowed. The row is then returned
        // showing whatever text it already held, which for a recycled row is an earlier item's.
        try {
            holder.autoText.setText(skuArrayList.get(position).partNumber);
            holder.autoTextDescription.setText(skuArrayList.get(position).partDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Returns the live displayed list, not a copy, so it reflects the latest published filter and
     * any caller edits change the rows.
     */
    public ArrayList<SKU> getSkuArrayList() {
        return skuArrayList;
    }

    /**
     * The full list is never changed by filtering, so it serves as the source for every search.
     */
    public ArrayList<SKU> getSkuArrayListAll() {
        return skuArrayList_All;
    }

    private static class ViewHolder {
        AppTextView autoText, autoTextDescription;
    }

    private class CustomFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Decides the text placed in the input when a suggestion is picked: the SKU's part
            // number.
            return ((SKU) resultValue).partNumber;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            try {

                // A null constraint leaves the results empty, with count 0 and null values.
                // publishResults treats that case as a request to show the full list.
                if (constraint != null) {
                    suggestionSkuArrayList.clear();
                    for (int i = 0; i < skuArrayList_All.size(); i++) {
                        // This is a case-insensitive substring match. For example, "ab" matches
                        // "XAB-1" and "ab2" but not "A-B", and an empty constraint matches every
                        // SKU. A null part number throws here, and the catch below then returns
                        // the results with no matches set.
                        if (skuArrayList_All.get(i).partNumber.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestionSkuArrayList.add(skuArrayList_All.get(i));
                        }
                    }
                    // The results hold a copy of the shared scratch list. publishResults copies the SKUs
                    // out of it into the displayed list.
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
                // The displayed list is cleared first. A non-null constraint with no matches, such
                // as "zzz", therefore leaves it empty, while a null constraint refills it from the
                // full list.
                skuArrayList.clear();

                if (results != null && results.count > 0) {
                    ArrayList<?> result = (ArrayList<?>) results.values;
                    for (Object object : result) {
                        // Entries that are not SKUs are skipped instead of failing the cast.
                        if (object instanceof SKU) {
                            skuArrayList.add((SKU) object);
                        }
                    }
                } else if (constraint == null) {
                    skuArrayList.addAll(skuArrayList_All);
                }
                // Tells the widget the displayed list changed, both after a match set and after an
                // empty or restored result.
                notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
