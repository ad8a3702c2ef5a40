/*
 * Lists RFID scan results, one row per map. Each row shows the map's "colEPC" value as the tag
 * text and its "colCount" value as the count. The adapter works from its own copy of the list of
 * maps and inflates rows from the inflater made once in the constructor. Recycled rows reuse the
 * holder kept in their tag.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class RTIListForRFIDAdapter extends BaseAdapter {

    LayoutInflater inflater;

    ArrayList<HashMap<String, String>> stringArrayList;
    private final Context context;

    public RTIListForRFIDAdapter(Context context, ArrayList<HashMap<String, String>> stringArrayList) {
        this.context = context;
        // A copy is taken, so the caller's later edits to its list do not change what is shown
        // here.
        this.stringArrayList = new ArrayList<>(stringArrayList);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return stringArrayList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return stringArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The two text fields are looked up only when a row is first inflated; recycled rows get
        // them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_rfid_scanned, parent, false);

            holder = new ViewHolder(convertView);

            holder.txtRTI = convertView.findViewById(R.id.txtRTI);
            holder.txtCount = convertView.findViewById(R.id.txtCount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A map without one of these keys yields null from get, and that null is what reaches
        // setText.
        holder.txtRTI.setText(stringArrayList.get(position).get("colEPC"));
        holder.txtCount.setText(stringArrayList.get(position).get("colCount"));

        return convertView;
    }

    /**
     * The holder's two fields are set by getView right after construction, so a holder is only
     * usable once getView has assigned them.
     */
    class ViewHolder {
        AppTextView txtRTI, txtCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
