/*
 * Feeds an autocomplete field with Common items, showing each item's name and narrowing the list
 * to names that contain the typed text, ignoring case. Three lists share the work: commonArrayList
 * is what the dropdown shows, commonArrayList_All keeps the full set, and
 * suggestionCommonArrayList is scratch space for each filter pass. The Filter machinery calls
 * performFiltering off the main thread with the typed text. It then calls publishResults on the
 * main thread, which rewrites the shown list and refreshes the view.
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
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

/**
 * AutoComplete Adapter
 */

public class CommonAutoCompleteAdapter extends BaseAdapter implements Filterable {

    
    private final Context context;

    /**
     * The shown list. getCount, getItem and getView read it, and publishResults rewrites it on
     * every filter pass.
     */
    private final ArrayList<Common> commonArrayList;
    /**
     * Never changed after construction; every filter pass searches this full set.
     */
    private final ArrayList<Common> commonArrayList_All;
    /**
     * Cleared and refilled by each pass; only a copy of it leaves the filter.
     */
    private final ArrayList<Common> suggestionCommonArrayList;

    /**
     * One filter instance serves the adapter for its whole life and is returned by getFilter.
     */
    private final Filter filter = new CustomFilter();

    /**
     * All three lists are copies, so filtering never alters the caller's list, and later edits to
     * that list are not seen here.
     */
    public CommonAutoCompleteAdapter(Context aContext, ArrayList<Common> aCommonArrayList) {
        context = aContext;
        commonArrayList = new ArrayList<>(aCommonArrayList);
        commonArrayList_All = new ArrayList<>(aCommonArrayList);
        suggestionCommonArrayList = new ArrayList<>(aCommonArrayList);
    }


    @Override
    public int getCount() {
        return commonArrayList.size();
    }

    @Override
    public Common getItem(int position) {
        return commonArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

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
            // A position past the current size leaves the recycled row's old text in place instead
            // of throwing.
            if (position < commonArrayList.size()) {
                holder.autoText.setText(commonArrayList.get(position).name);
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
     * Returns the live shown list, which changes with each filter pass.
     */
    public ArrayList<Common> getCommonArrayList() {
        return commonArrayList;
    }

    /**
     * Returns the full list, unchanged by filtering.
     */
    public ArrayList<Common> getCommonArrayListAll() {
        return commonArrayList_All;
    }
    
    private static class ViewHolder {
        AppTextView autoText;
    }

    private class CustomFilter extends Filter {

        /**
         * Choosing a suggestion puts its name into the text field.
         */
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Common) resultValue).name;
        }

        @SuppressWarnings(value = {"deprecation"})
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // Keeps items whose name contains the constraint, ignoring case. With names Box A, box
            // b and Crate, typing BO matches the first two and gives count 2. A null constraint,
            // or an item whose null name throws in the loop, yields an empty FilterResults with
            // count 0.
            try {
                if (constraint != null) {

                    suggestionCommonArrayList.clear();

                    for (int i = 0; i < commonArrayList_All.size(); i++) {
                        if (commonArrayList_All.get(i).name.toLowerCase().contains(constraint.toString()
                                .toLowerCase())) { // Compare item in original list
                            // if it
                            // contains
                            // constraints.
                            suggestionCommonArrayList.add(commonArrayList_All.get(i)); // If TRUE add
                            // item in Suggestions.
                        }
                    }

                    FilterResults filterResults = new FilterResults();
                    // A copy goes out because the next pass clears the scratch list, possibly
                    // before this result is published.
                    filterResults.values = new ArrayList<>(suggestionCommonArrayList);
                    filterResults.count = suggestionCommonArrayList.size();
                    return filterResults;

                } else {
                    return new FilterResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new FilterResults();
        }

        @SuppressWarnings(value = {"deprecation"})
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears the shown list, then fills it from the results when any item matched. If
            // nothing matched but a constraint was given, such as zz, the dropdown stays empty;
            // only a null constraint restores the full list.
            try {
                commonArrayList.clear();
                if (results != null && results.count > 0) {

                    for (Object entobject : (ArrayList<?>) results.values) {
                        if (entobject instanceof Common) {
                            commonArrayList.add((Common) entobject);
                        }
                    }

                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    commonArrayList.addAll(commonArrayList_All);
                }

                notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
