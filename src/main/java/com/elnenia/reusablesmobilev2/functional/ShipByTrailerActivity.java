/*
 * Shows a paged list of trailer shipments fetched from the web service and lets the user act on
 * one of them. initComponent connects the RecyclerView to trailerShipmentArrayList and asks for
 * the first page. Scrolling near the end asks for the next page, starting after the rows already
 * loaded, and each grid response is appended to the same list. Tapping a row stores it in
 * selectedTrailerShipment, which the action dialog, the comment dialog and the no-time and
 * no-trailer requests all read. All three requests go through WSClient with this activity as
 * listener, so replies come back to successResponse, errorResponse or noInternetConnection, keyed
 * by request code.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.TrailerShipmentAdapter;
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
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentGridViewRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentsNoTimeRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentsNoTrailerRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TrailerShipmentGridViewResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ShipByTrailerActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txtNoRecord)
    AppTextView txtNoRecord;

    @BindView(R.id.txtLabel2)
    AppTextView txtLabel2;

    /**
     * Backing list shared with the adapter. It is grown in place by addAll and emptied by clear,
     * so the adapter keeps the same object and only needs notifyDataSetChanged.
     */
    private ArrayList<TrailerShipment> trailerShipmentArrayList;
    private TrailerShipmentAdapter adapter;
    private TrailerShipment selectedTrailerShipment;
    /**
     * Kept as a field so the no-time reload can call resetState before the list is fetched again.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * First record asked for by the next grid request: 0 for the first page, then the loaded row
     * count plus one, as set by onLoadMore.
     */
    private int starting_index = 0;
    /**
     * Total record count last reported by the server. While it is 0, before any non-empty page has
     * arrived, onLoadMore never asks for more.
     */
    private int totalServerRecord = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_by_trailer_list);
        // Views must be bound before initComponent, which uses recyclerView and starts a request
        // whose reply updates the text views.
        ButterKnife.bind(this);
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void initComponent() {
        initTopbar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
        trailerShipmentArrayList = new ArrayList<>();
        // onItemClicked is a field initializer, so it is already set when initComponent runs from
        // onCreate.
        adapter = new TrailerShipmentAdapter(this, trailerShipmentArrayList, onItemClicked);
        recyclerView.setAdapter(adapter);

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("totalItemsCount:" + totalItemsCount);
                // request the next page while the server still has more records
                if (totalItemsCount < totalServerRecord) {
                    int zeroBasedIndex = (totalItemsCount + 1);
                    // When totalItemsCount + 1 equals the total, as with 249 of 250 shown, the
                    // last record is requested.
                    if (zeroBasedIndex <= totalServerRecord) {
                        // Example: with 100 rows loaded of 250, starting_index becomes 101, so the
                        // next request sends startRec "101" with endRec "100".
                        starting_index = totalItemsCount + 1;
                        requestForTrailerShipment();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // Loads the first page right away, while starting_index is still 0.
        requestForTrailerShipment();
    }


    /**
     * Reads the tapped row from the clicked view's tag, so that tag must hold a TrailerShipment or
     * the cast throws ClassCastException. The selection stays in the field for the later dialog
     * actions.
     */
    View.OnClickListener onItemClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedTrailerShipment = (TrailerShipment) v.getTag();
            showTrailerActionDialog();
        }
    };

    /**
     * Passes four listeners to DialogUtils, in this order: open ShipByTrailerDetailActivity with
     * the selection, ask a comment for no trailer, ask a comment for no time, and show the trailer
     * image titled with the shipment ID.
     */
    private void showTrailerActionDialog() {
        DialogUtils.showTrailerActionDialog(ShipByTrailerActivity.this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShipByTrailerActivity.this, ShipByTrailerDetailActivity.class);
                        // This key must match the one ShipByTrailerDetailActivity reads with
                        // getSerializableExtra.
                        intent.putExtra("selectedTrailerShipment", selectedTrailerShipment);
                        navigateActivity(intent);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDialog(true);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDialog(false);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = String.format(getString(R.string.trailer_s), selectedTrailerShipment.trailerShipmentID);
                        DialogUtils.showTrailerImageDialog(ShipByTrailerActivity.this, title, selectedTrailerShipment.trailerImage);
                    }
                });
    }

    /**
     * isTrailer chooses both the prompt text and the request that the confirm listener sends. True
     * gives the no-trailer prompt and request, false gives the no-time ones. The cancel listener
     * only hides the keyboard.
     */
    private void showCommentDialog(final boolean isTrailer) {
        String msg = getString(R.string.enter_a_comment_to_be_associated_with_the_no_trailer_recode);
        if (!isTrailer) {
            msg = getString(R.string.enter_a_comment_to_be_associated_with_the_no_time_recode);
        }
        DialogUtils.showTrailerCommentDialog(ShipByTrailerActivity.this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StaticUtils.hideKeyBoard(ShipByTrailerActivity.this);
                        if (isTrailer) {
                            requestForTrailerShipmentNoTrailer();
                        } else {
                            requestForTrailerShipmentNoTime();
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StaticUtils.hideKeyBoard(ShipByTrailerActivity.this);
                    }
                },
                msg);
    }

    /**
     * this request is for get all trailerShipment
     */
    private void requestForTrailerShipment() {
        // The loading dialog opened here is closed by parseTrailerShipment, errorResponse or
        // noInternetConnection.
        showLoadingDialog(getString(R.string.loading), false);
        TrailerShipmentGridViewRequest trailerShipmentGridViewRequest = new TrailerShipmentGridViewRequest();
        trailerShipmentGridViewRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        trailerShipmentGridViewRequest.message = "";
        trailerShipmentGridViewRequest.moduleName = "ShipByTrailer_Mobile";
        trailerShipmentGridViewRequest.pageName = "TrailerShipmentGridView_Mobile";
        trailerShipmentGridViewRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        trailerShipmentGridViewRequest.preferredLocationID = AppPreferences.getInstance(this).getString("LOCATION_ID");
        trailerShipmentGridViewRequest.filterDynamic = "";
        trailerShipmentGridViewRequest.sortColumn = "";
        trailerShipmentGridViewRequest.sortDir = "";
        trailerShipmentGridViewRequest.totalRecCount = "0";
        // startRec follows the paging state, while endRec is always sent as "100". Access code,
        // user and location are read from AppPreferences on each call.
        trailerShipmentGridViewRequest.startRec = "" + starting_index;
        trailerShipmentGridViewRequest.endRec = "100";
        RequestBody body = new RequestBody();
        body.setTrailerShipmentGridViewRequest(trailerShipmentGridViewRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerShipmentGridView(requestEnvelope);
        WSClient client = new WSClient();
        // The request code lets successResponse route the reply to parseTrailerShipment.
        client.request(ShipByTrailerActivity.this, WSUtils.REQ_TRAILER_SHIPMENT_GRIDVIEW, call, ShipByTrailerActivity.this);
    }

    /**
     * this request is for no time
     */
    private void requestForTrailerShipmentNoTime() {
        showLoadingDialog(getString(R.string.loading), false);
        TrailerShipmentsNoTimeRequest noTimeRequest = new TrailerShipmentsNoTimeRequest();
        noTimeRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        noTimeRequest.message = "";
        noTimeRequest.moduleName = "TrailerShipmentsNoTime_Mobile";
        noTimeRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        // Uses the row last tapped; selectedTrailerShipment is set only by onItemClicked.
        noTimeRequest.trailerShipmentID = selectedTrailerShipment.trailerShipmentID;
        RequestBody body = new RequestBody();
        body.setTrailerShipmentsNoTimeRequest(noTimeRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerShipmentsNoTime(requestEnvelope);
        WSClient client = new WSClient();
        client.request(ShipByTrailerActivity.this, WSUtils.REQ_TRAILER_SHIPMENTS_NO_TIME, call, ShipByTrailerActivity.this);
    }

    /**
     * this request is for no trailer
     */
    private void requestForTrailerShipmentNoTrailer() {
        showLoadingDialog(getString(R.string.loading), false);
        TrailerShipmentsNoTrailerRequest request = new TrailerShipmentsNoTrailerRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "TrailerShipmentsNoTrailer_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        // Same selection as the no-time request, but sent under the no-trailer request code so its
        // reply reaches parseTrailerShipmentNoTrailer.
        request.trailerShipmentID = selectedTrailerShipment.trailerShipmentID;
        RequestBody body = new RequestBody();
        body.setTrailerShipmentsNoTrailerRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerShipmentsNoTrailer(requestEnvelope);
        WSClient client = new WSClient();
        client.request(ShipByTrailerActivity.this, WSUtils.REQ_TRAILER_SHIPMENTS_NO_TRAILER, call, ShipByTrailerActivity.this);
    }

    /**
     * manage all success response for getting TrailerShipment and status
     */
    @Override
    public void successResponse(int requestCode, Object data) {
        // Request codes not listed here are ignored.
        switch (requestCode) {
            case WSUtils.REQ_TRAILER_SHIPMENT_GRIDVIEW:
                parseTrailerShipment(data);
                break;
            case WSUtils.REQ_TRAILER_SHIPMENTS_NO_TIME:
                parseTrailerShipmentNoTime(data);
                break;
            case WSUtils.REQ_TRAILER_SHIPMENTS_NO_TRAILER:
                parseTrailerShipmentNoTrailer(data);
                break;
        }
    }

    private void parseTrailerShipment(Object obj) {
        hideLoadingDialog();
        // data is expected to be the response body as a String; any other type makes the cast
        // throw.
        TrailerShipmentGridViewResponse response = new TrailerShipmentGridViewResponse((String) obj);
        // An empty message means success; any other message is shown as the failure text.
        if (TextUtils.isEmpty(response.message)) {
            // An empty page hides the list and shows the no-record text only if no rows are
            // loaded, and it leaves totalServerRecord unchanged.
            if (response.trailerShipmentArrayList.size() > 0) {
                // Set only from non-empty pages, so onLoadMore compares against the latest total
                // that came with data.
                totalServerRecord = response.totalRecord;
                // New rows are appended after those already loaded; the no-time reload clears the
                // list first.
                trailerShipmentArrayList.addAll(response.trailerShipmentArrayList);
                adapter.notifyDataSetChanged();
                txtNoRecord.setVisibility(View.GONE);
                txtLabel2.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else if (trailerShipmentArrayList.isEmpty()) {
                txtNoRecord.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txtLabel2.setVisibility(View.GONE);
            }
        } else {
            DialogUtils.showFailureDialog(ShipByTrailerActivity.this, response.message, null);
        }
    }

    private void parseTrailerShipmentNoTime(Object obj) {
        hideLoadingDialog();
        CommonResponse response = new CommonResponse((String) obj);
        if (TextUtils.isEmpty(response.message)) {
            DialogUtils.showSuccessDialog(ShipByTrailerActivity.this, getString(R.string.success_no_time), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the success dialog is dismissed, the list is loaded again from the first
                    // page.
                    trailerShipmentArrayList.clear();
                    adapter.notifyDataSetChanged();
                    // The scroll listener's state and starting_index are both reset so that paging
                    // starts over with the emptied list.
                    scrollListener.resetState();
                    starting_index = 0;
                    requestForTrailerShipment();
                }
            });
        } else {
            DialogUtils.showFailureDialog(ShipByTrailerActivity.this, response.message, null);
        }
    }

    private void parseTrailerShipmentNoTrailer(Object obj) {
        hideLoadingDialog();
        CommonResponse response = new CommonResponse((String) obj);
        if (TextUtils.isEmpty(response.message)) {
            // Unlike the no-time case, success here leaves the list as it is and passes no dismiss
            // listener.
            DialogUtils.showSuccessDialog(ShipByTrailerActivity.this, getString(R.string.success_no_trailer), null);

        } else {
            DialogUtils.showFailureDialog(ShipByTrailerActivity.this, response.message, null);
        }
    }


    @Override
    public void errorResponse(int requestCode, Throwable throwable) {
        // Whatever request failed, the loading dialog is closed first and the throwable's message
        // is shown.
        hideLoadingDialog();
        DialogUtils.showFailureDialog(ShipByTrailerActivity.this, throwable.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        hideLoadingDialog();
        // Shows a toast instead of a dialog; requestCode is not used.
        StaticUtils.showToast(ShipByTrailerActivity.this, getString(R.string.internet_connection_not_available));
    }

    @Override
    protected void onDestroy() {
        // Sets the shared static flag before the base class's onDestroy runs.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
