/*
 * Runs a continuous camera barcode scan for receiving RTIs, and either sends each accepted code to
 * the receive web service, queues it while offline, or hands it back to the calling screen. The
 * decoder callback drops repeats and scans that arrive while a request is pending, using
 * lastScanResult and isWSCallDone. Accepted codes go to performAction, either directly or through
 * a non-serialized quantity dialog. performAction flashes the background and then calls
 * requestForRequestRTI or finishes with the scanned text. Server outcomes arrive through the
 * IParseListener methods, which record the status with updateRTIStatus and reopen the isWSCallDone
 * gate. getIntentData runs in onCreate, and locationId and isOptional decide which path each scan
 * takes.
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
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesReceiveRTIScanActivity extends BaseActivity implements IParseListener {
    private DecoratedBarcodeView barcodeView;
    private RelativeLayout rlMain;
    private ImageView imgTourch;
    /**
     * Target location read from the intent; it becomes null if the extra is absent. When it is
     * empty and isOptional is false, scans are returned to the caller instead of being sent.
     */
    private String locationId = "";
    private boolean isOptional = false;
    /**
     * Gate for the decoder callback: it is false while a receive request is pending, so new
     * decodes are ignored until a response path or the failure dialog's click sets it back to
     * true.
     */
    private boolean isWSCallDone = true;
    /**
     * Last code acted on. The callback skips a code equal to it (ignoring case), so a barcode held
     * in front of the camera is handled once, until a different code is read.
     */
    private String lastScanResult = "";
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                // All three checks must pass: decoded text exists, no request is pending, and the
                // code differs from the previous one.
                if (result.getText() != null && isWSCallDone && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                    // A non-negative index is a position in the global non-serialized barcode list
                    // (used below); a negative one sends the code on with sku id and quantity "0".
                    int index = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                    playCaptureSound();
                    if (index < 0) {
                        performAction(StaticUtils.getText(result.getText()), "0", "0");
                        return;
                    }
                    // In return-to-caller mode the dialog is skipped, so even a non-serialized
                    // code finishes the screen immediately.
                    if (TextUtils.isEmpty(locationId) && !isOptional) {
                        performAction(StaticUtils.getText(result.getText()), "0", "0");
                        return;
                    }
                    // Set before the dialog opens so repeated decodes of the same code don't stack
                    // further dialogs while it is showing.
                    lastScanResult = StaticUtils.getText(result.getText());
                    DialogUtils.showNonSerializedDialog(ContinuesReceiveRTIScanActivity.this, (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(index), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked view carries a Common tag, and its id and qty become the
                            // request's skuId and quantity.
                            Common common = (Common) v.getTag();
                            performAction(StaticUtils.getText(result.getText()), common.id, common.qty);
                        }
                    }, null, getString(R.string.barcode_s_is_non_serialized_received));
                }
            } catch (Exception e) {
                // Any exception while handling a decode is printed and swallowed, so it never
                // propagates out of the decoder's callback.
                e.printStackTrace();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    /**
     * Records the code, shows it as the status text and flashes the screen, then sends a receive
     * request or returns the code to the caller. It uses the same mode test as the callback.
     */
    private void performAction(String result, String id, String qty) {
        lastScanResult = result;
        barcodeView.setStatusText(result);
        setHighlightColor();
        if (!TextUtils.isEmpty(locationId) || isOptional) {
            isWSCallDone = false;
            requestForRequestRTI(result, id, qty);
        } else {
            StaticUtils.hideKeyBoard(ContinuesReceiveRTIScanActivity.this);
            Intent intent = new Intent();
            // The status text was just set to result, so the caller receives the scanned code
            // under "data".
            intent.putExtra("data", barcodeView.getStatusView().getText().toString());
            setResult(RESULT_OK, intent);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        // Registers the callback so every decode is delivered until the view is paused.
        barcodeView.decodeContinuous(callback);
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
        // Must run before scanning starts, because the callback reads locationId and isOptional.
        getIntentData();
        permissionCheck();

        imgTourch = (ImageView) findViewById(R.id.imgTourch);
        // Keeps imgTourch's selected state matching the real torch, which the torch button in
        // onClick relies on.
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
        MarshMallowPermission permission = new MarshMallowPermission(this);
        // Runtime permissions are only checked above API 22; on older devices nothing is
        // requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!permission.checkPermissionForCamera()) {
                permission.requestPermissionForCameraAndExternalStorage();
            } else {
                // If either camera or storage permission is missing, both are requested together.
                if (!permission.checkPermissionForExternalStorage()) {
                    permission.requestPermissionForCameraAndExternalStorage();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 106:
                MarshMallowPermission permission = new MarshMallowPermission(this);
                // After request code 106, the screen closes as cancelled unless both permissions
                // are now granted.
                if (!permission.checkPermissionForCamera() || !permission.checkPermissionForExternalStorage()) {
                    onBackPressed();
                }
                break;
        }
    }

    //===========Get data from intent
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            locationId = intent.getStringExtra("locationId");
            isOptional = intent.getBooleanExtra("isOptional", false);
        }
    }

    private void setHighlightColor() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Restores black 200 ms later, giving a short flash per accepted scan.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }, 200);
    }

    //===========Receive RTI
    private void requestForRequestRTI(String RTI, String id, String qty) {
        ReceiveRTIRequest entryRequest = new ReceiveRTIRequest();
        entryRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        // Optional mode sends "0" as toLocationId; otherwise the intent's locationId is used. The
        // source location comes from preferences.
        if (isOptional)
            entryRequest.toLocationId = "0";
        else
            entryRequest.toLocationId = locationId;
        entryRequest.RTI = RTI;
        entryRequest.skuId = id;
        entryRequest.quantity = qty;
        entryRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        entryRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        entryRequest.flagMessage = "";
        entryRequest.message = "";
        entryRequest.moduleName = "ReceiveRTI_Mobile";
        entryRequest.pageName = "ReceiveRTI_Mobile";
        entryRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        entryRequest.transDate = "";

        RequestBody requestBody = new RequestBody();
        requestBody.setReceiveRTIRequest(entryRequest);
        // Offline, the serialized request body is handed to increaseRTICounter, and the gate
        // reopens at once because no response will arrive.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("RECEIVE_RTI", barcodeView.getStatusView().getText().toString(), qty, StaticUtils.getObjectToString(requestBody));
            isWSCallDone = true;
        } else {
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            // The call is dispatched through WSClient with this activity as listener, tagged
            // REQ_RECEIVE_RTI so successResponse can route the reply.
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestReceiveRTI(requestEnvelope);
            new WSClient();
            WSClient.request(this, WSUtils.REQ_RECEIVE_RTI, call, this);
            // The counter is bumped right after dispatch, before any reply, with an empty payload
            // unlike the offline branch. The outcome is recorded later through updateRTIStatus.
            increaseRTICounter("RECEIVE_RTI", barcodeView.getStatusView().getText().toString(), qty, "");
        }
    }

    @Override
    public void successResponse(int serviceType, Object response) {
        switch (serviceType) {
            case WSUtils.REQ_RECEIVE_RTI:
                parseReceiveRTI(response);
                break;
        }
    }

    private void parseReceiveRTI(Object response) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) response);
        // An empty message counts as success; any text is treated as the server's failure reason.
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("RECEIVE_RTI", barcodeView.getStatusView().getText().toString(), true, null);
            isWSCallDone = true;
        } else {
            updateRTIStatus("RECEIVE_RTI", barcodeView.getStatusView().getText().toString(), false, commonResponse.message);
            playAlertSound();
            // On failure, scanning stays blocked until the user dismisses the dialog.
            DialogUtils.showFailureDialog(ContinuesReceiveRTIScanActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    @Override
    public void errorResponse(int serviceType, Throwable error) {
        playAlertSound();
        // The thrown error's message is stored as the failure reason for the code currently in the
        // status text.
        updateRTIStatus("RECEIVE_RTI", barcodeView.getStatusView().getText().toString(), false, error.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int serviceType) {
        updateRTIStatus("RECEIVE_RTI", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera preview and decoding are paused and resumed with the activity's lifecycle.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the barcode view first; the activity handles only those it doesn't
        // consume.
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
                    // The torch state is read from imgTourch's selected flag, which the torch
                    // listener keeps in sync.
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
        // Leaving by back or close always reports RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Sets a static flag in StaticUtils when this screen is destroyed.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
