/*
 * Shows the trailer and ship-to details of one shipment, identified by the shipmentNumber intent
 * extra. onCreate sets the layout and binds the views. It then reads the extra, appends it to the
 * header label, and sends one web-service request while a loading dialog is shown. The result
 * returns through the IParseListener callbacks: successResponse parses the body and fills the text
 * views, while errorResponse and noInternetConnection report the failure, and each of these paths
 * hides the loading dialog. The Details button passes the same shipment number on to
 * ShipmentSKUListActivity.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.functional.ShipmentSKUListActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentTrailerInfoRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.ShipmentTrailerInfoResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ShipmentTrailerInfoForDockDoorActivity extends BaseActivity implements IParseListener {

    /**
     * Set once from the intent and used three times: in the header label, as the request's
     * shipmentId, and as the extra passed to the SKU list. It is null when the extra is missing.
     */
    private String shipmentNumber;


    @BindView(R.id.txtLable)
    AppTextView txtLable;
    @BindView(R.id.txtTrailer)
    AppTextView txtTrailer;
    @BindView(R.id.txtDate)
    AppTextView txtDate;
    @BindView(R.id.txtDock)
    AppTextView txtDock;
    @BindView(R.id.txtWeight)
    AppTextView txtWeight;
    @BindView(R.id.txtRoute)
    AppTextView txtRoute;
    @BindView(R.id.txtShipmentType)
    AppTextView txtShipmentType;
    @BindView(R.id.txtCarrier)
    AppTextView txtCarrier;
    @BindView(R.id.txtMethod)
    AppTextView txtMethod;


    @BindView(R.id.txtLocationName)
    AppTextView txtLocationName;
    @BindView(R.id.txtProNumber)
    AppTextView txtProNumber;
    @BindView(R.id.txtSealNumber)
    AppTextView txtSealNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. bind must follow setContentView so the views exist, and
        // initComponent must follow bind because it writes to txtLable.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_trailerinfo_dockdoor);
        ButterKnife.bind(this);
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void initComponent() {
        getIntentData();
        initTopbar();
        // Appends to the label's layout text: label text L with number 123 becomes "L:123". This
        // must run after getIntentData, or the suffix reads "null". setData later replaces this
        // text on success.
        txtLable.setText(txtLable.getText().toString() + ":" + shipmentNumber);
        requestForShipmentTrailerInfo();
    }


    private void getIntentData() {
        if (getIntent() != null) {
            shipmentNumber = getIntent().getStringExtra("shipmentNumber");
        }
    }

    private void requestForShipmentTrailerInfo() {
        // The dialog is shown before the call and hidden by whichever callback handles this
        // request.
        showLoadingDialog(false);
        ShipmentTrailerInfoRequest request = new ShipmentTrailerInfoRequest();
        // The access code and user name are read from AppPreferences on every request, and message
        // is sent empty.
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment_Mobile";
        request.pageName = "ShipToLocationByShipmentID_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        request.shipmentId = shipmentNumber;

        // The endpoint takes the whole envelope, so the request is wrapped first in a body and
        // then in an envelope.
        RequestBody requestBody = new RequestBody();
        requestBody.setShipmentTrailerInfo(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipmentTrailerInfo(requestEnvelope);
        new WSClient();
        // REQ_SHIPMENT_TRAILER_INFO is passed as the module id and comes back in the callbacks,
        // where it selects the parser. This activity is the listener for every outcome.
        WSClient.request(this, WSUtils.REQ_SHIPMENT_TRAILER_INFO, call, this);
    }

    /**
     * The annotation tells the binding class to attach listeners to these three ids. Any other id
     * falls through to the base class handler.
     */
    @OnClick({R.id.txtClose, R.id.rlMainLayout, R.id.txtDetails})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtClose: {
                onBackPressed();
                break;
            }
            case R.id.rlMainLayout: {
                // Tapping the background dismisses the soft keyboard.
                StaticUtils.hideKeyBoard(this);
                break;
            }
            case R.id.txtDetails: {
                navigateToShipmentSkuDetail();
                break;
            }
            default:
                super.onClick(view);
                break;
        }
    }

    private void navigateToShipmentSkuDetail() {
        Intent intent = new Intent(this, ShipmentSKUListActivity.class);
        // The outgoing extra key is shipmentId, not the shipmentNumber key that getIntentData
        // reads.
        intent.putExtra("shipmentId", shipmentNumber);
        navigateActivity(intent);
    }

    @Override
    public void successResponse(int moduleId, Object response) {
        switch (moduleId) {
            case WSUtils.REQ_SHIPMENT_TRAILER_INFO: {
                parseShipmentTrailerInfo(response);
                break;
            }
        }
    }

    /**
     * The response is taken as the raw body String, which the response constructor parses. A
     * non-empty message means the server reported an error, and that message is shown instead of
     * data. A parse or cast exception is only logged, leaving the screen unfilled. The finally
     * block hides the loading dialog in every case.
     */
    private void parseShipmentTrailerInfo(Object response) {
        try {
            ShipmentTrailerInfoResponse shipmentTrailerInfoResponse = new ShipmentTrailerInfoResponse((String) response);
            if (TextUtils.isEmpty(shipmentTrailerInfoResponse.message)) {
                setData(shipmentTrailerInfoResponse);
            } else {
                DialogUtils.showFailureDialog(this, shipmentTrailerInfoResponse.message, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideLoadingDialog();
        }
    }

    private void setData(ShipmentTrailerInfoResponse shipmentTrailerInfoResponse) {
        // Replaces the label built in initComponent with the string resource, " # " and the
        // number. For example, number 123 gives "<shipment text> # 123".
        txtLable.setText(getString(R.string.shipment) + " # " + shipmentNumber);
        String address = shipmentTrailerInfoResponse.shipToAddress;
        String city = shipmentTrailerInfoResponse.shipToCity;
        String shipToState = shipmentTrailerInfoResponse.shipToState;
        String shipToZipCode = shipmentTrailerInfoResponse.shipToZipCode;
        String shipToCountry = shipmentTrailerInfoResponse.shipToCountry;

        // The ship-to block is built without checks, so it is always overwritten. Each part sits
        // on its own line, with city, state and zip sharing one line: city A, state B and zip 1
        // give "A, B 1".
        txtLocationName.setText("SHIP TO:\n" + shipmentTrailerInfoResponse.locationName + "\n" + address + "\n" + city + ", " + shipToState + " " + shipToZipCode + "\n" + shipToCountry);

        // Each remaining field is set only when it is neither null nor empty, so a missing value
        // keeps the view's current text.
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.shipDate)) {
            txtDate.setText(shipmentTrailerInfoResponse.shipDate);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.shipmentType)) {
            txtShipmentType.setText(shipmentTrailerInfoResponse.shipmentType);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.carrierLocation)) {
            txtCarrier.setText(shipmentTrailerInfoResponse.carrierLocation);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.shipmentMethodId)) {
            txtMethod.setText(shipmentTrailerInfoResponse.shipmentMethodId);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.trailer)) {
            txtTrailer.setText(shipmentTrailerInfoResponse.trailer);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.dockDoor)) {
            txtDock.setText(shipmentTrailerInfoResponse.dockDoor);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.weight)) {
            txtWeight.setText(shipmentTrailerInfoResponse.weight);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.routeId)) {
            txtRoute.setText(shipmentTrailerInfoResponse.routeId);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.proNumber)) {
            txtProNumber.setText(shipmentTrailerInfoResponse.proNumber);
        }
        if (!TextUtils.isEmpty(shipmentTrailerInfoResponse.sealNumber)) {
            txtSealNumber.setText(shipmentTrailerInfoResponse.sealNumber);
        }
    }

    @Override
    public void errorResponse(int moduleId, Throwable error) {
        // Hides the dialog before showing the failure. Any exception raised while doing so is
        // logged rather than thrown out of the callback.
        try {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, error.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noInternetConnection(int moduleId) {
        // No response arrives in this case, so the dialog is closed here and a toast is shown
        // instead of a failure dialog.
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }
}
