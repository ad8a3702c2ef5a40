/*
 * Backs an autocomplete field with DockDoor suggestions that match the typed text by name. It
 * keeps three lists: the list currently shown, the full list as given, and a scratch list for
 * matches. The filter scans the full list for names that contain the typed text, ignoring case,
 * and returns a copy of the matches. publishResults then replaces the shown list with those
 * matches and refreshes the dropdown. A null constraint restores the full list.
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
import com.elnenia.reusablesmobilev2.models.DockDoor;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class ModifyDockDoorAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * The list the dropdown shows. It is cleared and refilled on every published filter result,
     * and getCount/getItem read from it.
     */
    private final ArrayList<DockDoor> commonArrayList;
    /**
     * The full list as given. Filtering only reads it, and it is the source for restoring the
     * shown list.
     */
    private final ArrayList<DockDoor> commonArrayList_All;
    /**
     * Scratch list filled on each pass; a copy of it is handed over as the filter result.
     */
    private final ArrayList<DockDoor> suggestionCommonArrayList;
    /**
     * One filter instance is reused for every getFilter() call.
     */
    private final Filter filter = new CustomFilter();

    public ModifyDockDoorAutoCompleteAdapter(final Context context, final ArrayList<DockDoor> commonArrayList) {
        this.context = context;
        // All three lists are separate copies, so clearing one leaves the others and the caller's
        // list untouched.
        this.commonArrayList = new ArrayList<>(commonArrayList);
        this.commonArrayList_All = new ArrayList<>(commonArrayList);
        this.suggestionCommonArrayList = new ArrayList<>(commonArrayList);
    }

    @Override
    public int getCount() {
        return commonArrayList.size();
    }

    @Override
    public DockDoor getItem(int position) {
        return commonArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_item_autocomplete, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.autoText = convertView.findViewById(R.id.txtSKU);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // Binding is skipped if the position lies past the shown list's current size; in that
            // case the row keeps its earlier text.
            if (position < commonArrayList.size()) {
                final DockDoor dockDoor = commonArrayList.get(position);
                viewHolder.autoText.setText(dockDoor.name);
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

    public ArrayList<DockDoor> getCommonArrayList() {
        return commonArrayList;
    }

    public ArrayList<DockDoor> getCommonArrayListAll() {
        return commonArrayList_All;
    }

    private static class ViewHolder {
        AppTextView autoText;
    }

    private class CustomFilter extends Filter {
        @Override
        public CharSequence convertResultToString(final Object resultValue) {
            // Gives the DockDoor's name as the text put into the field when a suggestion is
            // picked.
            return ((DockDoor) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            try {
                // Android's Filter runs this method on a worker thread. The scratch list is
                // rebuilt from scratch on each call, so matches from an earlier query never carry
                // over.
                if (constraint != null) {
                    suggestionCommonArrayList.clear();

                    for (int i = 0; i < commonArrayList_All.size(); i++) {
                        // Both sides are lowercased, so typing "d1" matches a name such as "Dock
                        // D12".
                        if (commonArrayList_All.get(i).name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestionCommonArrayList.add(commonArrayList_All.get(i));
                        }
                    }

                    final FilterResults filterResults = new FilterResults();
                    // The values are a copy of the scratch list, so a later pass cannot change them
                    // while publishResults copies its entries into the shown list.
                    filterResults.values = new ArrayList<>(suggestionCommonArrayList);
                    filterResults.count = suggestionCommonArrayList.size();
                    return filterResults;
                } else {
                    // A null constraint returns an empty result with count 0; publishResults
                    // treats that case by restoring the full list.
                    return new FilterResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults filterResults) {
            try {
                commonArrayList.clear();
                // A non-null constraint with no matches leaves the shown list empty, so the
                // dropdown shows no suggestions.
                if (filterResults != null && filterResults.count > 0) {
                    final ArrayList<?> arrayList = (ArrayList<?>) filterResults.values;
                    for (final Object object : arrayList) {
                        // The values come back as an untyped ArrayList, so each entry is checked
                        // before it is cast and added.
                        if (object instanceof DockDoor) {
                            commonArrayList.add((DockDoor) object);
                        }
                    }
                } else if (constraint == null) {
                    commonArrayList.addAll(commonArrayList_All);
                }

                // publishResults runs on the UI thread, so the refresh there is taken up by the
                // dropdown directly.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
