/*
 * Runs a continuous camera barcode scan that either receives each scanned item into a location at
 * a dock door or hands the scan back to the calling screen when dock details are missing. The
 * scanner callback filters each decode and, for codes that StaticUtils.checkRTI finds, asks for a
 * SKU and quantity through a dialog. It then passes the scan to performAction, which either
 * finishes with the scan as the result or builds a request in requestForRequestRTI. That request
 * is stored offline or sent through WSClient, whose callbacks record the outcome with
 * updateRTIStatus. The shared flag isWSCallDone blocks new scans while a request is pending, and
 * lastScanResult drops repeated reads of the same code.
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
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTILocationWithDockScannerRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesReceiveByLocationDockDoorActivity extends BaseActivity implements IParseListener {
    private ImageView imgTourch;
    private DecoratedBarcodeView barcodeView;
    /**
     * Starts empty but is overwritten from the intent, possibly with null; every check uses
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String locationId = "";
    /**
     * When true, a scan may go to the server without a locationId, and the request then carries
     * toLocationId "0".
     */
    private boolean isOptional = false;
    private boolean isWSCallDone = true; //when response come set to true, otherwise false
    /**
     * Compared case-insensitively with each decoded text, so a code held in front of the camera is
     * handled once until a different code is read.
     */
    private String lastScanResult = "";
    private RelativeLayout rlMain;
    /**
     * All three must be non-empty, or performAction returns the scan to the caller instead of
     * calling the service.
     */
    private String dockDoorId, carrierId, trailer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);

        ButterKnife.bind(this);
        barcodeView = findViewById(R.id.barcode_scanner);
        rlMain = findViewById(R.id.rlMain);
        barcodeView.decodeContinuous(callback);
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
        // Must fill the fields before any scan reaches performAction, which reads them to choose
        // between returning the scan and sending a request.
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
     * marsh mallow permission check for external storage and camera access
     */
    private void permissionCheck() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        // Runtime permissions exist only above API 22; on older releases they are granted at
        // install, so nothing is requested.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A single combined request is made whether the camera or the storage permission is
            // the one missing.
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage();
            } else {
                if (!marshMallowPermission.checkPermissionForExternalStorage())
                    marshMallowPermission.requestPermissionForCameraAndExternalStorage();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If either permission is still denied after request code 106, the screen closes with
        // RESULT_CANCELED through onBackPressed.
        if (requestCode == 106) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
            if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForExternalStorage()) {
                onBackPressed();
            }
        }
    }

    /*
     * get all data from intent that's are coming from previous screen
     * */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            locationId = intent.getStringExtra("locationId");
            isOptional = intent.getBooleanExtra("isOptional", false);
            carrierId = intent.getStringExtra("carrierId");
            trailer = intent.getStringExtra("trailer");
            dockDoorId = intent.getStringExtra("dockDoorId");
        }
    }

    /*
    * briefly highlights the scanner background after a scan
    * */
    private void setHighlightColor() {
        // Flashes the primary dark colour, then resets to black after 200 ms on the UI thread's
        // Handler.
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }, 200);
    }

    /**
     * Records the scan and shows it as status text before deciding. Example: with isOptional false
     * and locationId "", the first test holds, so the activity finishes with RESULT_OK and a
     * "data" extra equal to the status text just set to scanResult.
     */
    private void performAction(String scanResult, String skuId, String quantity) {
        lastScanResult = scanResult;
        barcodeView.setStatusText(scanResult);
        setHighlightColor();
        if ((TextUtils.isEmpty(locationId) && !isOptional) ||
                TextUtils.isEmpty(carrierId) ||
                TextUtils.isEmpty(dockDoorId) ||
                TextUtils.isEmpty(trailer)) { //unable to call RECEIVE RTI WS
            StaticUtils.hideKeyBoard(ContinuesReceiveByLocationDockDoorActivity.this);
            Intent intent = new Intent();
            intent.putExtra("data", barcodeView.getStatusView().getText().toString());
            setResult(Activity.RESULT_OK, intent);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        } else {
            // Cleared before the request so the scanner callback ignores new codes until a
            // response, an error or the offline path sets it back.
            isWSCallDone = false;
            requestForRequestRTI(scanResult, skuId, quantity);
        }
    }

    /*
   * scanner callback
   * */
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(final BarcodeResult result) {
            try {
                // A decode is handled only if its text is non-null, no request is pending, and it
                // differs from lastScanResult, ignoring case.
                if (result.getText() != null && isWSCallDone && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                    // A negative index means the code is not in the non-serialized list; otherwise
                    // it indexes GlobalContext's non-serialize barcode list.
                    final int rtiPosition = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                    playCaptureSound();

                    if (rtiPosition < 0) {
                        performAction(StaticUtils.getText(result.getText()), "0", "0");
                    } else if ((!TextUtils.isEmpty(locationId)) || isOptional) {
                        // Set before the dialog opens so further decodes of the same code do not
                        // open more dialogs while it is shown.
                        lastScanResult = StaticUtils.getText(result.getText());
                        DialogUtils.showNonSerializedDialog(ContinuesReceiveByLocationDockDoorActivity.this, (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(rtiPosition), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog's clicked view carries the chosen Common as its tag;
                                // its id and qty become the request's skuId and quantity.
                                Common common = (Common) v.getTag();
                                performAction(StaticUtils.getText(result.getText()), common.id, common.qty);
                            }
                        }, null, getString(R.string.barcode_s_is_non_serialized_received));
                    } else {
                        // Reached only when locationId is empty and isOptional is false, so
                        // performAction will take its first branch and return the scan to the
                        // caller.
                        performAction(StaticUtils.getText(result.getText()), "0", "0");
                    }

                }
            } catch (Exception e) {
                // Exceptions are swallowed so one bad decode does not stop continuous scanning.
                e.printStackTrace();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    private void requestForRequestRTI(String rti, String skuId, String quantity) {
        ReceiveRTILocationWithDockScannerRequest request = new ReceiveRTILocationWithDockScannerRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        // toLocationId is the target location; the separate locationId field below comes from the
        // "LOCATION_ID" preference.
        if (isOptional) request.toLocationId = "0";
        else request.toLocationId = locationId;
        request.rti = rti;
        request.skuId = skuId;
        request.quantity = quantity;
        request.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        request.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        request.flagMessage = "";
        request.message = "";
        request.moduleName = "ReceiveRTI_Mobile";
        request.pageName = "ReceiveRTI_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        request.transDate = "";

        request.carrierID = carrierId;
        request.trailer = trailer;
        request.dockDoorID = dockDoorId;

        RequestBody requestBody = new RequestBody();
        requestBody.setReceiveRTILocationWithDockScannerRequest(request);

        // Offline, the serialized request body is stored with the counter, and the gate reopens at
        // once because no response will arrive.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("RECEIVE_RTI_DOCKDOOR", barcodeView.getStatusView().getText().toString(), quantity, StaticUtils.getObjectToString(requestBody));
            isWSCallDone = true;
        } else {
            // Online, the loading dialog stays up until one of the WSClient callbacks hides it;
            // the counter is increased with an empty payload.
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestReceiveRTILocationWithDockDoor(requestEnvelope);
            new WSClient();
            WSClient.request(this, WSUtils.REQ_RECEIVE_BY_LOCATION, call, this);
            increaseRTICounter("RECEIVE_RTI_DOCKDOOR", barcodeView.getStatusView().getText().toString(), quantity, "");
        }
    }

    @Override
    public void successResponse(int requestId, Object data) {
        // Only REQ_RECEIVE_BY_LOCATION is handled; any other request id is ignored.
        switch (requestId) {
            case WSUtils.REQ_RECEIVE_BY_LOCATION:
                parseReceiveRTI(data);
                break;
        }

    }

    private void parseReceiveRTI(Object data) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) data);
        // An empty message means success; a non-empty one is the failure text from the server.
        if (TextUtils.isEmpty(commonResponse.message)) {
            // Identifies the scan by the status text, the same string given to increaseRTICounter
            // when the request was made.
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", barcodeView.getStatusView().getText().toString(), true, null);
            isWSCallDone = true;
        } else {
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", barcodeView.getStatusView().getText().toString(), false, commonResponse.message);
            playAlertSound();
            // The gate reopens only when the user dismisses the failure dialog, so scanning pauses
            // until the error is acknowledged.
            DialogUtils.showFailureDialog(ContinuesReceiveByLocationDockDoorActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    @Override
    public void errorResponse(int requestId, Throwable message) {
        playAlertSound();
        // Records the failure with the throwable's message and reopens the gate so the next scan
        // can be sent.
        updateRTIStatus("RECEIVE_RTI_DOCKDOOR", barcodeView.getStatusView().getText().toString(), false, message.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int requestId) {
        // Logs the scan as failed with the no-connection text and reopens the gate.
        updateRTIStatus("RECEIVE_RTI_DOCKDOOR", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera follows the activity lifecycle: decoding resumes here and stops in onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; if it does not consume it, default handling runs.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.imgTourch, R.id.txtClose})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtClose:
                onBackPressed();
                break;
            case R.id.imgTourch:
                try {
                    // The icon's selected state, kept in sync by the torch listener, decides
                    // whether to turn the torch off or on.
                    if (imgTourch.isSelected())
                        barcodeView.setTorchOff();
                    else barcodeView.setTorchOn();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Other ids fall through to BaseActivity's click handling.
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back or close always reports RESULT_CANCELED, unlike the RESULT_OK path in
        // performAction.
        setResult(Activity.RESULT_CANCELED);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Sets a shared static flag that this camera screen has been destroyed before the base
        // teardown runs.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
