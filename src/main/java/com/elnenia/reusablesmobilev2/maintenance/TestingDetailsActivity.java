/*
 * Shows the RFID entries of one SKU group, received from TestingActivity as the testing extra, in
 * an expandable list.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.TestingDetailAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.models.RFID;
import com.elnenia.reusablesmobilev2.models.Testing;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;

import java.util.ArrayList;

public class TestingDetailsActivity extends BaseActivity {
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    private boolean isDecodeEPC;
    private TestingDetailAdapter testingDetailAdapter;
    private Testing testing;
    ArrayList<RFID> rfidArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_details);
        ButterKnife.bind(this);

        initComponents();
    }

    private void initComponents() {
        initTopbar();
        // getIntentData must run first, because the adapter is built from testing.rfidArrayList.
        getIntentData();
        testingDetailAdapter = new TestingDetailAdapter(this, testing.rfidArrayList);
        expandableListView.setAdapter(testingDetailAdapter);
        // isDecodeEPC is read after the adapter has been set.
        isDecodeEPC = AppPreferences.getInstance(this).getBoolean("IS_DECODE_EPC");
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // The extra is cast straight to Testing.
            testing = (Testing) getIntent().getSerializableExtra("testing");

            // In decode mode rfidArrayList starts empty; otherwise it is the group's own list.
            if (AppPreferences.getInstance(this).getBoolean("IS_DECODE_EPC")) {
                rfidArrayList = new ArrayList<>();
            } else {
                rfidArrayList = testing.rfidArrayList;
            }
        }
    }
}
