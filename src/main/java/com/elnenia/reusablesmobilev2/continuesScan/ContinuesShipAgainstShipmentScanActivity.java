/*
 * Runs a continuous camera barcode scan that ships each scanned item against a shipment whose
 * details arrive as intent extras. Every decode goes through the callback, which drops repeats and
 * scans made while a request is pending, may ask the user to pick a non-serialized entry, and then
 * calls performAction. performAction either sends the ship request (or stores it when offline) or
 * hands the scan text back to the caller and finishes. The isWSCallDone flag is shared between the
 * callback and the response handlers: it is cleared before each request and set again once that
 * request is settled. Outcomes are recorded through increaseRTICounter and updateRTIStatus, keyed
 * by the status text.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTINoTrailerScannerRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesShipAgainstShipmentScanActivity extends BaseActivity implements IParseListener {

    private DecoratedBarcodeView barcodeView;
    /**
     * Gate for the callback: while false, every decode is ignored so only one ship request is in
     * flight.
     */
    private boolean isWSCallDone = true;
    private ImageView imgTourch;
    /**
     * Compared case-insensitively with each decode so a code held in front of the camera is
     * handled once; starts empty so the first scan always passes.
     */
    private String lastScanResult = "";
    private RelativeLayout rlMain;
    /**
     * Filled from intent extras; any extra that is absent stays null.
     */
    private String locationId, bol, trailer, carrier, dock, method, typeId, pickupId, reference, stop, type;
    /**
     * Defaults to true when the extra is absent, which makes an empty pickupId block shipping in
     * performAction.
     */
    private boolean isPickupRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);
        barcodeView = findViewById(R.id.barcode_scanner);
        rlMain = findViewById(R.id.rlMain);
        // Continuous mode keeps calling the callback for every decode instead of stopping after
        // the first.
        barcodeView.decodeContinuous(callback);
        // The dimension is read in pixels, hence the pixel unit rather than sp.
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
        getIntentData();
        permissionCheck();
        imgTourch = findViewById(R.id.imgTourch);
        // Keeps imgTourch's selected state in step with the real torch, which onClick reads to
        // decide whether to switch it on or off.
        barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                imgTourch.setSelected(true);
            }

            @Override
            public void onTorchOff() {
                imgTourch.setSelected(false);
            }
        });
        initializeEMDKAndDisableScanner();
    }

    /**
     * Runtime permissions apply only above API 22; if either camera or storage is missing, both
     * are requested together.
     */
    private void permissionCheck() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage();
            } else if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For request code 106, both permissions are re-checked and the screen closes with
            // RESULT_CANCELED if either is still denied.
            case 106:
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
                if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForExternalStorage()) {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * With a null intent every shipment field stays null, which later sends scans back to the
     * caller instead of shipping them.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            locationId = intent.getStringExtra("locationId");
            bol = intent.getStringExtra("bol");
            trailer = intent.getStringExtra("trailer");
            carrier = intent.getStringExtra("carrier");
            dock = intent.getStringExtra("dock");
            method = intent.getStringExtra("method");
            typeId = intent.getStringExtra("typeId");
            pickupId = intent.getStringExtra("pickupId");
            reference = intent.getStringExtra("reference");
            stop = intent.getStringExtra("stop");
            type = intent.getStringExtra("type");
            isPickupRequired = intent.getBooleanExtra("isPickupRequired", true);
        }
    }

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(final BarcodeResult result) {
            try {
                // Skips null text, scans made while a request is pending, and repeats of the last
                // handled code.
                if (result.getText() != null && isWSCallDone && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                    // The index selects an entry in the global non-serialized barcode list; a
                    // negative value ships the scan with skuId and quantity "0".
                    int index = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                    playCaptureSound();
                    if (index < 0) {
                        performAction(StaticUtils.getText(result.getText()), "0", "0");
                    } else {
                        if ((!TextUtils.isEmpty(locationId) && !TextUtils.isEmpty(bol))) {
                            // Set before the dialog opens because isWSCallDone is still true, so
                            // without it repeated decodes would open more dialogs.
                            lastScanResult = StaticUtils.getText(result.getText());
                            DialogUtils.showNonSerializedDialog(ContinuesShipAgainstShipmentScanActivity.this,
                                    GlobalContext.getInstance().getNonSerializeBarcodeList().get(index),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The clicked view's tag carries the chosen entry,
                                            // whose id and qty become the skuId and quantity.
                                            Common listItem = (Common) v.getTag();
                                            performAction(StaticUtils.getText(result.getText()), listItem.id, listItem.qty);
                                        }
                                    }, null, getString(R.string.barcode_s_is_non_serialized_shipped_against_shipped));
                        } else {
                            performAction(StaticUtils.getText(result.getText()), "0", "0");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    private void performAction(String result, String skuID, String qty) {
        // The status text is the value later read back by the response handlers and returned as
        // the "data" extra.
        barcodeView.setStatusText(result);
        lastScanResult = result;
        setHighlightColor();
        // Without complete shipment details the scan is handed back to the caller instead of being shipped
        if (!(TextUtils.isEmpty(locationId) && !pref.getBoolean("IS_OFFLINE")) && !TextUtils.isEmpty(bol) && !TextUtils.isEmpty(typeId) &&
                !TextUtils.isEmpty(carrier) && !TextUtils.isEmpty(method) &&
                (!(type.equalsIgnoreCase("Tendered") && TextUtils.isEmpty(reference))
                        && !(type.equalsIgnoreCase("MS") && TextUtils.isEmpty(stop))) &&
                !(type.equalsIgnoreCase("MS") && TextUtils.isEmpty(stop)) &&
                !(isPickupRequired && TextUtils.isEmpty(pickupId))) {
            // Locations may be empty only when offline; for example, an empty locationId with
            // IS_OFFLINE true still ships. Clearing the gate first makes the callback drop scans
            // until a handler resets it.
            isWSCallDone = false;
            requestShipRTINoTrailerScanner(result, skuID, qty);
        } else {
            // The scan text goes back with RESULT_OK so the caller can fill in the missing
            // shipment details.
            Intent output = new Intent();
            output.putExtra("data", barcodeView.getStatusView().getText().toString());
            setResult(RESULT_OK, output);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
    }

    /**
     * Gives visual feedback by turning the background primary dark, then black again after 200 ms.
     */
    private void setHighlightColor() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }, 200);
    }

    /**
     * Empty ids are sent as "0", while trailer, typeId, reference and stop are passed as they are,
     * null included.
     */
    private void requestShipRTINoTrailerScanner(String strRTINumber, String skuID, String qty) {
        ShipRTINoTrailerScannerRequest shipRTINoTrailerScannerRequest = new ShipRTINoTrailerScannerRequest();
        shipRTINoTrailerScannerRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        shipRTINoTrailerScannerRequest.message = "";
        shipRTINoTrailerScannerRequest.moduleName = "ShipAgainstShipment_Mobile";
        shipRTINoTrailerScannerRequest.pageName = "ShipRTINoTrailerScanner_Mobile";
        shipRTINoTrailerScannerRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        shipRTINoTrailerScannerRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        shipRTINoTrailerScannerRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");

        // Fixed values for fields this screen does not collect.
        shipRTINoTrailerScannerRequest.bolOverride = "false";
        shipRTINoTrailerScannerRequest.driver = "";
        shipRTINoTrailerScannerRequest.freightTermId = "0";
        shipRTINoTrailerScannerRequest.lngQuantity = qty;
        shipRTINoTrailerScannerRequest.skuId = skuID;
        shipRTINoTrailerScannerRequest.transDate = "";
        shipRTINoTrailerScannerRequest.toLocationId = (TextUtils.isEmpty(locationId) ? "0" : locationId);
        shipRTINoTrailerScannerRequest.shipmentId = (TextUtils.isEmpty(bol) ? "0" : bol);
        shipRTINoTrailerScannerRequest.trailer = trailer;
        shipRTINoTrailerScannerRequest.rti = strRTINumber;
        shipRTINoTrailerScannerRequest.shipmentTypeID = typeId;
        shipRTINoTrailerScannerRequest.tenderNumber = reference;
        shipRTINoTrailerScannerRequest.stopNumber = stop;
        shipRTINoTrailerScannerRequest.carrierId = (TextUtils.isEmpty(carrier) ? "0" : carrier);
        shipRTINoTrailerScannerRequest.dockDoorId = (TextUtils.isEmpty(dock) ? "0" : dock);
        shipRTINoTrailerScannerRequest.shipMethodId = (TextUtils.isEmpty(method) ? "0" : method);
        shipRTINoTrailerScannerRequest.pickupLocationID = (TextUtils.isEmpty(pickupId) ? "0" : pickupId);

        RequestBody body = new RequestBody();
        body.setShipRTINoTrailerScannerRequest(shipRTINoTrailerScannerRequest);

        // Offline, the serialized body is stored with the counter for later sending, and the gate
        // reopens at once because no response will arrive.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SHIP_AGAINST_SHIPMENT",
                    strRTINumber, qty, StaticUtils.getObjectToString(body));
            isWSCallDone = true;
            return;
        }

        // Online, WSClient reports back to this listener with REQ_SHIP_RTI_NO_TRAILER_SCANNER,
        // which successResponse uses to route the reply.
        showLoadingDialog(false);
        RequestEnvelope useRequest = new RequestEnvelope();
        useRequest.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipRTINoTrailerScanner(useRequest);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_SHIP_RTI_NO_TRAILER_SCANNER, call, this);

        // The counter is also raised online, with an empty body because the request has already
        // been sent.
        increaseRTICounter("SHIP_AGAINST_SHIPMENT",
                strRTINumber, qty, "");
    }

    @Override
    public void successResponse(final int request, final Object response) {
        // Only the ship request code is handled; other codes are ignored.
        switch (request) {
            case WSUtils.REQ_SHIP_RTI_NO_TRAILER_SCANNER:
                parseShipRTINoTrailerScanner(response);
                break;
        }
    }

    /**
     * An empty message means success: the scan is marked shipped and scanning resumes. Otherwise
     * the failure is recorded, and the gate reopens only when the failure dialog is dismissed, so
     * scanning pauses until the user acknowledges it.
     */
    private void parseShipRTINoTrailerScanner(Object response) {
        hideLoadingDialog();
        final CommonResponse wsRes = new CommonResponse((String) response);
        if (TextUtils.isEmpty(wsRes.message)) {
            updateRTIStatus("SHIP_AGAINST_SHIPMENT",
                    barcodeView.getStatusView().getText().toString(), true, null);
            isWSCallDone = true;
        } else {
            updateRTIStatus("SHIP_AGAINST_SHIPMENT",
                    barcodeView.getStatusView().getText().toString(), false, wsRes.message);
            playAlertSound();
            DialogUtils.showFailureDialog(this, wsRes.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    @Override
    public void errorResponse(int request, Throwable throwable) {
        // A transport failure is recorded with the throwable's message, and the gate reopens so
        // scanning can go on.
        playAlertSound();
        updateRTIStatus("SHIP_AGAINST_SHIPMENT",
                barcodeView.getStatusView().getText().toString(), false, throwable.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(ContinuesShipAgainstShipmentScanActivity.this,
                getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int request) {
        // Marks the pending scan as failed with the no-connection text and reopens the gate.
        updateRTIStatus("SHIP_AGAINST_SHIPMENT",
                barcodeView.getStatusView().getText().toString(), false,
                getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(ContinuesShipAgainstShipmentScanActivity.this,
                getString(R.string.internet_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera preview and decoding follow the activity lifecycle, starting on resume and
        // stopping on pause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the barcode view first; only those it does not handle reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Bound through the generated view binding; other ids fall through to the base activity.
     */
    @OnClick({R.id.txtClose, R.id.imgTourch})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtClose:
                onBackPressed();
                break;

            case R.id.imgTourch:
                try {
                    // Relies on the selected state that the torch listener set, so the toggle
                    // matches the real torch.
                    if (imgTourch.isSelected()) {
                        barcodeView.setTorchOff();
                    } else {
                        barcodeView.setTorchOn();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves with RESULT_CANCELED and no data, which also happens when permissions are
        // refused.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    protected void onDestroy() {
        // Set before super so the flag is already raised while the base class tears down.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }

}
