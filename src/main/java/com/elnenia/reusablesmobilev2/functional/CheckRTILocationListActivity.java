/*
 * Shows the authorized locations for one SKU in a paged list. onCreate sets the layout, binds the
 * views and reads the SKU id from the intent, then builds the list and asks the web service for
 * the first page. A later page is requested each time the endless-scroll listener asks for more,
 * as long as fewer items are shown than the server's total. Replies come back through
 * successResponse, errorResponse or noInternetConnection, and each parsed page is appended to the
 * one list the adapter shows. starting_index and totalServerRecord carry the paging state between
 * these calls.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.RTILocationAdapter;
import com.elnenia.reusablesmobilev2.models.AuthorizedLocation;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.EndlessRecyclerViewScrollListener;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.views.DividerItemDecoration;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.CheckStatusLocationsListRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CheckRTILocationListResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CheckRTILocationListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtNoRecord)
    AppTextView txtNoRecord;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * This list is shared with the adapter. Items are only added to it in place and the adapter is
     * told to refresh; the list is never replaced.
     */
    private ArrayList<AuthorizedLocation> authorizedLocationArrayList;
    private String skuId;
    /**
     * starting_index is sent as the first record of the next request. totalServerRecord is the
     * total the server last reported; it stays 0 until a non-empty page arrives, which blocks any
     * load-more before then.
     */
    private int starting_index = 0, totalServerRecord = 0;
    RTILocationAdapter rtiLocationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_rti_history);
        // Binding must come after setContentView and before initComponent, which uses
        // recyclerView.
        ButterKnife.bind(this);
        // skuId must be read before initComponent sends the first request with it, and it stays
        // null if the extra is absent.
        getIntentData();
        initComponent();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            skuId = getIntent().getStringExtra("skuId");
        }
    }

    private void initComponent() {
        initTopbar();
        setAdapter();
        requestForLocation();
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        authorizedLocationArrayList = new ArrayList<>();
        rtiLocationAdapter = new RTILocationAdapter(this, authorizedLocationArrayList);
        recyclerView.setAdapter(rtiLocationAdapter);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("totalItemsCount:" + totalItemsCount);
                // For example, with 100 items shown and a server total of 250, starting_index
                // becomes 101 and the next page is requested. Once the shown count reaches 250, no
                // more requests go out.
                if (totalItemsCount < totalServerRecord) {
                    starting_index = (totalItemsCount + 1);
                    requestForLocation();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void requestForLocation() {
        try {
            showLoadingDialog(getString(R.string.loading), false);
            CheckStatusLocationsListRequest checkStatusLocationsListRequest = new CheckStatusLocationsListRequest();
            // The access code and user name are read from preferences under these keys.
            checkStatusLocationsListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
            checkStatusLocationsListRequest.message = "";
            checkStatusLocationsListRequest.moduleName = "SKUs_ContractAuthorizedLocationsGridView_Mobile";
            checkStatusLocationsListRequest.pageName = "SKUs_ContractAuthorizedLocationsGridView_Mobile";
            checkStatusLocationsListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
            checkStatusLocationsListRequest.startRec = starting_index + "";
            // endRec is sent as 100 on every request, whatever starting_index is.
            checkStatusLocationsListRequest.endRec = "100";
            checkStatusLocationsListRequest.filterDynamic = "";
            checkStatusLocationsListRequest.sortcolumn = "";
            checkStatusLocationsListRequest.sortdir = "";
            checkStatusLocationsListRequest.skuId = skuId;
            checkStatusLocationsListRequest.totalRecCount = "0";

            RequestBody requestBody = new RequestBody();
            requestBody.setCheckStatusLocationsListRequest(checkStatusLocationsListRequest);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCheckStatusLocation(requestEnvelope);
            // The activity is passed as the callback, and the request id lets successResponse
            // route the reply to parseLocation.
            new WSClient().request(this, WSUtils.REQ_CHECK_STATUS_LOCATION, call, this);
        } catch (Exception e) {
            // Hiding the dialog here keeps it from staying on screen if building or sending the
            // request throws.
            hideLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int requestId, Object response) {
        switch (requestId) {
            case WSUtils.REQ_CHECK_STATUS_LOCATION:
                parseLocation(response);
                break;
        }
    }

    private void parseLocation(Object response) {
        hideLoadingDialog();
        // The raw response is cast to String and parsed by the response class. An empty message
        // means success; any other message is shown as a failure.
        CheckRTILocationListResponse checkRTILocationListResponse = new CheckRTILocationListResponse((String) response);
        if (TextUtils.isEmpty(checkRTILocationListResponse.message)) {
            if (checkRTILocationListResponse.authorizedLocationArrayList.size() > 0) {
                totalServerRecord = checkRTILocationListResponse.totalCount;
                authorizedLocationArrayList.addAll(checkRTILocationListResponse.authorizedLocationArrayList);
                rtiLocationAdapter.notifyDataSetChanged();
                txtNoRecord.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else if (authorizedLocationArrayList.isEmpty()) {
                txtNoRecord.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            DialogUtils.showFailureDialog(this, checkRTILocationListResponse.message, null);
        }
    }

    @Override
    public void errorResponse(int requestId, Throwable t) {
        // Both the error and the no-connection paths hide the loading dialog first so the screen
        // is usable again.
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, t.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int requestId) {
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }


    @Override
    protected void onDestroy() {

        // Sets a shared static flag before the parent's teardown runs.
        StaticUtils.IS_CAMERA_DESTROY = true;

        super.onDestroy();
    }
}
