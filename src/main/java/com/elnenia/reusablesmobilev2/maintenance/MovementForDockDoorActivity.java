/*
 * Shows the movement details of one trailer at a dock door. onCreate binds the views, then
 * initComponent reads the yard number from the launching intent, updates the header and sends one
 * trailer-movement-detail request through WSClient, passing this activity as the IParseListener.
 * The reply comes back through exactly one of successResponse, errorResponse or
 * noInternetConnection. Each of these paths hides the loading dialog that the request step shows.
 * A reply with an empty message fills the labels, and any other message is shown as a failure
 * dialog.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerMovementDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.TrailerMovementDetailResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MovementForDockDoorActivity extends BaseActivity implements IParseListener {

    @BindView(R.id.txtLable)
    AppTextView txtLable;
    @BindView(R.id.txtLocationName)
    AppTextView txtLocationName;
    @BindView(R.id.txtDate)
    AppTextView txtDate;
    @BindView(R.id.txtTrailerStatus)
    AppTextView txtTrailerStatus;
    @BindView(R.id.txtCarrier)
    AppTextView txtCarrier;
    @BindView(R.id.txtDriver)
    AppTextView txtDriver;
    @BindView(R.id.txtTrailer)
    AppTextView txtTrailer;
    @BindView(R.id.txtDock)
    AppTextView txtDock;
    @BindView(R.id.txtTrailerSize)
    AppTextView txtTrailerSize;
    @BindView(R.id.txtFull)
    AppTextView txtFull;

    /**
     * Comes from the "yardNumber" intent extra and stays null when the extra is absent. It is used
     * both in the header text and as the lngTrailerID of the request.
     */
    private String yardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement_dockdoor);
        // Must run after setContentView so that the bound views exist. initComponent writes to
        // txtLable straight away.
        ButterKnife.bind(this);
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void initComponent() {
        // Runs first because both the header text and the request read yardNumber.
        getIntentData();
        initTopbar();
        // Appends to whatever text the layout gives the label. For example, label text T and yard
        // number 42 become "T:42". setData later replaces this with the movement string, a space
        // and the yard number.
        txtLable.setText(txtLable.getText().toString() + ":" + yardNumber);
        requestForTrailerMovementDetail();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            yardNumber = getIntent().getStringExtra("yardNumber");
        }
    }

    private void requestForTrailerMovementDetail() {
        showLoadingDialog(false);
        TrailerMovementDetailRequest movementDetailRequest = new TrailerMovementDetailRequest();
        // Credentials and user name are read from stored preferences under these keys. The module
        // and page names identify the caller to the service.
        movementDetailRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        movementDetailRequest.message = "";
        movementDetailRequest.moduleName = "DockDoors_Mobile";
        movementDetailRequest.pageName = "TrailerMovementDetail_Mobile";
        movementDetailRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        movementDetailRequest.lngTrailerID = yardNumber;

        RequestBody body = new RequestBody();
        body.setTrailerMovementDetailRequest(movementDetailRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        // The endpoint builds the call from the envelope. WSClient tags it with
        // REQ_TRAILER_MOVMENT_DETIAL so that successResponse can route the reply back to its
        // parser.
        Call<ResponseBody> request = GlobalContext.wsEndPointListener.requestTrailerMovementDetail(requestEnvelope);
        new WSClient().request(this, WSUtils.REQ_TRAILER_MOVMENT_DETIAL, request, this);
    }

    /**
     * The binding wires only txtClose to this handler. Any id without a case here is passed on to
     * BaseActivity.onClick.
     */
    @OnClick(R.id.txtClose)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;

            case R.id.txtClose:
                onBackPressed();
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void successResponse(int responseCode, Object response) {
        // Only the trailer-movement-detail code is handled here, because it is the only request
        // this screen sends.
        switch (responseCode) {
            case WSUtils.REQ_TRAILER_MOVMENT_DETIAL:
                parseTrailerMovementDetail(response);
                break;
        }
    }

    private void parseTrailerMovementDetail(Object response) {
        try {
            // The raw reply is expected to be a String that the response class parses. A cast or
            // parse failure is caught and logged, and the finally block still hides the loading
            // dialog.
            TrailerMovementDetailResponse trailerMovementDetailResponse = new TrailerMovementDetailResponse((String) response);
            // An empty message means success. A non-empty message is the server's error text,
            // shown to the user instead of any data.
            if (TextUtils.isEmpty(trailerMovementDetailResponse.message)) {
                setData(trailerMovementDetailResponse);
            } else {
                DialogUtils.showFailureDialog(this, trailerMovementDetailResponse.message, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideLoadingDialog();
        }
    }

    private void setData(TrailerMovementDetailResponse trailerMovementDetailResponse) {
        txtLable.setText(getString(R.string.movement) + " " + yardNumber);
        String address = trailerMovementDetailResponse.fromlocationaddress;
        String city = trailerMovementDetailResponse.fromlocationcity;
        String state = trailerMovementDetailResponse.fromlocationstate;
        String postalCode = trailerMovementDetailResponse.fromlocationzipcode;
        String country = trailerMovementDetailResponse.fromlocationcountry;

        // Builds a multi-line block of name, street, "city, state postal" and country. For
        // example, city C, state S and postal P give the line "C, S P". Plain concatenation turns
        // any null part into the text "null".
        txtLocationName.setText("FROM LOCATION:\n" + trailerMovementDetailResponse.fromlocation + "\n"
                + address + "\n" + city + ", " + state + " " + postalCode + "\n" + country);

        // Each of these fields is only written when the reply value is non-empty. Otherwise the
        // view keeps the text it already had from the layout.
        if (!TextUtils.isEmpty(trailerMovementDetailResponse.arrivaldate))
            txtDate.setText(trailerMovementDetailResponse.arrivaldate);

        if (!TextUtils.isEmpty(trailerMovementDetailResponse.trailerstatus))
            txtTrailerStatus.setText(trailerMovementDetailResponse.trailerstatus);

        if (!TextUtils.isEmpty(trailerMovementDetailResponse.carriername))
            txtCarrier.setText(trailerMovementDetailResponse.carriername);

        if (!TextUtils.isEmpty(trailerMovementDetailResponse.driver))
            txtDriver.setText(trailerMovementDetailResponse.driver);

        if (!TextUtils.isEmpty(trailerMovementDetailResponse.trailer))
            txtTrailer.setText(trailerMovementDetailResponse.trailer);

        if (!TextUtils.isEmpty(trailerMovementDetailResponse.dockdoor))
            txtDock.setText(trailerMovementDetailResponse.dockdoor);

        if (!TextUtils.isEmpty(trailerMovementDetailResponse.trailersize))
            txtTrailerSize.setText(trailerMovementDetailResponse.trailersize);

        if (!TextUtils.isEmpty(trailerMovementDetailResponse.trailerpercentfull))
            txtFull.setText(trailerMovementDetailResponse.trailerpercentfull);

        // The rush flag picks the background of the location block, so rush movements look
        // different.
        if (trailerMovementDetailResponse.isRush) {
            txtLocationName.setBackgroundResource(R.drawable.driver_background_textfield_rush);
        } else {
            txtLocationName.setBackgroundResource(R.drawable.interface_textfield_full);
        }
    }

    @Override
    public void errorResponse(int responseCode, Throwable throwable) {
        // Any exception thrown while hiding the dialog or showing the failure message is logged
        // instead of crashing the screen.
        try {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, throwable.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noInternetConnection(int responseCode) {
        // A missing connection is reported with a short toast rather than a dialog.
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }
}
