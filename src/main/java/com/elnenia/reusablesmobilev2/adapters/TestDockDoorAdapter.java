/*
 * Lists TestDockDoor capture results in a RecyclerView, one row per entry, with alternating row
 * shading and the entry's bar code, UPC code and creation date. The entry's color string picks a
 * success, failure or extra icon and decides whether the UPC and date show. Each row's checkbox
 * reflects isMaster. Clicks on it go to one shared listener, which reads the row from the checkbox
 * tag.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.TestDockDoor;
import com.elnenia.reusablesmobilev2.views.AppCheckBox;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class TestDockDoorAdapter extends RecyclerView.Adapter<TestDockDoorAdapter.ViewHolder> {


    private final LayoutInflater inflater;
    private final ArrayList<TestDockDoor> testDockDoorArrayList;
    private final View.OnClickListener onClickListener;

    public TestDockDoorAdapter(Context context, ArrayList<TestDockDoor> testDockDoorArrayList, View.OnClickListener onClickListener) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is used directly, so changes made there appear once the adapter is
        // notified.
        this.testDockDoorArrayList = testDockDoorArrayList;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.layout_item_test_dockdoor, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        TestDockDoor testDockDoor = testDockDoorArrayList.get(position);

        // Even positions are transparent and odd ones shaded: rows 0, 2 and 4 plain, rows 1 and 3
        // in history_bg. Both branches set a background so recycled rows don't keep the old one.
        if (position % 2 == 0) {
            viewHolder.llMain.setBackgroundResource(android.R.color.transparent);
        } else {
            viewHolder.llMain.setBackgroundResource(R.color.history_bg);

        }

        viewHolder.txtBarCode.setText(testDockDoor.barCode);
        viewHolder.txtUpcCode.setText(testDockDoor.uPCCode);
        viewHolder.txtCreationDate.setText(testDockDoor.creationDate);

        // Matching ignores case: "Green" and "GREEN" both count as success, and any value other
        // than green or red falls to the extra icon. Every branch sets both visibility and icon,
        // since a recycled holder may carry a red row's hidden fields.
        if (testDockDoor.color.equalsIgnoreCase("green")) {
            viewHolder.imageView.setImageResource(R.drawable.interface_test_capture_success);
            viewHolder.txtCreationDate.setVisibility(View.VISIBLE);
            viewHolder.txtUpcCode.setVisibility(View.VISIBLE);
        } else if (testDockDoor.color.equalsIgnoreCase("red")) {
            viewHolder.txtCreationDate.setVisibility(View.GONE);
            viewHolder.txtUpcCode.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(R.drawable.interface_test_capture_failure);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.interface_test_capture_extra);
            viewHolder.txtCreationDate.setVisibility(View.VISIBLE);
            viewHolder.txtUpcCode.setVisibility(View.VISIBLE);
        }


        // Only the exact string "1" checks the box; "0", "true" or any other value leaves it
        // unchecked.
        viewHolder.checkbox.setChecked(testDockDoor.isMaster.equals("1"));
        // The listener gets the checkbox itself, so the position on its tag is how it learns which
        // entry was tapped.
        viewHolder.checkbox.setTag(position);
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so the constructor must be given a
                // non-null one.
                onClickListener.onClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        return testDockDoorArrayList.size();
    }


    /**
     * Caches the six child views once per inflated row so onBindViewHolder only assigns values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final AppTextView txtUpcCode;
        private final AppTextView txtBarCode;
        private final AppTextView txtCreationDate;
        private final LinearLayout llMain;
        private final ImageView imageView;
        private final AppCheckBox checkbox;

        private ViewHolder(View itemView) {
            super(itemView);
            this.txtUpcCode = itemView.findViewById(R.id.txtUpcCode);
            this.txtBarCode = itemView.findViewById(R.id.txtBarCode);
            this.txtCreationDate = itemView.findViewById(R.id.txtCreationDate);
            this.llMain = itemView.findViewById(R.id.llMain);
            this.imageView = itemView.findViewById(R.id.imageView);

            this.checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
