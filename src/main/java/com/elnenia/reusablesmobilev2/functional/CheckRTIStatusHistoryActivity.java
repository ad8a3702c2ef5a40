/*
 * Shows the transaction history for the RTI id passed in the intent, fetching it from a web
 * service page by page and appending each page to a RecyclerView list. onCreate binds views, reads
 * the id, then builds the date format and adapter before the first request, because the request
 * formats its end date with serverDateFormat and the response is appended to the list the adapter
 * wraps. Results come back through successResponse, errorResponse or noInternetConnection, since
 * the activity passes itself to WSClient.request. The scroll listener and parseRTITransactions
 * share starting_index and totalServerRecord: each non-empty response records the server's total,
 * and the listener asks for more only while fewer items than that total are loaded.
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
import com.elnenia.reusablesmobilev2.adapters.RTITransactionAdapter;
import com.elnenia.reusablesmobilev2.models.RTIHistory;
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
import com.elnenia.reusablesmobilev2.wsutils.request.RTITransactionsRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.RTITransactionsResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CheckRTIStatusHistoryActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtNoRecord)
    AppTextView txtNoRecord;
    RTITransactionAdapter rtiTransactionAdapter;
    /**
     * Backing list shared by reference with the adapter; pages are appended to it in place, so it
     * must exist before any response is parsed.
     */
    private ArrayList<RTIHistory> rtiHistoryArrayList;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Start record sent with the next request: 0 for the first page, then moved forward by the
     * scroll listener.
     */
    private int starting_index = 0;
    /**
     * Row total reported by the last non-empty response; while it stays 0, no load-more request
     * can be sent.
     */
    private int totalServerRecord = 0;

    /**
     * Value of the "rtiId" extra, or null when there is no intent or no such extra; it is sent in
     * the request as is.
     */
    private String rtiId;
    private SimpleDateFormat serverDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_rti_history);
        // Binding must come before initComponent, since setAdapter uses recyclerView and the first
        // response toggles txtNoRecord.
        ButterKnife.bind(this);
        getIntentData();
        initComponent();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            rtiId = getIntent().getStringExtra("rtiId");
        }
    }

    private void initComponent() {
        initTopbar();
        // Must be created before requestForHistory runs, because that method formats the end date
        // with it.
        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        setAdapter();
        requestForHistory();
    }

    private void setAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // The list is created once, so addAll followed by notifyDataSetChanged shows new rows
        // without replacing the adapter.
        rtiHistoryArrayList = new ArrayList<>();
        rtiTransactionAdapter = new RTITransactionAdapter(this, rtiHistoryArrayList);
        recyclerView.setAdapter(rtiTransactionAdapter);

        // Requests the next page while the server still has more records
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("totalItemsCount:" + totalItemsCount);
                // Example: with 40 rows shown and a server total of 250, starting_index becomes 41
                // and another request is sent; once 250 rows are shown, nothing more is requested.
                if (totalItemsCount < totalServerRecord) {
                    starting_index = totalItemsCount + 1;
                    requestForHistory();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void requestForHistory() {
        try {
            // End date is tomorrow so today's transactions are included
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String end_date = serverDateFormat.format(calendar.getTime());
            // The dialog is hidden again by whichever callback answers, or by the catch block if
            // sending fails.
            showLoadingDialog(getString(R.string.loading), false);
            RTITransactionsRequest rtiRequest = new RTITransactionsRequest();
            // Access id and user name are read from stored preferences on every request, not
            // cached in the activity.
            rtiRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
            rtiRequest.message = "";
            rtiRequest.moduleName = "CheckStatus_Mobile";
            rtiRequest.pageName = "RTITransactions_Mobile";
            rtiRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
            rtiRequest.firstTime = "1";
            rtiRequest.rtiId = rtiId;
            // Fixed start date plus an end date of tomorrow asks for the whole history up to
            // today.
            rtiRequest.startDate = "2000-01-01";
            rtiRequest.endDate = end_date;
            rtiRequest.startRec = "" + starting_index;
            // Sent unchanged on every request; only startRec moves between pages.
            rtiRequest.endRec = "100";

            RequestBody requestBody = new RequestBody();
            requestBody.setRtiTransactionsRequest(rtiRequest);
            RequestEnvelope mRequest = new RequestEnvelope();
            mRequest.setBody(requestBody);
            Call<ResponseBody> mCall = GlobalContext.wsEndPointListener.requestRTITransactions(mRequest);
            new WSClient();
            // The activity is passed as the listener, and REQ_RTI_TRANSACTIONS is the code that
            // successResponse switches on.
            WSClient.request(this, WSUtils.REQ_RTI_TRANSACTIONS, mCall, this);
        } catch (Exception e) {
            // No callback will arrive if building or sending the call throws, so the loading
            // dialog is hidden here.
            hideLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Only the history request code is handled; any other code is ignored.
        switch (requestCode) {
            case WSUtils.REQ_RTI_TRANSACTIONS:
                parseRTITransactions(response);
                break;
        }
    }

    private void parseRTITransactions(Object response) {
        hideLoadingDialog();
        // The response is cast to String and parsed by RTITransactionsResponse; a non-String
        // response would throw ClassCastException here.
        RTITransactionsResponse rtiTransactionsResponse = new RTITransactionsResponse((String) response);
        // An empty message means success; any message is shown to the user as a failure dialog and
        // the list is left unchanged.
        if (TextUtils.isEmpty(rtiTransactionsResponse.message)) {
            if (rtiTransactionsResponse.commonArrayList.size() > 0) {
                // The total is updated only from pages that contain rows.
                totalServerRecord = rtiTransactionsResponse.totalRows;
                rtiHistoryArrayList.addAll(rtiTransactionsResponse.commonArrayList);
                rtiTransactionAdapter.notifyDataSetChanged();
                txtNoRecord.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else if (rtiHistoryArrayList.isEmpty()) {
                txtNoRecord.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            DialogUtils.showFailureDialog(this, rtiTransactionsResponse.message, null);
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable error) {
        hideLoadingDialog();
        // The throwable's message is shown as is, and the list keeps any rows already loaded.
        DialogUtils.showFailureDialog(this, error.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }

    @Override
    protected void onDestroy() {
        // The static flag is set before the superclass teardown runs.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
