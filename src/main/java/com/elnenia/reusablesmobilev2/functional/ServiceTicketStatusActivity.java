/*
 * Fetches the status of one service ticket from a web service and shows it as multi-line text, or
 * shows a no-record message. onCreate sets the layout, binds the views and reads the ticket id
 * from the launching intent before sending the request, because the request carries that id.
 * requestForTicketStatus wraps a TicketStatusRequest in a RequestBody and a RequestEnvelope and
 * passes the call to WSClient with this activity as the callback. The result comes back through
 * successResponse, errorResponse or noInternetConnection, and each handled path closes the loading
 * dialog opened before the call.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.TicketStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.TicketStatusResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ServiceTicketStatusActivity extends BaseActivity {

    /**
     * Ticket id sent with the request; getIntentData replaces it with the intent's "ticket" extra.
     */
    private String ticket = "";
    @BindView(R.id.edtDetail)
    AppEditText edtDetail;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.txtNoRecord)
    AppTextView txtNoRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_ticket_detail);
        // Must follow setContentView, because the view lookups search the layout that was just
        // set.
        ButterKnife.bind(this);
        getIntentData();
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            ticket = getIntent().getStringExtra("ticket");
        }
    }

    private void initComponent() {
        initTopbar();
        // Sent last, after initTopbar, so the bound views exist when the response is parsed.
        requestForTicketStatus();
    }

    private void requestForTicketStatus() {
        showLoadingDialog(getString(R.string.loading), false);
        TicketStatusRequest ticketStatusRequest = new TicketStatusRequest();
        // Access code, user name and device id are read from stored preferences under fixed keys.
        // The module and page names are fixed labels for this screen.
        ticketStatusRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        ticketStatusRequest.message = "";
        ticketStatusRequest.moduleName = "TicketStatus_Mobile";
        ticketStatusRequest.pageName = "ServiceTicket_Mobile";
        ticketStatusRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        ticketStatusRequest.deviceID = AppPreferences.getInstance(this).getString("DEVICE_ID");
        ticketStatusRequest.ticket = ticket;
        RequestBody body = new RequestBody();
        body.setTicketStatusRequest(ticketStatusRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        // The endpoint only builds the call; WSClient.request runs it and reports back to this
        // activity.
        Call<ResponseBody> request = GlobalContext.wsEndPointListener.requestTicketStatus(requestEnvelope);
        new WSClient();
        // The request code is returned with the response so successResponse can pick the matching
        // parser.
        WSClient.request(this, WSUtils.REQ_TICKET_STATUS, request, this);
    }


    @Override
    public void successResponse(int requestCode, Object response) {
        switch (requestCode) {
            case WSUtils.REQ_TICKET_STATUS:
                // parseTicketStatus casts the response to String, so the client must deliver the
                // raw body text for this code.
                parseTicketStatus(response);
                break;
            default:
        }
    }

    private void parseTicketStatus(Object response) {
        hideLoadingDialog();
        TicketStatusResponse ticketStatusResponse = new TicketStatusResponse((String) response);
        // A non-empty message from the service is treated as a failure and shown in a dialog,
        // leaving both views as they were. With an empty message, an empty category means no
        // record was found.
        if (TextUtils.isEmpty(ticketStatusResponse.message)) {
            if (!TextUtils.isEmpty(ticketStatusResponse.category)) {
                txtNoRecord.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                // Every value except reference gets a trailing newline, giving nine lines. For
                // example, category "A", then status "B", and the text ends with the reference and
                // no newline. A null field is shown as the text null.
                String category = ticketStatusResponse.category + "\n";
                String description = ticketStatusResponse.description + "\n";
                String needByDate = ticketStatusResponse.needByDate + "\n";
                String skuName = ticketStatusResponse.skuName + "\n";
                String quantityNeeded = ticketStatusResponse.quantityNeeded + "\n";
                String quantityFinished = ticketStatusResponse.quantityFinished + "\n";
                String supplierLocationName = ticketStatusResponse.supplierLocationName + "\n";
                String status = ticketStatusResponse.status + "\n";
                String reference = ticketStatusResponse.reference;
                edtDetail.setText(category + description + needByDate + skuName + quantityNeeded + quantityFinished + supplierLocationName + status + reference);
            } else {
                txtNoRecord.setVisibility(View.VISIBLE);
                linearLayout1.setVisibility(View.GONE);
            }

        } else {
            DialogUtils.showFailureDialog(this, ticketStatusResponse.message, null);
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable error) {
        hideLoadingDialog();
        // The throwable's own message is shown in the failure dialog.
        DialogUtils.showFailureDialog(this, error.getMessage(), null);

    }

    @Override
    public void noInternetConnection(int reqCode) {
        hideLoadingDialog();
        StaticUtils.showToast(this, this.getString(R.string.internet_connection_not_available));
    }

    @Override
    protected void onDestroy() {
        // Sets the shared static flag before the superclass teardown runs.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
