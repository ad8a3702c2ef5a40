/*
 * Lets the user search locations by name and page through the results in one growing list. A tap
 * on the search icon, or a com.elnenia.UPDATE_LIST broadcast, clears the list and sends a
 * LocationGridRequest built from the typed text. When the scroll listener calls onLoadMore,
 * another request is sent only while fewer rows are loaded than the server last reported. Each
 * successful reply appends its rows and updates totalServerRecord, and a tap on a row opens
 * NewLocationActivity with that location's id and name. starting_index, totalServerRecord and
 * locationArrayList are the shared paging state, and resetAdapter runs before every fresh search
 * so that results from different searches are not mixed.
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
import com.elnenia.reusablesmobilev2.adapters.LocationListAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IClickListener;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.Location;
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
import com.elnenia.reusablesmobilev2.wsutils.request.LocationGridRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationGridResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Serves both as the row click listener handed to the adapter and as the response listener handed
 * to WSClient.
 */
public class SearchLocationActivity extends BaseActivity implements IClickListener, IParseListener {

    @BindView(R.id.edtSearchLocation)
    AppEditText edtSearchLocation;

    @BindView(R.id.recyclerViewSearchResults)
    RecyclerView recyclerViewSearchResults;

    /**
     * The adapter is given this same list instance. The list is therefore changed in place,
     * followed by notifyDataSetChanged, and is not reassigned after initComponent.
     */
    private LocationListAdapter locationListAdapter;
    private ArrayList<Location> locationArrayList;
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * starting_index is the startRec sent with the next request, and totalServerRecord is
     * totalRows from the last successful reply. Both start at 0, so onLoadMore requests nothing
     * until a first search has succeeded.
     */
    private int starting_index = 0;
    private int totalServerRecord = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        // The receiver is registered here, before any request can be sent. onDestroy unregisters
        // it.
        resisterReceiver();
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void initComponent() {
        initTopbar();
        // The list must exist before setAdapter, which passes this instance to the adapter.
        locationArrayList = new ArrayList<>();
        setAdapter();
    }

    //resetting adapter after changing filter
    private void resetAdapter() {
        locationArrayList.clear();
        locationListAdapter.notifyDataSetChanged();
        // Clears the scroll listener's paging state together with the list, so the next search
        // starts from an empty list at index 0.
        scrollListener.resetState();
        starting_index = 0;
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSearchResults.setLayoutManager(linearLayoutManager);
        recyclerViewSearchResults.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        locationListAdapter = new LocationListAdapter(this, locationArrayList, this);
        recyclerViewSearchResults.setAdapter(locationListAdapter);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("totalItemsCount:" + totalItemsCount);

                // Example: after a reply with totalRows 250 and 100 rows loaded, onLoadMore(…,
                // 100, …) sets starting_index to 101 and requests again. Once 250 rows are loaded,
                // the check fails and no further request is sent.
                if (totalItemsCount < totalServerRecord) {
                    starting_index = totalItemsCount + 1;
                    requestForSearchLocationWS();
                }
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerViewSearchResults.addOnScrollListener(scrollListener);
    }

    private void resisterReceiver() {
        // onReceive checks this same action string again.
        IntentFilter intentFilter = new IntentFilter("com.elnenia.UPDATE_LIST");
        StaticUtils.safeRegisterReceiver(SearchLocationActivity.this, updateListBroadcastReceiver, intentFilter);
    }

    @OnClick(R.id.imgSearchLocation)
    public void onClick() {
        // The view binding calls this handler on a search icon click. Old rows and paging are
        // cleared first, so results of the previous filter are not kept.
        resetAdapter();
        requestForSearchLocationWS();
    }

    /**
     * Builds the filterDynamic clause. For example, typing " dock 'A' " gives (LocationName LIKE
     * '%dock ''A''%'), and an empty box gives LIKE '%%'.
     */
    private String getSearchQuery() {
        // single quotes are doubled so the typed text stays inside the SQL string literal
        return "(LocationName LIKE '%" + edtSearchLocation.getText().toString().trim().replace("'", "''") + "%')";
    }

    @Override
    public void onClick(View view, int pos) {
        // Only taps on a row body are handled here. Any other id falls through to BaseActivity's
        // onClick.
        switch (view.getId()) {
            case R.id.llBody:
                // A row whose locationId is empty cannot be opened and shows a toast instead.
                if (!TextUtils.isEmpty(locationArrayList.get(pos).locationId)) {
                    navigateToLocationDetail(locationArrayList.get(pos).locationId, locationArrayList.get(pos).locationName);
                } else {
                    StaticUtils.showToast(this, "skuId for selected record is missing...");
                }
                break;
            default:
                super.onClick(view);
        }
    }

    private void navigateToLocationDetail(String locationId, String locationName) {
        // The detail screen receives the row's values as the extras locationId and locationName.
        Intent intent = new Intent(this, NewLocationActivity.class);
        intent.putExtra("locationId", locationId);
        intent.putExtra("locationName", locationName);
        navigateActivity(intent);
    }

    //  request for search location
    private void requestForSearchLocationWS() {
        // Shows a non-cancelable loading dialog. For this request code, successResponse (through
        // the parse's finally), errorResponse and noInternetConnection each hide it.
        showLoadingDialog(getString(R.string.loading), false);

        LocationGridRequest locationGridRequest = new LocationGridRequest();
        locationGridRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        // startRec is 0 for a new search, or the value set in onLoadMore when paging. endRec is
        // always sent as 100.
        locationGridRequest.startRec = starting_index + "";
        locationGridRequest.endRec = "100";
        locationGridRequest.statusFilterID = "0";
        locationGridRequest.filterDynamic = getSearchQuery();
        locationGridRequest.sortcolumn = "LocationName";
        locationGridRequest.sortdir = "ASC";
        locationGridRequest.totalRecCount = "0";
        locationGridRequest.message = "";
        locationGridRequest.moduleName = "Location_Mobile";
        locationGridRequest.pageName = "LocationGridView_Mobile";
        locationGridRequest.category = "";
        locationGridRequest.locationRoleId = "0";
        locationGridRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        // The grid request is wrapped in a body and then an envelope before the endpoint call is
        // created.
        RequestBody requestBody = new RequestBody();
        requestBody.setLocationGridRequest(locationGridRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> response = GlobalContext.wsEndPointListener.requestLocationGrid(requestEnvelope);

        WSClient wsClient = new WSClient();
        // Passes this activity as the listener. successResponse matches replies on the same
        // REQ_LOCATION_SEARCH_LIST code.
        wsClient.request(this, WSUtils.REQ_LOCATION_SEARCH_LIST, response, this);
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Replies with any other request code are ignored.
        switch (requestCode) {
            case WSUtils.REQ_LOCATION_SEARCH_LIST:
                parseLocationGridResponse(response);
                break;
            default:
        }
    }

    private void parseLocationGridResponse(Object response) {
        try {
            // The reply is cast to String. A different type, or a failure while building the
            // response, lands in the catch, which only prints the stack trace.
            LocationGridResponse locationGridResponse = new LocationGridResponse((String) response);
            // An empty message means success. Rows are appended rather than replaced, so each page
            // extends the list.
            if (TextUtils.isEmpty(locationGridResponse.message)) {
                totalServerRecord = locationGridResponse.totalRows;
                locationArrayList.addAll(locationGridResponse.locationArrayList);
                locationListAdapter.notifyDataSetChanged();
            } else {
                DialogUtils.showFailureDialog(this, locationGridResponse.message, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Hides the loading dialog whether the reply was rows, a server message or an
            // exception.
            hideLoadingDialog();
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable result) {
        hideLoadingDialog();
        // Shows the Throwable's message in a failure dialog.
        DialogUtils.showFailureDialog(this, result.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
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
            // Any UPDATE_LIST broadcast restarts the search with the current text from index 0.
            if (intent.getAction().equalsIgnoreCase("com.elnenia.UPDATE_LIST")) {
                resetAdapter();
                requestForSearchLocationWS();
            }
        }
    };
}
