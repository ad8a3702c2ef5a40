/*
 * Shows the line items of one trailer shipment in a paged list. onCreate binds the views and runs
 * initComponent, which reads the shipment from the intent, sets up the RecyclerView with an
 * endless-scroll listener, and fetches the first page. Every later page is requested by that
 * scroll listener. Each fetch builds a grid-view request from stored credentials, the shipment id
 * and starting_index, and sends it through WSClient. The reply arrives in successResponse, and
 * parseTrailerShipment appends it to the shared list the adapter displays; totalServerRecord,
 * updated from each non-empty reply, caps how far scrolling keeps requesting.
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
import com.elnenia.reusablesmobilev2.adapters.TrailerShipmentDetailAdapter;
import com.elnenia.reusablesmobilev2.models.TrailerDetail;
import com.elnenia.reusablesmobilev2.models.TrailerShipment;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.EndlessRecyclerViewScrollListener;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.views.VerticalSpaceItemDecoration;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentLineItemGridViewRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.TrailerShipmentLineItemGridViewResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Purpose:This class call Request and response TrailerShipmentLineItemGridViewRequest
 *
 */
public class ShipByTrailerDetailListActivity extends BaseActivity {

    /**
     * Bound fields are package-visible because the ViewBinding class assigns them directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txtNoRecord)
    AppTextView txtNoRecord;

    /**
     * Set only from the intent extra; requestForTrailerShipment reads its trailerShipmentID, so
     * the activity expects to be started with that extra.
     */
    private TrailerShipment selectedTrailerShipment;
    /**
     * The same list instance is handed to the adapter, so rows are appended in place and a
     * notifyDataSetChanged call is enough; replacing the list would detach it from the adapter.
     */
    private ArrayList<TrailerDetail> trailerDetailArrayList;
    private TrailerShipmentDetailAdapter adapter;

    /**
     * starting_index is the startRec sent with the next request: 0 for the first page, then the
     * loaded count plus one. totalServerRecord stays 0 until a non-empty page arrives, so
     * onLoadMore requests nothing before then.
     */
    private int starting_index = 0;
    private int totalServerRecord = 0;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_by_trailer_detail_list);
        // Views must be bound before initComponent, which uses recyclerView at once.
        ButterKnife.bind(this);
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void getIntentData() {
        if (getIntent().hasExtra("selectedTrailerShipment")) {
            selectedTrailerShipment = (TrailerShipment) getIntent().getSerializableExtra("selectedTrailerShipment");
        }
    }

    private void initComponent() {
        initTopbar();
        // Runs before the first request, which needs selectedTrailerShipment.
        getIntentData();

        //initialize recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
        trailerDetailArrayList = new ArrayList<>();
        adapter = new TrailerShipmentDetailAdapter(this, trailerDetailArrayList);
        recyclerView.setAdapter(adapter);

        // onLoadMore receives the number of rows already in the adapter; a new page is requested
        // only while fewer rows are shown than the server total.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("totalItemsCount:" + totalItemsCount);
                if (totalItemsCount < totalServerRecord) {
                    // The next start is one past the loaded count. With 100 rows loaded of 250,
                    // the next request starts at 101; with 100 of 101 the last row is requested.
                    int nextIndex = totalItemsCount + 1;
                    if (nextIndex <= totalServerRecord) {
                        starting_index = nextIndex;
                        requestForTrailerShipment();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // Initial fetch with starting_index 0; from here on, only scrolling advances the index.
        requestForTrailerShipment();
    }


    private void requestForTrailerShipment() {
        // The loading dialog opened here is closed by parseTrailerShipment, errorResponse or
        // noInternetConnection, whichever outcome arrives.
        showLoadingDialog(getString(R.string.loading), false);
        TrailerShipmentLineItemGridViewRequest trailerShipmentGridViewRequest = new TrailerShipmentLineItemGridViewRequest();
        trailerShipmentGridViewRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        trailerShipmentGridViewRequest.message = "";
        trailerShipmentGridViewRequest.moduleName = "ShipByTrailer_Mobile";
        trailerShipmentGridViewRequest.pageName = "TrailerShipmentLineItemGridView_Mobile";
        trailerShipmentGridViewRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        trailerShipmentGridViewRequest.trailerShipmentID = selectedTrailerShipment.trailerShipmentID;
        trailerShipmentGridViewRequest.filterDynamic = "";
        trailerShipmentGridViewRequest.sortColumn = "";
        trailerShipmentGridViewRequest.sortDir = "";
        // totalRecCount is always sent as 0 and endRec as 100, while startRec follows
        // starting_index; the server total is read back from the response's totalRecord.
        trailerShipmentGridViewRequest.totalRecCount = "0";
        trailerShipmentGridViewRequest.startRec = "" + starting_index;
        trailerShipmentGridViewRequest.endRec = "100";

        RequestBody wsBody = new RequestBody();
        wsBody.setTrailerShipmentLineItemGridViewRequest(trailerShipmentGridViewRequest);

        RequestEnvelope wsEnvelope = new RequestEnvelope();
        wsEnvelope.setBody(wsBody);

        // 2. Instance of the WSEndPointListener interface
        Call<ResponseBody> wsRequest = GlobalContext.wsEndPointListener.requestTrailerShipmentLineItemGridView(wsEnvelope);

        // 3. Get the instance of WSClient
        new WSClient();
        // Passes this activity as the callback target; its successResponse, errorResponse and
        // noInternetConnection overrides handle the outcome, keyed by the request id given here.
        WSClient.request(this, WSUtils.REQ_TRAILER_SHIPMENT_LINE_ITEM_GRIDVIEW, wsRequest, this);
    }

    @Override
    public void successResponse(int requestId, Object response) {
        // Only the line-item request id is handled; responses for other ids are ignored.
        if (requestId == WSUtils.REQ_TRAILER_SHIPMENT_LINE_ITEM_GRIDVIEW) {
            parseTrailerShipment(response);
        }
    }

    private void parseTrailerShipment(Object response) {
        // Dismissed first so it closes on every branch below, including the failure dialog.
        hideLoadingDialog();

        // 1. Get the instance of the response from the WSEndPointListener callback
        TrailerShipmentLineItemGridViewResponse trailerShipmentLineItemGridViewResponse = new TrailerShipmentLineItemGridViewResponse((String) response);
        // An empty message means success; any text is shown in a failure dialog, and the list is
        // left as it was.
        if (TextUtils.isEmpty(trailerShipmentLineItemGridViewResponse.message)) {

            // A non-empty page updates the total and is appended. For example, a first page of 100
            // rows with totalRecord 250 shows 100 rows and lets scrolling request the next page
            // from index 101.
            if (trailerShipmentLineItemGridViewResponse.trailerDetailArrayList.size() > 0) {
                totalServerRecord = trailerShipmentLineItemGridViewResponse.totalRecord;
                trailerDetailArrayList.addAll(trailerShipmentLineItemGridViewResponse.trailerDetailArrayList);
                adapter.notifyDataSetChanged();
                txtNoRecord.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else if (trailerDetailArrayList.isEmpty()) {
                txtNoRecord.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            DialogUtils.showFailureDialog(this, trailerShipmentLineItemGridViewResponse.message, null);
        }
    }

    @Override
    public void errorResponse(int requestId, Throwable error) {
        hideLoadingDialog();
        // Closes the loading dialog and shows the exception's message; rows already loaded stay in
        // place.
        DialogUtils.showFailureDialog(this, error.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int requestId) {
        hideLoadingDialog();
        // No retry is made, and the list stays as it was.
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }

    @Override
    protected void onDestroy() {
        // for barcode
        StaticUtils.IS_CAMERA_DESTROY = true;
        // The static flag is set before the base class teardown runs.
        super.onDestroy();
    }
}
