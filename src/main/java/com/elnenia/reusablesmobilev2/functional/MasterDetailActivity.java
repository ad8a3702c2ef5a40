/*
 * Shows master label records grouped by SKU in an expandable list and lets the user delete one RTI
 * at a time. getIntentData reads the serialized record list. initComponent folds it into one SKU
 * group per distinct skuId, with its RTIs as children. The adapter's click callback sends a delete
 * request for the tapped child. Its group and child positions wait in pos and childPos until the
 * response arrives, when parseMasterLabelDelete removes that entry locally and the counters are
 * recomputed.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.MasterDetailAdapter;
import com.elnenia.reusablesmobilev2.listeners.IMasterClick;
import com.elnenia.reusablesmobilev2.models.MasterRecord;
import com.elnenia.reusablesmobilev2.models.RTI;
import com.elnenia.reusablesmobilev2.models.SKU;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.MasterLabelDeleteRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MasterDetailActivity extends BaseActivity {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    @BindView(R.id.txtSKUCount)
    AppTextView txtSKUCount;

    @BindView(R.id.txtTotalCount)
    AppTextView txtTotalCount;

    private MasterDetailAdapter masterDetailAdapter;
    private ArrayList<MasterRecord> masterRecordArrayList;
    private ArrayList<SKU> skuArrayList;
    /**
     * Positions of the last tapped child, kept so the asynchronous delete response knows which
     * entry to remove.
     */
    private int pos;
    private int childPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_detail);
        ButterKnife.bind(MasterDetailActivity.this);

        getIntentData();
        initComponent();
    }

    @SuppressWarnings("unchecked")
    private void getIntentData() {
        // The list is assigned only when the extra is present and is read back through an
        // unchecked cast to ArrayList<MasterRecord>.
        if (getIntent().hasExtra("masterRecordArrayList")) {
            masterRecordArrayList = (ArrayList<MasterRecord>) getIntent().getSerializableExtra("masterRecordArrayList");
        }
    }

    /**
     * Grouping keeps the order in which each skuId first appears: records with skuIds A, B, A give
     * two groups, A with two RTIs and B with one. A group's part number, description and
     * masterLabelUID come from its first record; the SKU built for a later record with the same id
     * is discarded.
     */
    private void initComponent() {
        initTopbar();
        skuArrayList = new ArrayList<>();
        for (int i = 0; i < masterRecordArrayList.size(); i++) {
            MasterRecord masterRecord = masterRecordArrayList.get(i);
            SKU sku = new SKU();
            sku.skuId = masterRecord.skuId;
            sku.partNumber = masterRecord.sku;
            sku.partDescription = masterRecord.description;
            sku.masterLabelUID = masterRecord.masterLabelUId;

            //Get Group Position
            int groupPos = -1;
            // Linear search of the groups built so far, matching skuId with equals; groupPos stays
            // -1 when none matches.
            for (int j = 0; j < skuArrayList.size(); j++) {
                if (skuArrayList.get(j).skuId.equals(masterRecord.skuId)) {
                    groupPos = j;
                    break;
                }
            }

            RTI rti = new RTI();
            rti.rti = masterRecord.rti;
            rti.masterRTIId = masterRecord.masterRTIId;

            if (groupPos < 0) {
                //First time add list
                sku.rtiArrayList = new ArrayList<>();
                sku.rtiArrayList.add(rti);
                skuArrayList.add(sku);
            } else {
                //Add only RTI List
                skuArrayList.get(groupPos).rtiArrayList.add(rti);
            }

        }
        Log.e("Size" + skuArrayList.size());
        // The callback reads masterRTIId from skuArrayList at the tapped positions, so the list
        // must stay in step with what the adapter shows.
        masterDetailAdapter = new MasterDetailAdapter(MasterDetailActivity.this, skuArrayList, new IMasterClick() {
            @Override
            public void onClick(View view, int groupPos, int childPosition) {
                pos = groupPos;
                childPos = childPosition;
                requestForMasterLabelDelete(skuArrayList.get(groupPos).rtiArrayList.get(childPosition).masterRTIId);
            }
        });
        expandableListView.setAdapter(masterDetailAdapter);
        showLocalCounter();
    }

    /**
     * Sums the RTIs of every group; for the A, B, A example the total shows 3 and the SKU count 2.
     */
    private void showLocalCounter() {
        int totalRTICount = 0;
        for (int i = 0; i < skuArrayList.size(); i++) {
            totalRTICount += skuArrayList.get(i).rtiArrayList.size();
        }
        txtTotalCount.setText("" + (totalRTICount));
        txtSKUCount.setText("" + skuArrayList.size());
    }


    /**
     * Access code and user name come from the ACCESS_ID and USER_NAME preferences, and the answer
     * returns to successResponse under REQ_MASTER_LABEL_DELETE.
     */
    private void requestForMasterLabelDelete(String masterRTIId) {
        showLoadingDialog(getString(R.string.loading), false);
        // make request
        MasterLabelDeleteRequest masterLabelDeleteRequest = new MasterLabelDeleteRequest();
        masterLabelDeleteRequest.accessCode = AppPreferences.getInstance(MasterDetailActivity.this).getString("ACCESS_ID");
        masterLabelDeleteRequest.message = "";
        masterLabelDeleteRequest.moduleName = "MasterLabelRTIDelete_Mobile";
        masterLabelDeleteRequest.pageName = "MasterLabelRTIDelete_Mobile";
        masterLabelDeleteRequest.userName = AppPreferences.getInstance(MasterDetailActivity.this).getString("USER_NAME");
        masterLabelDeleteRequest.masterLabelRTIID = masterRTIId;


        RequestBody requestBody = new RequestBody();
        requestBody.setMasterLabelDeleteRequest(masterLabelDeleteRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestMasterLabelDelete(requestEnvelope);
        new WSClient().request(MasterDetailActivity.this, WSUtils.REQ_MASTER_LABEL_DELETE, call, this);
    }

    @Override
    public void successResponse(int requestCode, Object responseObj) {
        // The base class's handling runs first; only the delete request code is handled here.
        super.successResponse(requestCode, responseObj);
        switch (requestCode) {
            case WSUtils.REQ_MASTER_LABEL_DELETE:
                parseMasterLabelDelete(responseObj);
                break;
        }
    }

    private void parseMasterLabelDelete(Object responseObj) {
        hideLoadingDialog();
        String responseString = (String) responseObj;
        CommonResponse commonResponse = new CommonResponse(responseString);
        // An empty message counts as success. Deleting the last RTI of a group removes the whole
        // group, so no empty group is left; e.g. deleting B's only RTI drops B and the SKU count
        // goes from 2 to 1.
        if (TextUtils.isEmpty(commonResponse.message)) {
            if (skuArrayList.get(pos).rtiArrayList.size() == 1) {
                skuArrayList.remove(pos);
            } else {
                skuArrayList.get(pos).rtiArrayList.remove(childPos);
            }
            masterDetailAdapter.notifyDataSetChanged();
        } else {
            DialogUtils.showFailureDialog(MasterDetailActivity.this, commonResponse.message, null);
        }
        // Counters are refreshed on both outcomes; after a failure they show the same numbers as
        // before.
        showLocalCounter();
    }


    @Override
    protected void onDestroy() {
        // Sets the shared static IS_CAMERA_DESTROY before the base class runs its own teardown.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
