/*
 * Runs a continuous camera scan that ships each newly read barcode to the location passed in the
 * launching intent. When no location was passed, it instead returns the first barcode to the
 * caller and closes. The decoder callback drops repeats and reads that arrive while a request is
 * pending. Barcodes found by StaticUtils.checkRTI go through a quantity dialog; the others go
 * straight to performAction, which starts requestForShipByLocation. The isWSCallDone flag links
 * the callback, the request and the three response handlers, and the status view's text holds the
 * barcode that every request and status update reads.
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
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTITransactionOnlyRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesShipByLocationActivity extends BaseActivity implements IParseListener {
    private DecoratedBarcodeView barcodeView;
    private ImageView imgTourch;
    private RelativeLayout rlMain;
    /**
     * Destination from the "locationId" extra. If it is empty, or null because the extra is
     * absent, TextUtils.isEmpty puts the screen in scan-and-return mode.
     */
    private String locationId = "";
    /**
     * Last barcode acted on. A read that matches it, ignoring case, is dropped, so holding the
     * camera on one label ships it only once.
     */
    private String lastScanResult = "";
    /**
     * True when no request is pending. It goes false before a send and back to true after success,
     * after the failure dialog is dismissed, after an error, with no connection, or after offline
     * queueing.
     */
    private boolean isWSCallDone = true;
    private final BarcodeCallback callback = new BarcodeCallback() {

        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                // A read is handled only when it has text and no request is pending; otherwise it
                // is ignored.
                if (result.getText() != null && isWSCallDone) {
                    if (!StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                        // A negative position means the barcode is not in the non-serialized list,
                        // so it ships directly with SKU "0" and quantity "0". Otherwise the list
                        // entry at that position is shown so the user can pick the SKU and
                        // quantity.
                        final int listPosition = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                        playCaptureSound();
                        if (listPosition < 0)
                            performAction(StaticUtils.getText(result.getText()), "0", "0");
                        else {
                            // The barcode is recorded before the dialog opens, so continued
                            // decodes of the same label do not open a second dialog.
                            lastScanResult = StaticUtils.getText(result.getText());
                            DialogUtils.showNonSerializedDialog(ContinuesShipByLocationActivity.this, (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(listPosition), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog puts the chosen Common on the clicked view's tag,
                                    // and its id and qty become the request's SKU and quantity.
                                    final Common data = (Common) v.getTag();
                                    performAction(StaticUtils.getText(result.getText()), data.id, data.qty);
                                }
                            }, null, getString(R.string.barcode_s_is_non_serialized_shipped_by_location));
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while handling one decode is only logged, and scanning continues.
                e.printStackTrace();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);

        barcodeView = findViewById(R.id.barcode_scanner);
        rlMain = findViewById(R.id.rlMain);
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

    /**
     * On Android 6.0 and later, asks for camera and storage together when either one is missing.
     * Earlier versions grant both at install time.
     */
    private void permissionCheck() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
            case 106:
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
                // If either permission is still missing after this request's result, the screen
                // closes, since it cannot scan.
                if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForExternalStorage())
                    onBackPressed();

                break;
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            locationId = intent.getStringExtra("locationId");
        }
    }

    /**
     * Puts the barcode in the status view, which later steps read as the RTI, and marks it as the
     * last scan. With no destination, the barcode goes back to the caller as the "data" extra and
     * the activity finishes. Otherwise the flag is cleared and the request is sent.
     */
    private void performAction(String barcode, String skuId, String qty) {
        barcodeView.setStatusText(barcode);
        lastScanResult = barcode;
        setHighlightColor();
        if (TextUtils.isEmpty(locationId)) {
            setResult(RESULT_OK, new Intent().putExtra("data", barcodeView.getStatusView().getText().toString()));
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        } else {
            isWSCallDone = false;
            requestForShipByLocation(skuId, qty);
        }
    }

    private void setHighlightColor() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Restores the black background 200 ms later, so each accepted scan shows a brief flash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }, 200);
    }

    // Sends the ship-by-location request for the scanned RTI, or queues it when offline
    private void requestForShipByLocation(String skuId, String quantity) {
        final ShipRTITransactionOnlyRequest request = new ShipRTITransactionOnlyRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipRTITransactionOnly_Mobile";
        request.pageName = "ShipRTITransactionOnly_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        request.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        // The sender's location comes from preferences, while toLocationId below is the
        // destination from the intent.
        request.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");

        request.rti = barcodeView.getStatusView().getText().toString();
        request.toLocationId = locationId;
        request.skuId = skuId;
        request.quantity = quantity;

        RequestBody body = new RequestBody();
        body.setShipRTITransactionOnlyRequest(request);

        // When offline, the serialized body is stored with the counter entry instead of being
        // sent. The flag is reset at once because no response will arrive.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SHIP_BY_LOCATION", barcodeView.getStatusView().getText().toString(), quantity, StaticUtils.getObjectToString(body));
            isWSCallDone = true;
            return;
        }

        showLoadingDialog(getString(R.string.loading), false);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipRTITransactionOnly(envelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_SHIP_BY_LOCATION, call, this);

        // Online sends are counted with an empty body right after the call starts. The response
        // handlers then update the status of the same barcode, still shown in the status view.
        increaseRTICounter("SHIP_BY_LOCATION", barcodeView.getStatusView().getText().toString(), quantity, "");
    }

    @Override
    public void successResponse(int requestFlag, Object response) {
        switch (requestFlag) {
            case WSUtils.REQ_SHIP_BY_LOCATION:
                parseShipByLocation(response);
                break;
        }
    }

    private void parseShipByLocation(Object response) {
        hideLoadingDialog();
        final CommonResponse shipRTIResponse = new CommonResponse((String) response);
        // An empty message means success and scanning resumes at once. Otherwise the message is
        // recorded and shown, and scanning resumes only when the failure dialog's button is
        // tapped.
        if (TextUtils.isEmpty(shipRTIResponse.message)) {
            updateRTIStatus("SHIP_BY_LOCATION", barcodeView.getStatusView().getText().toString(), true, null);
            isWSCallDone = true;
        } else {
            updateRTIStatus("SHIP_BY_LOCATION", barcodeView.getStatusView().getText().toString(), false, shipRTIResponse.message);
            playAlertSound();
            DialogUtils.showFailureDialog(ContinuesShipByLocationActivity.this, shipRTIResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    @Override
    public void errorResponse(int requestFlag, Throwable throwableResponse) {
        playAlertSound();
        // On a transport error, the barcode is marked failed with the exception message and
        // scanning resumes without a dialog.
        updateRTIStatus("SHIP_BY_LOCATION", barcodeView.getStatusView().getText().toString(), false, throwableResponse.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int requestFlag) {
        // Marks the barcode failed with the no-connection text so it is tracked like any other
        // failure.
        updateRTIStatus("SHIP_BY_LOCATION", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera decodes only while the screen is in the foreground; onPause stops it again.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * Function :  Method used to display torch on scanned barcode image
     *
     * @param keyCode  : keyCode of keys
     * @param keyEvent : KeyEvent of keys Pressed/not pressed
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The barcode view gets the key first, and only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, keyEvent) || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    @OnClick({R.id.txtClose, R.id.imgTourch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtClose:
                onBackPressed();
                break;
            case R.id.imgTourch:
                try {
                    // The torch state is read from the icon's selected flag, which the torch
                    // listener set up in onCreate keeps in step with the camera.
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
        // Both the close button and back report a cancel, so on this path the caller gets no
        // "data" extra.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {

        // Sets a shared static flag in StaticUtils before the activity is torn down.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();

    }
}
