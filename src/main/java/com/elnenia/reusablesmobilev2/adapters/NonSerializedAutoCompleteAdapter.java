/*
 * Supplies part-number suggestions for an autocomplete field, showing each `Common` item's
 * `partNumber` in a recycled row. The full item list is kept unchanged, while a second list holds
 * what is currently shown. `CustomFilter` runs a case-insensitive substring match over the full
 * list into a shared buffer list. It then hands a snapshot of that buffer to `publishResults`,
 * which refills the shown list and refreshes the view. `getCount`, `getItem` and `getView` all
 * read the shown list.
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

public class NonSerializedAutoCompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Rows currently shown; it is emptied and refilled on every publish, and `getCommonArrayList`
     * hands out this same live list.
     */
    private final ArrayList<Common> commonArrayList;
    private final Context context;
    /**
     * Full unfiltered items, read by every filter pass and used to restore the list when the
     * constraint is null.
     */
    private final ArrayList<Common> commonArrayList_All;
    private final Filter filter = new CustomFilter();
    /**
     * Match buffer that `performFiltering` clears and refills on each pass.
     */
    private final ArrayList<Common> suggestionCommonArrayList;

    public NonSerializedAutoCompleteAdapter(Context context, ArrayList<Common> searchCommonArrayList) {
        this.context = context;
        // Each list gets its own copy, so filtering never changes the caller's list or the full
        // list.
        this.commonArrayList = new ArrayList<Common>(searchCommonArrayList);
        this.commonArrayList_All = new ArrayList<>(searchCommonArrayList);
        this.suggestionCommonArrayList = new ArrayList<>(searchCommonArrayList);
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
        // Ids are positions in the filtered list, so the same item can get a different id after a
        // new filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NonSerializedAutoCompleteAdapter.ViewHolder viewHolder;

        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.layout_item_autocomplete, parent, false);
            viewHolder = new NonSerializedAutoCompleteAdapter.ViewHolder();
            viewHolder.autoText = convertView.findViewById(R.id.txtSKU);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (NonSerializedAutoCompleteAdapter.ViewHolder) convertView.getTag();
        }

        try {

            // If the list shrank before this row was drawn, the guard leaves the row's old text
            // rather than throwing.
            if (position < commonArrayList.size()) {

                viewHolder.autoText.setText(commonArrayList.get(position).partNumber);
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {

        return filter;
    }

    public ArrayList<Common> getCommonArrayList() {

        return commonArrayList;
    }

    public ArrayList<Common> getCommonArrayListAll() {

        return commonArrayList_All;
    }

    private static class ViewHolder {

        AppTextView autoText;
    }

    private class CustomFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {

            // Gives the text put into the field when a suggestion is picked.
            return ((Common) resultValue).partNumber;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            try {

                // A null constraint yields empty results with count 0, which `publishResults`
                // treats as a request to show everything.
                if (constraint != null) {

                    suggestionCommonArrayList.clear();

                    for (int i = 0; i < commonArrayList_All.size(); i++) {

                        // Case-insensitive substring test; for example, the constraint "ab"
                        // against "XAB1", "ab2" and "C3" keeps "XAB1" and "ab2", so the count is
                        // 2.
                        if (commonArrayList_All.get(i).partNumber.toLowerCase().contains(constraint.toString().toLowerCase())) {

                            suggestionCommonArrayList.add(commonArrayList_All.get(i));
                        }
                    }

                    FilterResults filterResults = new FilterResults();
                    // values is a snapshot of the buffer list; publishResults copies its items into
                    // commonArrayList.
                    filterResults.values = new ArrayList<>(suggestionCommonArrayList);
                    filterResults.count = suggestionCommonArrayList.size();

                    return filterResults;
                } else {

                    return new FilterResults();
                }
            } catch (Exception ex) {

                ex.printStackTrace();
                // On any error the empty results give an empty list, unless the constraint was
                // null.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            try {

                // Clearing first means a non-null constraint with no matches leaves the list
                // empty.
                commonArrayList.clear();

                if (results != null && results.count > 0) {

                    // copies item by item to avoid an unchecked cast of results.values
                    for (Object object : (ArrayList<?>) results.values) {

                        if (object instanceof Common) {

                            commonArrayList.add((Common) object);
                        }
                    }
                } else if (constraint == null) {

                    // no filter, add entire original list back in
                    commonArrayList.addAll(commonArrayList_All);
                }

                notifyDataSetChanged();
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    }
}
