/*
 * Runs a continuous camera barcode scan that either returns the first new barcode to the caller
 * or, when the launching intent carries an SKU id, sends a change-SKU request for each scan. Each
 * decoded result goes through the callback, which drops repeats of the last value and anything
 * that arrives while isWSCallDone is false. Barcodes that StaticUtils.checkRTI finds open a
 * non-serialized dialog, and confirming it supplies the old SKU id and quantity. performAction
 * records the scan and then finishes or calls requestForChangeSKU, whose outcome handlers log the
 * status and reopen scanning.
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
import com.elnenia.reusablesmobilev2.wsutils.request.ChangeSKURequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesSKURTIScanActivity extends BaseActivity
    implements IParseListener {

    //region Variables
    private String SKUID = "";
    /**
     * Last barcode acted on or shown in the dialog. The callback skips results equal to it
     * ignoring case, so a code held in front of the camera triggers only once.
     */
    private String lastScanResult = "";

    private DecoratedBarcodeView barcodeView;
    private ImageView imgTourch;
    /**
     * Gate for the scan callback. It is false from the start of a change-SKU request until its
     * outcome is handled, or until the failure dialog is dismissed for a server-reported failure,
     * and results decoded in that time are dropped.
     */
    private boolean isWSCallDone = true;

    private RelativeLayout rlMain;
    //endregion

    //region Life Cycle Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //region Event
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);

        init();
        //endregion
    }
    //endregion

    //region Private Method
    private void init() {
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);

        // Registers the callback for every decoded frame rather than just the first, so scanning
        // goes on after each result.
        barcodeView.decodeContinuous(callback);
        barcodeView.getStatusView()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));

        // Fills SKUID, which later decides in performAction whether a scan ends the screen or
        // sends a request.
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

    /*Check permission for OS > 22*/
    private void permissionCheck() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);

        // Runs only on API 23 and above. Camera is checked first, and either missing permission
        // leads to one combined camera and storage request.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 106, if either permission is still missing after the user answers, the
        // screen closes as cancelled through onBackPressed.
        if (requestCode == 106) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
            if (!marshMallowPermission.checkPermissionForCamera() ||
                    !marshMallowPermission.checkPermissionForExternalStorage()) {
                onBackPressed();
            }
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            SKUID = intent.getStringExtra("skuId");

        }
    }

    /**
     * _oldSkuId and _quantity are "0" for codes not found by checkRTI, or the id and qty of the
     * Common confirmed in the dialog. With no SKUID it returns the barcode under "data" with
     * RESULT_OK and finishes; otherwise it closes the scan gate and sends the request.
     */
    private void performAction(String _barCode, String _oldSkuId, String _quantity) {
        lastScanResult = _barCode;
        // The status view text is read back later as the barcode for the result, the offline queue
        // and every status update, so it must be set before those calls.
        barcodeView.setStatusText(lastScanResult);
        setHighlightColor();
        if (TextUtils.isEmpty(SKUID)) {
            setResult(RESULT_OK, new Intent().putExtra("data", barcodeView.getStatusView().getText().toString()));
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            ContinuesSKURTIScanActivity.this.finish();
        } else {
            isWSCallDone = false;
            requestForChangeSKU(_barCode, _oldSkuId, _quantity);
        }
    }

    private void setHighlightColor() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Posts the reset to black 200 ms after the flash to the primary dark colour.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }, 200);
    }

    private void requestForChangeSKU(String _barCode, String _oldSkuId, String _quantity) {

        // Fills the request from stored preferences (access code, location, device, user name)
        // plus SKUID as the new SKU and the scanned values.
        ChangeSKURequest request = new ChangeSKURequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.newSKU = SKUID;
        request.barcode = _barCode;
        request.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        request.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        request.message = "";
        request.moduleName = "ChangeSKU_Mobile";
        request.pageName = "ChangeSKU_Mobile";
        request.oldSKUId = _oldSkuId;
        request.quantity = _quantity;
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setChangeSKURequest(request);

        // Offline: the serialized body goes to increaseRTICounter and the gate reopens at once,
        // with no loading dialog and no web call.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("CHANGE_SKU", barcodeView.getStatusView().getText().toString(),
                    _quantity, StaticUtils.getObjectToString(body));
            isWSCallDone = true;
        } else {
            // Online: the loading dialog stays until one of the three listener callbacks hides it,
            // and the counter call below gets an empty string instead of the serialized body.
            showLoadingDialog(getString(R.string.loading), false);

            // Creating a envelope and add body to the envelope
            RequestEnvelope envelope = new RequestEnvelope();
            envelope.setBody(body);

            Call<ResponseBody> changeSkuCall = GlobalContext.wsEndPointListener
                    .requestChangeSKU(envelope);

            WSClient wsClient = new WSClient();
            // Passes this activity as the listener, so the outcome comes back through
            // successResponse, errorResponse or noInternetConnection with REQ_CHANGE_SKU.
            wsClient.request(this, WSUtils.REQ_CHANGE_SKU, changeSkuCall, this);
            increaseRTICounter("CHANGE_SKU", barcodeView.getStatusView().getText().toString(),
                    _quantity, "");
        }
    }

    @Override
    public void successResponse(int _requestType, Object _response) {
        // Only REQ_CHANGE_SKU is handled; any other request type does nothing here.
        switch (_requestType) {
            case WSUtils.REQ_CHANGE_SKU:
                parseChangeSKU(_response);
                break;
        }
    }

    private void parseChangeSKU(Object _response) {
        hideLoadingDialog();

        // An empty message counts as success and reopens the gate at once. A non-empty one is
        // logged as a failure with that message and plays the alert, and the gate reopens only
        // when the failure dialog is clicked.
        CommonResponse commonResponse = new CommonResponse((String) _response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("CHANGE_SKU", barcodeView.getStatusView().getText().toString(),
                    true, null);
            isWSCallDone = true;
        } else {
            updateRTIStatus("CHANGE_SKU", barcodeView.getStatusView().getText().toString(),
                    false, commonResponse.message);
            playAlertSound();

            DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    @Override
    public void errorResponse(int _requestType, Throwable _throwable) {
        // Transport failure is logged with the throwable's message, and the gate reopens
        // immediately, unlike a server-reported failure.
        updateRTIStatus("CHANGE_SKU", barcodeView.getStatusView().getText().toString(),
                false, _throwable.getMessage());
        isWSCallDone = true;
        playAlertSound();
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int _requestType) {
        // No connection is logged with the fixed "not available" text; unlike the other failures,
        // no alert sound is played.
        updateRTIStatus("CHANGE_SKU", barcodeView.getStatusView().getText().toString(),
                false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }
    //endregion

    //region Callback Listeners
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            try {
                // Skips null text and any result that arrives while a request is in progress.
                if (result.getText() != null && isWSCallDone) {

                    // The same StaticUtils.getText form of the text is used for the duplicate
                    // check, for checkRTI and for the request.
                    if (!StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                        playCaptureSound();
                        int position = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                        // A negative position means checkRTI did not find the code, so it is sent
                        // at once with old SKU "0" and quantity "0". Otherwise the position
                        // indexes GlobalContext's non-serialized barcode list.
                        if (position < 0) {

                            performAction(StaticUtils.getText(result.getText()),
                                    "0", "0");
                        } else {
                            Common common = (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(position);

                            View.OnClickListener doneListener = new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // Takes the old SKU id and quantity from the Common in the
                                    // clicked view's tag, not from the one looked up above.
                                    Common common = (Common) v.getTag();

                                    performAction(StaticUtils.getText(result.getText()),
                                            common.id, common.qty);
                                }
                            };

                            // Set before the dialog opens because performAction runs only on
                            // confirm; without it, the same code would pass the duplicate check on
                            // every frame while the dialog is pending.
                            lastScanResult = StaticUtils.getText(result.getText());
                            DialogUtils.showNonSerializedDialog(ContinuesSKURTIScanActivity.this, common,
                                    doneListener, null,
                                    ContinuesSKURTIScanActivity.this.getString(R.string.barcode_s_is_non_serialized_sku));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a failed cast or index, is only printed, and the result
                // is dropped.
                e.printStackTrace();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };
    //endregion

    //region LifeCycle Method
    @Override
    protected void onResume() {
        super.onResume();
        // Scanning follows the activity's visible lifetime: it resumes here and pauses in onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the scanner view consume the key first and falls back to the default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
    //endregion

    //region OnClick
    @Override
    @OnClick({R.id.txtClose, R.id.imgTourch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtClose:
                onBackPressed();
                break;
            case R.id.imgTourch:
                try {
                    // The icon's selected state, kept in step by the torch listener, tells whether
                    // the torch is on.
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
                super.onClick(v);
        }
    }
    //endregion

    //region OnBack Pressed
    @Override
    public void onBackPressed() {
        // Every exit through back or close reports RESULT_CANCELED, including the
        // permission-denied path.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }
    //endregion

    //region OnDestory
    @Override
    protected void onDestroy() {
        // Sets the shared static flag before the base class teardown.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
    //endregion
}
