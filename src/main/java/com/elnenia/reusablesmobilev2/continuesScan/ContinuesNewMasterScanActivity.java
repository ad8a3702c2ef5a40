/*
 * Runs a camera barcode scanner in continuous mode and saves each new scanned code against a
 * master label through a web-service call. A scan goes from the decode callback to performAction.
 * That method either hands the code straight back to the caller (an existing master label that has
 * no id yet) or sends a save request. The reply to that request arrives at successResponse,
 * errorResponse or noInternetConnection. The shared isWSCallDone flag blocks scans from the start
 * of a request until a reply, or the failure dialog's button, clears it, and lastScanResult skips
 * repeats of the same code. The id returned by a successful save is used by later saves and is
 * returned to the caller on close.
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
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.MasterLabelRTISaveRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.MasterLabelRTISaveResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesNewMasterScanActivity extends BaseActivity implements IParseListener {

    private DecoratedBarcodeView barcodeView;
    /**
     * Last handled code, compared case-insensitively with each new scan so the same code held
     * under the camera is handled once.
     */
    private String lastScanResult = "";
    private ImageView imgTourch;
    /**
     * isWSCallDone is true while no save request is outstanding, and the callback accepts scans
     * only then; isExistingMasterLabel comes from the launching intent.
     */
    private boolean isWSCallDone = true, isExistingMasterLabel = false;
    private RelativeLayout rlMain;
    /**
     * masterId starts from the intent and is replaced by the UID that each successful save
     * returns.
     */
    private String masterId, masterLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(ContinuesNewMasterScanActivity.this);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        // Continuous decoding keeps delivering results to the callback after each scan, so one
        // screen can take many codes.
        barcodeView.decodeContinuous(callback);
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
        getIntentData();
        permissionCheck();

        imgTourch = (ImageView) findViewById(R.id.imgTourch);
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
        final MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        // Runtime permissions are checked only above API 22; one request asks for both camera and
        // storage when either is missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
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
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 106:
                final MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
                // If camera or storage is still not granted after the request, the screen closes
                // through onBackPressed, which returns the current id and label.
                if (!marshMallowPermission.checkPermissionForCamera()
                        || !marshMallowPermission.checkPermissionForExternalStorage()) {
                    onBackPressed();
                }
                break;
        }
    }

    private void getIntentData() {
        // Missing extras leave both strings null and the flag false.
        final Intent intent = getIntent();
        if (intent != null) {
            masterId = intent.getStringExtra("masterId");
            masterLabel = intent.getStringExtra("masterLabel");
            isExistingMasterLabel = intent.getBooleanExtra("isExistingMasterLabel", false);
        }
    }

    /**
     * This Callback used to plays a notification sound and set barcode value to the TextView and manage continues scanning.
     */
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                // Ignore scans while a request is running and repeats of the last scanned code
                if (result.getText() != null && isWSCallDone) {
                    // Compared ignoring case, so "abc123" right after "ABC123" is skipped.
                    if (!StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {

                        //Plays a notification sound when the code is scanned.
                        playCaptureSound();
                        performAction(StaticUtils.getText(result.getText()));

                    }
                }

            } catch (Exception e) {
                // Any exception while handling a scan is printed and that scan dropped, so
                // decoding carries on.
                e.printStackTrace();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Handles a scanned barcode: returns it to the caller for an existing master label
     * without id, otherwise saves it to the master label.
     *
     * @param result scanned barcode
     */
    private void performAction(String result) {
        // The code must be stored and shown first, because requestForSaveMasterLabel reads it back
        // from the status view text.
        lastScanResult = result;
        barcodeView.setStatusText(lastScanResult);
        setHighlightColor();
        // For an existing master label with an empty id, no save is made; the code goes back to
        // the caller with the id and label and the screen closes.
        if (isExistingMasterLabel && TextUtils.isEmpty(masterId)) {
            Intent intent = new Intent();
            intent.putExtra("masterId", masterId);
            intent.putExtra("masterLabel", masterLabel);
            intent.putExtra("barcode", lastScanResult);
            setResult(RESULT_CANCELED, intent);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        } else {
            // Cleared before the request so that scans arriving during the call are ignored by the
            // callback.
            isWSCallDone = false;
            requestForSaveMasterLabel();
        }

    }

    /**
     * Flashes the background to the dark primary color for 200 ms, then back to black, as visual
     * feedback for a scan.
     */
    private void setHighlightColor() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                /* This method will be executed once the timer is over */
                rlMain.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }, 200);
    }

    private void requestForSaveMasterLabel() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        MasterLabelRTISaveRequest masterLabelRTISaveRequest = new MasterLabelRTISaveRequest();
        masterLabelRTISaveRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        // The RTI value is the status text that performAction set to the scanned code.
        masterLabelRTISaveRequest.rti = barcodeView.getStatusView().getText().toString();
        masterLabelRTISaveRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        masterLabelRTISaveRequest.message = "";
        masterLabelRTISaveRequest.moduleName = "MasterLabelRTISave_Mobile";
        masterLabelRTISaveRequest.pageName = "MasterLabelRTISave_Mobile";
        masterLabelRTISaveRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        masterLabelRTISaveRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        // With no master id yet, "0" is sent as the UID; the UID in the first successful response
        // becomes masterId, so later scans go to that same label.
        if (TextUtils.isEmpty(masterId)) {
            masterLabelRTISaveRequest.masterLabelUID = "0";
        } else {
            masterLabelRTISaveRequest.masterLabelUID = masterId;
        }
        masterLabelRTISaveRequest.masterLabel = "";

        RequestBody body = new RequestBody();
        body.setMasterLabelRTISaveRequest(masterLabelRTISaveRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestMasterLabelRTISave(envelope);
        new WSClient();
        // This activity is passed as listener, so the reply comes back through successResponse or
        // the failure methods with WSUtils.REQ_MASTER_LABEL_RTI_SAVE as the code.
        WSClient.request(this, WSUtils.REQ_MASTER_LABEL_RTI_SAVE, call, this);
        // Recorded under "NEW_MASTER" with the same code that updateRTIStatus later marks as
        // passed or failed.
        increaseRTICounter("NEW_MASTER", barcodeView.getStatusView().getText().toString(), "", "");

    }

    @Override
    public void successResponse(int rcode, Object responseBody) {
        // Only the save request code is handled; any other code is ignored.
        switch (rcode) {
            case WSUtils.REQ_MASTER_LABEL_RTI_SAVE:
                parseMasterLabelSave(responseBody);
                break;
        }
    }

    private void parseMasterLabelSave(Object responseBody) {
        hideLoadingDialog();
        // The response is built from the raw reply string; an empty message counts as success.
        MasterLabelRTISaveResponse masterLabelRTISaveResponse = new MasterLabelRTISaveResponse((String) responseBody);

        // On success scanning reopens at once; on failure it stays blocked until the user presses
        // the failure dialog's button.
        if (TextUtils.isEmpty(masterLabelRTISaveResponse.message)) {
            updateRTIStatus("NEW_MASTER", barcodeView.getStatusView().getText().toString(), true, null);
            isWSCallDone = true;
            masterId = masterLabelRTISaveResponse.masterLabelUID;
        } else {
            playAlertSound();
            updateRTIStatus("NEW_MASTER", barcodeView.getStatusView().getText().toString(), false, masterLabelRTISaveResponse.message);
            DialogUtils.showFailureDialog(this, masterLabelRTISaveResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    /**
     * Called when the request fails.
     *
     * @param rCode
     * @param e
     */
    @Override
    public void errorResponse(int rCode, Throwable e) {
        // Unlike a rejected save, a failed call reopens scanning at once and only shows a toast.
        playAlertSound();
        updateRTIStatus("NEW_MASTER", barcodeView.getStatusView().getText().toString(), false, e.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int rCode) {
        // Marks the scan failed with the no-connection text and reopens scanning; no alert sound
        // is played here.
        updateRTIStatus("NEW_MASTER", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    public ContinuesNewMasterScanActivity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview follows the activity lifecycle: started on resume, released on pause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events reach the scanner view first; only keys it does not consume go to the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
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

                    // The icon's selected state is kept in step with the torch by the torch
                    // listener, so it tells which way to switch.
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
                // Any other clicked id is passed to the base activity's handling.
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Always ends with RESULT_CANCELED, carrying masterId (including one gained from saves on
        // this screen) and the label.
        Intent intent = new Intent();
        intent.putExtra("masterId", masterId);
        intent.putExtra("masterLabel", masterLabel);
        setResult(RESULT_CANCELED, intent);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Sets the shared StaticUtils.IS_CAMERA_DESTROY flag before the activity is torn down.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }

}
