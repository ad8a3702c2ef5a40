/*
 * Feeds an autocomplete field with FlagType items, showing each item's flagType text and narrowing
 * the list to entries that contain the typed text, ignoring case. The Filter machinery runs
 * performFiltering off the main thread against the full list. It then runs publishResults on the
 * main thread, which rewrites the shown list and refreshes the dropdown.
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
import com.elnenia.reusablesmobilev2.models.FlagType;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

/**
 * AutoComplete Adapter
 */

public class FlagAutoCompleteAdapter extends BaseAdapter implements Filterable {


    private final Context context;

    /**
     * flagTypeArrayList is what the dropdown shows and is rewritten by each filter pass.
     * flagTypeArrayList_All keeps the full set to filter against. suggestionSkuArrayList is
     * scratch space reused on every pass, handed over as a copy. All three start as copies of the
     * caller's list.
     */
    private final ArrayList<FlagType> flagTypeArrayList;
    private final ArrayList<FlagType> flagTypeArrayList_All;
    private final ArrayList<FlagType> suggestionSkuArrayList;

    /**
     * One filter instance serves the adapter for its whole life.
     */
    private final Filter filter = new CustomFilter();

    /**
     * Copies the caller's list three times, so filtering never changes it.
     */
    public FlagAutoCompleteAdapter(Context aContext, ArrayList<FlagType> aCommonArrayList) {
        context = aContext;
        flagTypeArrayList = new ArrayList<>(aCommonArrayList);
        flagTypeArrayList_All = new ArrayList<>(aCommonArrayList);
        suggestionSkuArrayList = new ArrayList<>(aCommonArrayList);
    }


    @Override
    public int getCount() {
        return flagTypeArrayList.size();
    }

    @Override
    public FlagType getItem(int position) {
        return flagTypeArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row's holder from its tag and inflates only when no view is passed in.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_autocomplete, parent, false);

            holder = new ViewHolder();
            holder.autoText = convertView.findViewById(R.id.txtSKU);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // A position past the current size leaves the old text in place.
            if (position < flagTypeArrayList.size()) {
                holder.autoText.setText(flagTypeArrayList.get(position).flagType);
            }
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
     * Returns the shown list, which each filter pass rewrites.
     */
    public ArrayList<FlagType> getFlagTypeArrayList() {
        return flagTypeArrayList;
    }

    /**
     * Returns the full list, untouched by filtering.
     */
    public ArrayList<FlagType> getFlagTypeArrayListAll() {
        return flagTypeArrayList_All;
    }

    private static class ViewHolder {
        AppTextView autoText;
    }

    private class CustomFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // A chosen suggestion fills the field with its flagType text.
            return ((FlagType) resultValue).flagType;
        }

        @SuppressWarnings(value = {"deprecation"})
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // Typing fla against Flag A, FLAG b and Other keeps the first two, with count 2, and a
            // null constraint gives an empty result with count 0. There is no catch here, so an
            // item with a null flagType throws out of this method.
            if (constraint != null) {

                suggestionSkuArrayList.clear();

                for (int i = 0; i < flagTypeArrayList_All.size(); i++) {
                    if (flagTypeArrayList_All.get(i).flagType.toLowerCase().contains(constraint.toString()
                            .toLowerCase())) { // Compare item in original list if it contains constraints.

                        suggestionSkuArrayList.add(flagTypeArrayList_All.get(i)); // If TRUE add item in Suggestions.
                    }
                }

                FilterResults filterResults = new FilterResults();
                // A copy is handed over because the next pass clears the scratch list.
                filterResults.values = new ArrayList<>(suggestionSkuArrayList);
                filterResults.count = suggestionSkuArrayList.size();
                return filterResults;

            } else {
                return new FilterResults();
            }
        }

        @SuppressWarnings(value = {"deprecation"})
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears the shown list and refills it from the matches. A non-null constraint with no
            // matches leaves it empty; only a null constraint brings back the full list.
            try {
                flagTypeArrayList.clear();
                if (results != null && results.count > 0) {

                    for (Object entobject : (ArrayList<?>) results.values) {
                        if (entobject instanceof FlagType) {
                            flagTypeArrayList.add((FlagType) entobject);
                        }
                    }

                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    flagTypeArrayList.addAll(flagTypeArrayList_All);
                }

                notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
