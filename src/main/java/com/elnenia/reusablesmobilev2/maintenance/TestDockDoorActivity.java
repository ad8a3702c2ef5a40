/*
 * Screen for one dock-door test that loads the test's details (whether a session is running, the
 * last session id and the master counts) and then pages through that session's transactions into a
 * RecyclerView. Every request is built the same way: the stored access code and user name go into
 * a request object, which is wrapped in a RequestBody and a RequestEnvelope and handed to WSClient
 * with a request code, using this activity as the listener. Replies come back through
 * successResponse, which picks a parser by request code. Start, end and mark-as-master replies
 * chain into a details reload. The needToRefreshList flag decides whether that reload also
 * refetches the list from the first record.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.graphics.drawable.AnimationDrawable;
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
import com.elnenia.reusablesmobilev2.adapters.TestDockDoorAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.TestDockDoor;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.EndlessRecyclerViewScrollListener;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.TestClearRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestEndRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestStartRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestTransactionsBySessionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UpdateTestSessionIsMasterRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TestClearResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TestDockDoorResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TestEndResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TestStartResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TestTransactionsBySessionResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class TestDockDoorActivity extends BaseActivity implements IParseListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtTestName)
    AppTextView txtTestName;
    @BindView(R.id.txtRunCount)
    AppTextView txtRunCount;
    @BindView(R.id.txtMasterRTICount)
    AppTextView txtMasterRTICount;
    @BindView(R.id.txtMasterGroupCount)
    AppTextView txtMasterGroupCount;
    @BindView(R.id.txtStartTest)
    AppTextView txtStartTest;
    @BindView(R.id.txtEndTest)
    AppTextView txtEndTest;
    @BindView(R.id.txtClear)
    AppTextView txtClear;
    @BindView(R.id.txtSetting)
    AppTextView txtSetting;
    @BindView(R.id.txtResult)
    AppTextView txtResult;
    /**
     * Rows shown by the adapter; it is passed to the adapter's constructor, and every change made
     * here is followed by notifyDataSetChanged.
     */
    private ArrayList<TestDockDoor> testDockDoorArrayList;
    /**
     * Stays null until the first successful transactions reply, so a null check here means the
     * list has never been loaded.
     */
    private TestDockDoorAdapter testDockDoorAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Taken from txtSetting's background, which must be an AnimationDrawable or the cast in
     * initComponents throws; it runs only while the session is shown as running.
     */
    private AnimationDrawable frameAnimation;
    /**
     * Latest details reply, kept for the result dialog; it is assigned even when the reply carries
     * an error message, and it is null until the first reply arrives.
     */
    TestDockDoorResponse testDockDoorResponse;
    /**
     * Set before a request chain that must also reload the list; parseTestDockDoorResponse
     * consumes it, and every failure path clears it so a later details reload does not refetch the
     * list unasked.
     */
    boolean needToRefreshList=false;
    private String testId = "";
    /**
     * Last session id from the details reply, or "0" when there is none; it is sent with every
     * transactions request.
     */
    private String sessionId = "";
    /**
     * First record to request; 0 means the next reply replaces the list instead of appending to
     * it.
     */
    private int starting_index=0;
    /**
     * Total record count reported by the latest transactions reply; onLoadMore stops asking once
     * the loaded count reaches it.
     */
    private int totalServerRecord = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_dock_door);
        ButterKnife.bind(this);
        // Must run before initComponents, which uses testId for the title and for the first
        // details request.
        getBundleData();
        initComponents();
        initializeEMDKAndDisableScanner();
    }

    /**
     * Called lazily on the first successful transactions reply; a row click reads the row position
     * from the clicked view's tag and asks the server to mark that row's barcode as master.
     */
    private void setAdapter() {
        testDockDoorAdapter = new TestDockDoorAdapter(TestDockDoorActivity.this, testDockDoorArrayList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                requestForUpdateTestSessionIsMasterWS(testDockDoorArrayList.get(position).barCode);

            }
        });
        recyclerView.setAdapter(testDockDoorAdapter);
    }

    private void initComponents() {
        initTopbar();
        txtTestName.setText(String.format(getString(R.string.test_s), testId));
        testDockDoorArrayList = new ArrayList<>();

        //implement the animation for start test and end test button
        frameAnimation = (AnimationDrawable) txtSetting.getBackground();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TestDockDoorActivity.this);
        // Starts the first load chain: details, then the first transactions page, since the
        // adapter is still null.
        requestForTestDetailsWS(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        //add the scroll listener for pagination
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("totalItemsCount:" + totalItemsCount);
                // Worked example: with 100 items loaded and 250 on the server, the next request
                // starts at 101. When exactly one record remains (100 loaded, 101 total), it is
                // requested from 101 as well.
                if (totalItemsCount < totalServerRecord) {
                    starting_index = totalItemsCount + 1;
                    requestForTestTransactionsBySessionWS(true);
                }
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void getBundleData() {
        // Null when the launching intent has no "TestID" extra, and that null is then sent in
        // every request.
        testId = getIntent().getStringExtra("TestID");
    }

    /**
     * onclick events of views
     *
     * @param v view
     */
    @OnClick({R.id.imgRefresh, R.id.txtStartTest, R.id.txtEndTest, R.id.txtClear, R.id.txtResult})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRefresh:
                // Resets paging so the list reload starts from record 0 and replaces the current
                // rows.
                clearList();
                // Without this flag, the details reply would only refresh the header, because the
                // adapter already exists.
                needToRefreshList = true;
                requestForTestDetailsWS(true);
                break;
            case R.id.txtStartTest:
                requestForStartTestWS();
                break;
            case R.id.txtEndTest:
                // Set before the end request so that the details reload chained after a successful
                // end also refetches the list.
                needToRefreshList = true;
                requestForEndTestWS();
                break;
            case R.id.txtClear:
                requestForClearWS();
                break;
            case R.id.txtResult:
                //show result dialog
                if (testDockDoorResponse != null) {
                    DialogUtils.showResultDialog(this, testDockDoorResponse);
                }
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    /**
     * Applies the running-session UI: End and the animated indicator are shown, Start and Result
     * are hidden. It is called from parseTestDockDoorResponse when the session is running.
     */
    private void startTestClicked() {
        txtStartTest.setVisibility(View.GONE);
        txtEndTest.setVisibility(View.VISIBLE);
        txtSetting.setVisibility(View.VISIBLE);
        txtResult.setVisibility(View.GONE);
        frameAnimation.start();
    }

    /**
     * Applies the stopped-session UI, the mirror image of startTestClicked, and stops the
     * indicator animation.
     */
    private void endTestClicked() {
        txtStartTest.setVisibility(View.VISIBLE);
        txtEndTest.setVisibility(View.GONE);
        txtSetting.setVisibility(View.GONE);
        txtResult.setVisibility(View.VISIBLE);
        frameAnimation.stop();
    }


    /**
     * To get the test details
     */
    private void requestForTestDetailsWS(boolean isProgress) {
        // Callers inside a chain pass false because a dialog is already showing; the last step of
        // the chain hides it.
        if (isProgress) {
            showLoadingDialog(getString(R.string.loading), false);
        }
        TestDetailRequest testDetailRequest = new TestDetailRequest();
        testDetailRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        testDetailRequest.message = "";
        testDetailRequest.testId = testId;
        testDetailRequest.moduleName = "DockDoors_Mobile";
        testDetailRequest.pageName = "TestDetail_Mobile";
        testDetailRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setTestDetailRequest(testDetailRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTestDetails(requestEnvelope);
        WSClient wsClient = new WSClient();
        // The reply arrives in successResponse under REQ_TEST_DETAILS, or in errorResponse or
        // noInternetConnection on failure.
        wsClient.request(TestDockDoorActivity.this, WSUtils.REQ_TEST_DETAILS, call, TestDockDoorActivity.this);
    }

    /**
     * To get a page of the current session's transactions
     */
    private void requestForTestTransactionsBySessionWS(boolean isProgress) {
        if (isProgress) {
            showLoadingDialog(getString(R.string.loading), false);
        }
        TestTransactionsBySessionRequest testTransactionsBySessionRequest = new TestTransactionsBySessionRequest();
        testTransactionsBySessionRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        testTransactionsBySessionRequest.sessionID = sessionId;
        testTransactionsBySessionRequest.testId = testId;
        // 0 on the first or a refreshed load; on scroll it is totalItemsCount + 1, for example 101
        // after 100 rows.
        testTransactionsBySessionRequest.startRec = "" + starting_index;
        // Sent as the same value whatever startRec is.
        testTransactionsBySessionRequest.endRec = "100";
        testTransactionsBySessionRequest.filterDynamic = "";
        testTransactionsBySessionRequest.sortcolumn = "Barcode";
        testTransactionsBySessionRequest.sortdir = "ASC";
        testTransactionsBySessionRequest.totalRecCount = "0";
        testTransactionsBySessionRequest.message = "";
        testTransactionsBySessionRequest.moduleName = "DockDoors_Mobile";
        testTransactionsBySessionRequest.pageName = "TestTransactionsBySession_Mobile";
        testTransactionsBySessionRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setTestTransactionsBySessionRequest(testTransactionsBySessionRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTestTransactionsBySession(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(TestDockDoorActivity.this, WSUtils.REQ_TEST_TRANSACTIONS_BY_SESSION, call, TestDockDoorActivity.this);
    }

    /**
     * To start the test session
     */
    private void requestForStartTestWS() {
        // The start chain keeps this dialog until the details reload (or a failure) hides it.
        showLoadingDialog(getString(R.string.loading), false);
        TestStartRequest testStartRequest = new TestStartRequest();
        testStartRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        testStartRequest.message = "";
        testStartRequest.testId = testId;
        testStartRequest.moduleName = "DockDoors_Mobile";
        testStartRequest.pageName = "TestStart_Mobile";
        testStartRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setTestStartRequest(testStartRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTestStart(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(TestDockDoorActivity.this, WSUtils.REQ_TEST_START, call, TestDockDoorActivity.this);
    }


    /**
     * To end the test session
     */
    private void requestForEndTestWS() {
        // The dialog stays up across the chained details and list reloads that follow a successful
        // end.
        showLoadingDialog(getString(R.string.loading), false);
        TestEndRequest testEndRequest = new TestEndRequest();
        testEndRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        testEndRequest.message = "";
        testEndRequest.testId = testId;
        testEndRequest.moduleName = "DockDoors_Mobile";
        testEndRequest.pageName = "TestEnd_Mobile";
        testEndRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setTestEndRequest(testEndRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTestEnd(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(TestDockDoorActivity.this, WSUtils.REQ_TEST_END, call, TestDockDoorActivity.this);
    }

    /**
     * To clear the test session barcode
     */
    private void requestForClearWS() {
        // parseTestClearResponse hides this dialog in both outcomes, because no reload follows.
        showLoadingDialog(getString(R.string.loading), false);
        TestClearRequest testClearRequest = new TestClearRequest();
        testClearRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        testClearRequest.message = "";
        testClearRequest.testId = testId;
        testClearRequest.moduleName = "DockDoors_Mobile";
        testClearRequest.pageName = "TestEnd_Mobile";
        testClearRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setTestClearRequest(testClearRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTestClear(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(TestDockDoorActivity.this, WSUtils.REQ_TEST_CLEAR, call, TestDockDoorActivity.this);
    }

    /**
     * To mark the given barcode as master in the test session
     */
    private void requestForUpdateTestSessionIsMasterWS(String barcode) {
        // Triggered from a row click; on success the dialog stays up through the details and list
        // reload.
        showLoadingDialog(getString(R.string.loading), false);
        UpdateTestSessionIsMasterRequest testSessionIsMasterRequest = new UpdateTestSessionIsMasterRequest();
        testSessionIsMasterRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        testSessionIsMasterRequest.message = "";
        testSessionIsMasterRequest.testid = testId;
        testSessionIsMasterRequest.moduleName = "Testing_Mobile";
        testSessionIsMasterRequest.pageName = "UpdateTestSessionIsMaster_Mobile";
        testSessionIsMasterRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        testSessionIsMasterRequest.barcode = barcode;

        RequestBody body = new RequestBody();
        body.setUpdateTestSessionIsMasterRequest(testSessionIsMasterRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestUpdateTestSessionIsMaster(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(TestDockDoorActivity.this, WSUtils.REQ_UPDATE_TEST_SESSION_ISMASTER, call, TestDockDoorActivity.this);
    }


    /**
     * Dispatches a successful web service response to its parser
     * @param WS_REQUEST_CODE web service request code
     * @param response web service response
     */
    @Override
    public void successResponse(int WS_REQUEST_CODE, Object response) {
        // There is no default branch, so a reply with any other code is ignored and its loading
        // dialog is not hidden here.
        switch (WS_REQUEST_CODE) {
            case WSUtils.REQ_TEST_DETAILS:
                parseTestDockDoorResponse(response);
                break;
            case WSUtils.REQ_TEST_START:
                parseTestStartResponse(response);
                break;
            case WSUtils.REQ_TEST_END:
                parseTestEndResponse(response);
                break;
            case WSUtils.REQ_TEST_CLEAR:
                parseTestClearResponse(response);
                break;
            case WSUtils.REQ_TEST_TRANSACTIONS_BY_SESSION:
                parseTestTransactionsBySessionResponse(response);
                break;
            case WSUtils.REQ_UPDATE_TEST_SESSION_ISMASTER:
                parseUpdateTestSessionIsMasterResponse(response);
                break;
        }
    }

    private void parseTestTransactionsBySessionResponse(Object response) {
        // This reply ends every chain that loads the list, so the dialog is hidden first, whatever
        // the outcome.
        hideLoadingDialog();
        TestTransactionsBySessionResponse testTransactionsBySessionResponse = new TestTransactionsBySessionResponse((String) response);
        // An empty message means success, and a non-empty one is shown as the failure text; all
        // parsers here follow this rule.
        if (TextUtils.isEmpty(testTransactionsBySessionResponse.message)) {
            // For example, after a refresh starting_index is 0, so the old rows are dropped; a
            // scroll load from 101 appends to the 100 rows already shown.
            if (starting_index == 0) {
                testDockDoorArrayList.clear();
            }
            totalServerRecord = testTransactionsBySessionResponse.totalRecordCount;
            if (testTransactionsBySessionResponse.testDockDoorArrayList.size() > 0) {
                testDockDoorArrayList.addAll(testTransactionsBySessionResponse.testDockDoorArrayList);
            }
            // The first successful page creates the adapter; later pages only notify it.
            if (testDockDoorAdapter == null) {
                setAdapter();
            } else {
                testDockDoorAdapter.notifyDataSetChanged();
            }
        } else {
            DialogUtils.showFailureDialog(this, testTransactionsBySessionResponse.message, null);
        }
    }

    private void parseTestClearResponse(Object response) {
        hideLoadingDialog();
        TestClearResponse testClearResponse = new TestClearResponse((String) response);
        if (TextUtils.isEmpty(testClearResponse.message)) {
            // Only the local list is emptied; no details or list reload follows.
            clearList();
        } else {
            DialogUtils.showFailureDialog(this, testClearResponse.message, null);
        }
    }

    private void clearList() {
        // Paging restarts together with starting_index, so the next load begins at record 0 and
        // replaces the rows.
        scrollListener.resetState();
        starting_index = 0;
        testDockDoorArrayList.clear();
        // the adapter is created only after the first list load
        if (testDockDoorAdapter != null) {
            testDockDoorAdapter.notifyDataSetChanged();
        }
    }

    private void parseTestEndResponse(Object response) {
        TestEndResponse testEndResponse = new TestEndResponse((String) response);
        // The dialog is left open on success because the details reload will hide it.
        if (TextUtils.isEmpty(testEndResponse.message)) {
            requestForTestDetailsWS(false);
        } else {
            needToRefreshList = false;
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, testEndResponse.message, null);
        }
    }

    private void parseTestStartResponse(Object response) {
        TestStartResponse testStartResponse = new TestStartResponse((String) response);
        if (TextUtils.isEmpty(testStartResponse.message)) {
            // Paging is reset before the reload, so any later list load starts from record 0.
            clearList();
            requestForTestDetailsWS(false);
        } else {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, testStartResponse.message, null);
        }
    }

    private void parseUpdateTestSessionIsMasterResponse(Object response) {
        CommonResponse commonResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            // The details reload below refreshes the header, and needToRefreshList makes it
            // re-request the list as well.
            starting_index = 0;
            // Without this reset the scroll listener would keep the old page state while the list
            // is reloaded from 0.
            scrollListener.resetState();
            needToRefreshList = true;
            requestForTestDetailsWS(false);
        } else {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, commonResponse.message, null);
        }

    }

    private void parseTestDockDoorResponse(Object response) {
        testDockDoorResponse = new TestDockDoorResponse((String) response);
        if (TextUtils.isEmpty(testDockDoorResponse.message)) {
            // start/end button
            if (TextUtils.isEmpty(testDockDoorResponse.sessionStarted)|| testDockDoorResponse.sessionStarted.equalsIgnoreCase("0")) {
                endTestClicked();
            } else {
                startTestClicked();
            }
            //set the run
            if (!TextUtils.isEmpty(testDockDoorResponse.lastSessionId)) {
                sessionId = testDockDoorResponse.lastSessionId;
                imgRefresh.setVisibility(View.VISIBLE);
            } else {
                // With no last session the run is shown as "0" and refresh is hidden, since there
                // is no session to list.
                sessionId = "0";
                imgRefresh.setVisibility(View.GONE);
            }
            txtRunCount.setText(String.format(getString(R.string.run_s), "" + sessionId));
            //set the master counts
            try {
                // Counts are parsed as floats and rounded, so "12.0" gives 12 and "2.5" gives 3;
                // both share one try, so a bad group count also leaves the RTI count unchanged.
                txtMasterGroupCount.setText("" + Math.round(Float.parseFloat(testDockDoorResponse.masterGroupCount)));
                txtMasterRTICount.setText("" + Math.round(Float.parseFloat(testDockDoorResponse.masterRTICount)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //load the list
            if (testDockDoorAdapter == null || needToRefreshList) {
                needToRefreshList = false;
                requestForTestTransactionsBySessionWS(false);
            } else {
                // No list load follows, so this is the end of the chain.
                hideLoadingDialog();
            }
        } else {
            needToRefreshList=false;
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, testDockDoorResponse.message, null);
        }
    }


    /**
     * check method to show the necessary message on failure
     * @param WS_REQUEST_CODE request code of the request to the server
     * @param t object of Throwable
     */
    @Override
    public void errorResponse(int WS_REQUEST_CODE, Throwable t) {
        // The flag is cleared so a failed chain does not leave a pending list refresh; any
        // exception from showing the dialog is only logged.
        try {
            needToRefreshList=false;
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, t.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * called when no internet connection is available for a request
     */
    @Override
    public void noInternetConnection(int WS_REQUEST_CODE) {
        // Like errorResponse, this ends the chain and drops any pending list refresh.
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        needToRefreshList=false;
    }
}
