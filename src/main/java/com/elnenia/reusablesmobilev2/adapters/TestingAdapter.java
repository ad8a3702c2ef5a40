/*
 * Supplies an AdapterView with one row per Testing entry, showing its part number and how many
 * RFID entries it holds. Row shading alternates by position. getView recycles rows through a
 * ViewHolder kept in the row's tag. The list passed in is kept as is, not copied.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.Testing;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class TestingAdapter extends BaseAdapter {

    private final ArrayList<Testing> testRTIArrayList;
    private final Context context;
    private final LayoutInflater inflater;

    public TestingAdapter(Context context, ArrayList<Testing> testRTIArrayList) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testRTIArrayList = testRTIArrayList;
    }

    @Override
    public int getCount() {
        return testRTIArrayList.size();
    }

    @Override
    public Testing getItem(int i) {
        return testRTIArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a missing convertView triggers inflation; otherwise the holder stored in the tag is
        // reused, which needs every row here to have been built by this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_testing, viewGroup, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Even positions are shaded and odd ones transparent, so row 0 is in history_bg and row 1
        // plain.
        if (position % 2 == 0) {
            viewHolder.llMain.setBackgroundResource(R.color.history_bg);
        } else {
            viewHolder.llMain.setBackgroundResource(android.R.color.transparent);
        }
        Testing testing = testRTIArrayList.get(position);
        // The shown quantity is the count of RFID entries, e.g. three tags show "3". Appending ""
        // turns the int into text so setText doesn't take it as a resource id.
        viewHolder.txtQty.setText(testing.rfidArrayList.size() +"");
        viewHolder.txtSKU.setText(testing.partNumber);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txtSKU)
        AppTextView txtSKU;
        @BindView(R.id.txtQty)
        AppTextView txtQty;
        @BindView(R.id.llMain)
        LinearLayout llMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
