/*
 * Lets the user search SKUs by part number or description and page through the results in one
 * growing list. A tap on the search icon, or a com.elnenia.UPDATE_LIST broadcast, clears the list
 * and sends an SKUGridViewRequest built from the typed text. When the scroll listener calls
 * onLoadMore, another request is sent only while fewer rows are loaded than the server last
 * reported. Each successful reply appends its rows and updates totalServerRecord, and a tap on any
 * of several parts of a row opens NewSkuActivity with that SKU's id. starting_index,
 * totalServerRecord and skuArrayList are the shared paging state, and resetAdapter runs before
 * every fresh search.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.SkuSearchListAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IClickListener;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.SKU;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.EndlessRecyclerViewScrollListener;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.DividerItemDecoration;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUGridViewRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUGridViewResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Serves both as the row click listener handed to the adapter and as the response listener handed
 * to WSClient.
 */
public class SearchSKUActivity extends BaseActivity implements IClickListener, IParseListener {

    @BindView(R.id.edtSearchSku)
    AppEditText edtSearchSku;

    @BindView(R.id.recyclerViewSearchResults)
    RecyclerView recyclerViewSearchResults;

    /**
     * The adapter is given the same skuArrayList instance. The list is therefore changed in place
     * and then followed by notifyDataSetChanged.
     */
    private SkuSearchListAdapter skuSearchListAdapter;
    private ArrayList<SKU> skuArrayList;
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * starting_index is the startRec of the next request, and totalServerRecord is the last
     * reported totalRows. Both start at 0, so onLoadMore requests nothing until a first search has
     * succeeded.
     */
    private int starting_index = 0;
    private int totalServerRecord = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_details);
        ButterKnife.bind(this);
        // The receiver is registered before any request can be sent. onDestroy unregisters it.
        resisterReceiver();
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void initComponent() {
        initTopbar();
        // The list must exist before setAdapter passes it to the adapter.
        skuArrayList = new ArrayList<>();
        setAdapter();
    }

    //resetting adapter after changing filter
    private void resetAdapter() {
        skuArrayList.clear();
        skuSearchListAdapter.notifyDataSetChanged();
        // Resets the scroll listener's paging along with the list, so a new search starts at index
        // 0 with no rows.
        scrollListener.resetState();
        starting_index = 0;
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSearchResults.setLayoutManager(linearLayoutManager);
        recyclerViewSearchResults.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        skuSearchListAdapter = new SkuSearchListAdapter(this, skuArrayList, this);
        recyclerViewSearchResults.setAdapter(skuSearchListAdapter);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("totalItemsCount:" + totalItemsCount);

                // Example: after a reply with totalRows 250 and 100 rows loaded, onLoadMore with
                // 100 sets starting_index to 101 and requests again. When 250 rows are present,
                // loading stops.
                if (totalItemsCount < totalServerRecord) {
                    starting_index = totalItemsCount + 1;
                    requestForSearchSkuWS();
                }
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerViewSearchResults.addOnScrollListener(scrollListener);
    }

    private void resisterReceiver() {
        // onReceive checks this same action string again.
        IntentFilter intentFilter = new IntentFilter("com.elnenia.UPDATE_LIST");
        StaticUtils.safeRegisterReceiver(SearchSKUActivity.this, updateListBroadcastReceiver, intentFilter);
    }

    @OnClick(R.id.imgSearchSku)
    public void onClick() {
        // Clears the old results before requesting, so rows from the previous filter are not kept.
        resetAdapter();
        requestForSearchSkuWS();
    }

    /**
     * Uses the escaped text in both LIKE clauses. For example, " ab'c" gives (PartNumber LIKE
     * '%ab''c%' OR PartDescription LIKE '%ab''c%').
     */
    private String getSearchQuery() {
        // single quotes are doubled so the typed text stays inside the SQL string literals
        String searchedText = edtSearchSku.getText().toString().trim().replace("'", "''");
        return "(PartNumber LIKE '%" + searchedText + "%' OR PartDescription LIKE '%" + searchedText + "%')";
    }


    @Override
    public void onClick(View view, int pos) {
        // A tap on the row body or on any of its three text views opens the same SKU. Any other id
        // goes to BaseActivity's onClick.
        switch (view.getId()) {
            case R.id.rlBody:
            case R.id.txtCategory:
            case R.id.txtDescription:
            case R.id.txtName:
                String skuId = skuArrayList.get(pos).skuId;
                // A row with an empty skuId cannot be opened and shows a toast instead.
                if (!TextUtils.isEmpty(skuId)) {
                    navigateToSKUDetailActivity(skuId);
                } else {
                    StaticUtils.showToast(this, "skuId for selected record is missing...");
                }
                break;
            default:
                super.onClick(view);
        }
    }

    private void navigateToSKUDetailActivity(String skuId) {
        Intent intent = new Intent(this, NewSkuActivity.class);
        // The detail screen receives the row's id as the extra skuId.
        intent.putExtra("skuId", skuId);
        navigateActivity(intent);
    }

    //  request for search sku
    private void requestForSearchSkuWS() {
        // Shows a non-cancelable dialog that the parse's finally, errorResponse and
        // noInternetConnection each hide for this request code.
        showLoadingDialog(getString(R.string.loading), false);

        SKUGridViewRequest skuGridViewRequest = new SKUGridViewRequest();
        skuGridViewRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        // startRec is 0 for a new search, or the value from onLoadMore when paging. endRec is
        // always 100, and the status filter is fixed at 39.
        skuGridViewRequest.startRec = starting_index + "";
        skuGridViewRequest.endRec = "100";
        skuGridViewRequest.statusFilterID = "39";
        skuGridViewRequest.systemFilterValues = "0";
        skuGridViewRequest.filterDynamic = getSearchQuery();
        skuGridViewRequest.sortcolumn = "PartNumber";
        skuGridViewRequest.sortdir = "ASC";
        skuGridViewRequest.sKURuleId = "0";
        skuGridViewRequest.totalRecCount = "0";
        skuGridViewRequest.message = "";
        skuGridViewRequest.moduleName = "SKU_Mobile";
        skuGridViewRequest.pageName = "SKUGridView_Mobile";
        skuGridViewRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        // Wraps the request in a body and an envelope before the endpoint call is built.
        RequestBody requestBody = new RequestBody();
        requestBody.setSKUGridRequest(skuGridViewRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> response = GlobalContext.wsEndPointListener.requestSKUGridView(requestEnvelope);

        WSClient wsClient = new WSClient();
        // Passes this activity as the listener. Replies are matched on REQ_SKU_GRID_VIEW in
        // successResponse.
        wsClient.request(this, WSUtils.REQ_SKU_GRID_VIEW, response, this);
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Any other request code is ignored.
        switch (requestCode) {
            case WSUtils.REQ_SKU_GRID_VIEW:
                parseSkuGridResponse(response);
                break;
            default:
        }
    }

    private void parseSkuGridResponse(Object response) {
        try {
            // The reply is cast to String. A wrong type or a failure while building the response
            // goes to the catch, which only prints the stack trace.
            SKUGridViewResponse skuGridViewResponse = new SKUGridViewResponse((String) response);
            // An empty message means success. New rows are appended, so each page extends the
            // list.
            if (TextUtils.isEmpty(skuGridViewResponse.message)) {
                totalServerRecord = skuGridViewResponse.totalRows;
                skuArrayList.addAll(skuGridViewResponse.skuGridArrayList);
                skuSearchListAdapter.notifyDataSetChanged();
            } else {
                DialogUtils.showFailureDialog(this, skuGridViewResponse.message, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Hides the loading dialog on rows, on a server message and on an exception alike.
            hideLoadingDialog();
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable result) {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, result.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        hideLoadingDialog();
        // Without a connection, this screen shows the generic failure string, unlike the location
        // search.
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(updateListBroadcastReceiver);
    }

    BroadcastReceiver updateListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any UPDATE_LIST broadcast reruns the search with the current text from index 0.
            if (intent.getAction().equalsIgnoreCase("com.elnenia.UPDATE_LIST")) {
                resetAdapter();
                requestForSearchSkuWS();
            }
        }
    };
}
