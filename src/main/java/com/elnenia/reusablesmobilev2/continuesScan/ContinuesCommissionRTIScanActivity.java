/*
 * Runs a continuous camera barcode scanner and handles each new code in one of two ways. With no
 * SKU id from the launching intent, the first accepted scan is returned to the caller and the
 * screen closes. Otherwise each scan becomes a commission request: it is stored locally when
 * offline, or sent to the web service, with the outcome recorded through updateRTIStatus.
 * isWSCallDone blocks new scans while a request or failure dialog is pending. lastScanResult makes
 * the scanner ignore the same code read again on following frames.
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
import com.elnenia.reusablesmobilev2.wsutils.request.CommissionRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesCommissionRTIScanActivity extends BaseActivity implements IParseListener {

    private RelativeLayout rlMain;
    private DecoratedBarcodeView barcodeView;
    private ImageView imgTourch;
    /**
     * Filled from the "skuId" extra. An empty or null value switches the screen into single-scan
     * return mode.
     */
    private String SKUID = "";
    private String humanReadable = "";
    /**
     * Last code acted on, compared case-insensitively so that repeated frames of one barcode
     * trigger only once.
     */
    private String lastScanResult = "";
    /**
     * Gate for the scan callback: false from sending a request until a response, error or
     * failure-dialog dismissal reopens it.
     */
    private boolean isWSCallDone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        // Registers the callback for every decoded frame; nothing happens until onResume calls
        // barcodeView.resume().
        barcodeView.decodeContinuous(callback);
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
        getIntentData();
        permissionCheck();
        imgTourch = (ImageView) findViewById(R.id.imgTourch);
        // Keeps the torch icon's selected state equal to the real torch state; onClick reads that
        // state to decide on or off.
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
        // Runtime permissions apply only above API 22. If either camera or storage is missing,
        // both are requested together.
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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 106: {
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
                if (!(marshMallowPermission.checkPermissionForCamera() && marshMallowPermission.checkPermissionForExternalStorage())) {
                    onBackPressed();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra; later TextUtils.isEmpty checks
            // treat that the same as empty.
            SKUID = intent.getStringExtra("skuId");
            humanReadable = intent.getStringExtra("humanReadable");
        }
    }

    /**
     * Records the code as the last scan, shows it as status text and flashes the background. An
     * empty skuId ends the screen with the code as "data" and RESULT_OK. Otherwise it closes the
     * scan gate before starting the request.
     */
    private void performAction(String QRCodeResult, String quantity, String skuId) {
        lastScanResult = QRCodeResult;
        barcodeView.setStatusText(lastScanResult);
        setHighlightColor();
        if(TextUtils.isEmpty(skuId)) {
            StaticUtils.hideKeyBoard(this);
            Intent output = new Intent();
            // The status view text is read back here, so the returned value is the code just set
            // by setStatusText.
            output.putExtra("data", barcodeView.getStatusView().getText().toString());
            setResult(RESULT_OK, output);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
        else {
            isWSCallDone = false;
            requestForCommissionRTI(lastScanResult, quantity, skuId);
        }
    }

    /**
     * Flashes the main layout in the primary dark colour for 200 ms, then restores black, as
     * visible feedback for each accepted scan.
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

    private void requestForCommissionRTI(String rti, String quantity, String skuId) {
        CommissionRTIRequest commissionRTIRequest = new CommissionRTIRequest();
        commissionRTIRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        commissionRTIRequest.message = "";
        commissionRTIRequest.moduleName = "CommissionRTI_Mobile";
        commissionRTIRequest.pageName = "CommissionRTI_Mobile";
        commissionRTIRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        commissionRTIRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        commissionRTIRequest.humanReadable = humanReadable;
        commissionRTIRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        // Quantity defaults to "1" when empty or "0": the plain scan path passes "0" and is sent
        // as 1, while a dialog quantity such as "5" is kept.
        if (!TextUtils.isEmpty(quantity) && !quantity.equalsIgnoreCase("0")) {
            commissionRTIRequest.quantity = quantity;
        } else {
            commissionRTIRequest.quantity = "1";
        }
        commissionRTIRequest.RTI = rti;
        commissionRTIRequest.skuId = skuId;
        RequestBody requestBody = new RequestBody();
        requestBody.setCommissionRTIRequest(commissionRTIRequest);

        // Offline mode sends nothing: the serialized request body is passed to the counter, and
        // the gate reopens at once for the next scan.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("COMMISSION", rti, quantity, StaticUtils.getObjectToString(requestBody));
            humanReadable = "";
            isWSCallDone = true;
            return;
        }
        showLoadingDialog(getString(R.string.loading), false);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> result = GlobalContext.wsEndPointListener.requestCommissionRTI(requestEnvelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_COMMISSION_RTI, result, this);
        // Online mode counts the scan with an empty payload while the request runs; the outcome
        // arrives later in successResponse, errorResponse or noInternetConnection.
        increaseRTICounter("COMMISSION", rti, quantity, "");
    }

    @Override
    public void successResponse(int requestCode, Object responseBody) {
        switch (requestCode) {
            case WSUtils.REQ_COMMISSION_RTI: {
                parseCommissionList(responseBody);
                break;
            }
            default:
                break;
        }
    }

    /**
     * An empty response message means success. The status text still holds the scanned code, so it
     * identifies which RTI gets its status updated.
     */
    private void parseCommissionList(Object responseBody) {
        hideLoadingDialog();
        CommonResponse response = new CommonResponse((String) responseBody);
        if (TextUtils.isEmpty(response.message)) {
            humanReadable = "";
            isWSCallDone = true;
            updateRTIStatus("COMMISSION", barcodeView.getStatusView().getText().toString(), true, null);
        } else {
            playAlertSound();
            updateRTIStatus("COMMISSION", barcodeView.getStatusView().getText().toString(), false, response.message);
            // After a failure the gate stays closed until the user dismisses the dialog, which
            // stops new scans from stacking behind the error.
            DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    humanReadable = "";
                    isWSCallDone = true;
                }
            });
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable throwable) {
        // Transport failure: the RTI is marked failed with the exception message and the gate
        // reopens. humanReadable is not cleared here.
        playAlertSound();
        updateRTIStatus("COMMISSION", barcodeView.getStatusView().getText().toString(), false, throwable.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Marks the RTI failed with the no-connection text and reopens scanning.
        updateRTIStatus("COMMISSION", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                if (result.getText() != null) {
                    // Accepts a frame only when no request is pending and the code differs from
                    // the last one. Scanning A, A, B handles A once, then B.
                    if (isWSCallDone && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                        playCaptureSound();
                        // With no SKU id the code is just returned; "0" and the empty SKUID route
                        // performAction to the finish-with-result branch.
                        if(TextUtils.isEmpty(SKUID)) {
                            performAction(StaticUtils.getText(result.getText()), "0", SKUID);
                        }
                        else {
                            int index = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                            // A non-negative index from checkRTI selects an entry of the
                            // non-serialized barcode list, which needs a quantity and id from the
                            // dialog before the request goes out.
                            if (index >= 0) {
                                // Set before the dialog opens so that further frames of the same
                                // barcode do not open it again while it is shown.
                                lastScanResult = StaticUtils.getText(result.getText());
                                DialogUtils.showNonSerializedDialog(ContinuesCommissionRTIScanActivity.this, (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(index), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The clicked view's tag carries the chosen Common; its
                                        // qty and id become the request's quantity and skuId.
                                        Common common = (Common) view.getTag();
                                        performAction(StaticUtils.getText(result.getText()), common.qty, common.id);
                                    }
                                }, null, getString(R.string.barcode_s_is_non_serialized_commission));
                            }
                            else {
                                performAction(StaticUtils.getText(result.getText()), "0", SKUID);
                            }
                        }
                    }
                }
            }catch (Exception e) {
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
        // Camera preview and decoding run only while the activity is in the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the barcode view consumes are not passed on to the default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.txtClose, R.id.imgTourch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtClose:
                onBackPressed();
                break;
            case R.id.imgTourch:
                try {
                    // The icon's selected flag, kept in step by the torch listener, tells whether
                    // the torch is currently on.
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
                // Any other view id is passed to BaseActivity's handler.
                super.onClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        // A close or back action always reports RESULT_CANCELED, so callers can tell it apart from
        // a returned scan.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    protected void onDestroy() {
        // Sets the shared static flag in StaticUtils before the activity is torn down.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
