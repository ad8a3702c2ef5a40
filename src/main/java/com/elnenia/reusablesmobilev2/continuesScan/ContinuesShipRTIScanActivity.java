/*
 * Runs a continuous camera barcode scanner. Each newly scanned RTI is sent as a ship request
 * against the bol and destination location from the launching intent; if either is missing, the
 * first scan is returned as the activity result instead. The barcode callback drops repeat scans
 * and scans that arrive while a request is pending, using lastScanResult and isWSCallDone. When
 * StaticUtils.checkRTI finds the code in the non-serialized list, a dialog asks for the SKU and
 * quantity before performAction runs. requestForShipRTI either hands the serialized request to
 * increaseRTICounter when offline or sends it through WSClient, whose callbacks record the outcome
 * with updateRTIStatus and reopen scanning by setting isWSCallDone.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.app.Activity;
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
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesShipRTIScanActivity extends BaseActivity implements
        IParseListener{
    /**
     * Set from the intent extras, so either can become null; performAction treats null like empty
     * and then switches to return-the-scan mode.
     */
    private String locationId = "", bol = "";
    private DecoratedBarcodeView barcodeView;
    private ImageView imgTourch;
    private RelativeLayout rlMain;
    /**
     * Text of the last accepted barcode; the callback ignores a scan equal to it ignoring case, so
     * a code held in front of the camera is not sent again until a different code is read.
     */
    private String lastScanResult = "";
    /**
     * Scan gate: cleared before a ship request and set back to true on success, on error, on no
     * connection, in offline mode, or when the failure dialog is dismissed; while false every
     * decoded barcode is dropped.
     */
    private boolean isWSCallDone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);
        barcodeView = findViewById(R.id.barcode_scanner);
        rlMain = findViewById(R.id.rlMain);
        // decodeContinuous keeps delivering results to callback rather than stopping after the
        // first decode, which is why the callback does its own de-duplication.
        barcodeView.decodeContinuous(callback);
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
        getIntentData();
        permissionCheck();

        imgTourch = findViewById(R.id.imgTourch);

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

    private void permissionCheck() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);

        // Runtime permissions apply only from API 23, so below that nothing is requested; a
        // missing camera or storage permission triggers one combined request for both.
        if (Build.VERSION.SDK_INT > 22) {
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage();
            } else {
                if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                    marshMallowPermission.requestPermissionForCameraAndExternalStorage();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 106, if camera or storage is still not granted after the prompt, the
        // screen closes with RESULT_CANCELED through onBackPressed.
        if (requestCode == 106) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
            if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForExternalStorage()) {
                onBackPressed();
            }
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            locationId = intent.getStringExtra("locationId");
            bol = intent.getStringExtra("bol");
        }
    }

    /**
     * skuId and quantity are "0" for serialized scans, or the values from the dialog otherwise.
     * The status text is set first because the return intent and the later updateRTIStatus calls
     * read the barcode back from the status view, not from result.
     */
    private void performAction(String result, String skuId, String quantity) {
        lastScanResult = result;
        barcodeView.setStatusText(result);
        setHighlightColor();
        // Without both a location and a bol, the activity acts as a plain scanner: it finishes
        // with RESULT_OK and puts the scanned text under "data".
        if (TextUtils.isEmpty(locationId) || TextUtils.isEmpty(bol)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("data", barcodeView.getStatusView().getText().toString());
            setResult(Activity.RESULT_OK, returnIntent);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        } else {
            // Cleared before the request so that codes decoded while it runs are ignored; offline
            // mode sets it back at once.
            isWSCallDone = false;
            requestForShipRTI(result, skuId, quantity);
        }
    }

    private void setHighlightColor() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Flashes the background to the dark primary color and restores black 200 ms later as
        // visual feedback for an accepted scan.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }, 200);
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(final BarcodeResult result) {
            try {
                if (result.getText() != null) {
                    // Example: scanning "ABC" and then "abc" sends only once because of
                    // equalsIgnoreCase, while "ABC" and then "XYZ" sends both, each after the
                    // previous request has finished.
                    if (isWSCallDone && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                        int index = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                        playCaptureSound();
                        // A negative index means the code is not in the non-serialized barcode
                        // list, so it ships with SKU "0" and quantity "0".
                        if (index < 0) {
                            performAction(StaticUtils.getText(result.getText()), "0", "0");
                        } else {
                            Common common = (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(index);
                            // Stored before the dialog opens so that repeated reads of the same
                            // code do not open a second dialog; shipping waits for the dialog's
                            // click, which supplies the SKU id and quantity through the clicked
                            // view's tag.
                            lastScanResult = StaticUtils.getText(result.getText());
                            DialogUtils.showNonSerializedDialog(ContinuesShipRTIScanActivity.this, common, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Common common = (Common) v.getTag();
                                    performAction(StaticUtils.getText(result.getText()), common.id, common.qty);
                                }
                            }, null, getString(R.string.barcode_s_is_non_serialized_shipped));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from text handling, the list lookup or the dialog is only printed,
                // so that scan is lost but scanning continues.
                e.printStackTrace();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to the scanner view first; only the ones it does not handle reach the
        // default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private void requestForShipRTI(String rti, String skuId, String quantity) {
        ShipRTIRequest shipRTIRequest = new ShipRTIRequest();
        // The access code, user, device and origin location come from stored preferences, while
        // toLocationId and supplierBOL come from the intent.
        shipRTIRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        shipRTIRequest.message = "";
        shipRTIRequest.moduleName = "ShipASN_Mobile";
        shipRTIRequest.pageName = "ShipASN_Mobile";
        shipRTIRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        shipRTIRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        shipRTIRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        shipRTIRequest.rti = rti;
        shipRTIRequest.supplierBOL = bol;
        shipRTIRequest.toLocationId = locationId;
        shipRTIRequest.quantity = quantity;
        shipRTIRequest.skuId = skuId;

        RequestBody body = new RequestBody();
        body.setShipRTIRequest(shipRTIRequest);

        // Offline, the serialized request body is passed to increaseRTICounter and no network call
        // is made, so no callback will follow; isWSCallDone must be reset here or scanning would
        // stay blocked.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SHIP_RTI", rti, quantity, StaticUtils.getObjectToString(body));
            isWSCallDone = true;
            return;
        }

        showLoadingDialog(getString(R.string.loading), false);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);
        final Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipRTI(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_SHIP_RTI, call, ContinuesShipRTIScanActivity.this);
        // Online, the counter is updated with an empty body after the call has been handed to
        // WSClient; the result arrives later through successResponse, errorResponse or
        // noInternetConnection.
        increaseRTICounter("SHIP_RTI", rti, quantity, "");
    }

    @Override
    public void successResponse(int requestCode, Object object) {
        switch (requestCode) {
            case WSUtils.REQ_SHIP_RTI:
                parseShipRTI(object);
                break;
        }
    }

    private void parseShipRTI(Object object) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) object);
        // An empty message in the parsed response counts as success and any message as failure; on
        // failure, scanning stays blocked until the user dismisses the failure dialog.
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("SHIP_RTI", barcodeView.getStatusView().getText().toString(), true, null);
            isWSCallDone = true;
        } else {
            updateRTIStatus("SHIP_RTI", barcodeView.getStatusView().getText().toString(), false, commonResponse.message);
            playAlertSound();
            DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isWSCallDone = true;
                }
            });
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // Transport errors, like a missing connection, record a failed status for the barcode
        // shown in the status view and reopen scanning immediately.
        playAlertSound();
        updateRTIStatus("SHIP_RTI", barcodeView.getStatusView().getText().toString(), false, t.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int requestCode) {
        updateRTIStatus("SHIP_RTI", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    @OnClick({R.id.txtClose, R.id.imgTourch})
    @Override
    public void onClick(View view) {
        // Clicks on txtClose and imgTourch arrive through the ButterKnife binding, and other ids
        // go to BaseActivity; the torch state is read from the icon's selected flag, which the
        // torch listener keeps in step.
        switch (view.getId()) {
            case R.id.txtClose:
                onBackPressed();
                break;

            case R.id.imgTourch:
                try {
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
        }
    }

    @Override
    public void onBackPressed() {
        // Both the close button and Back return RESULT_CANCELED; only the scan-only path in
        // performAction finishes with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Records in a static flag that this camera screen has been destroyed, before the
        // superclass teardown runs.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
