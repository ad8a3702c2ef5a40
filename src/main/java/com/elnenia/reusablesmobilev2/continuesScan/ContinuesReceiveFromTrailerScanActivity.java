/*
 * Runs a continuous camera barcode scanner that receives RTI items from a trailer. Each decode
 * reaches the callback, which drops repeated codes and drops scans while a web call is pending.
 * performAction then takes one of two paths: with no trailerId it hands the scanned text back to
 * the calling activity and finishes, otherwise it sends a receive request. The isWSCallDone flag
 * is the shared gate, closed before each request and reopened by successResponse, errorResponse or
 * noInternetConnection. Codes that StaticUtils.checkRTI finds in the non-serialized list first
 * show a dialog to choose the SKU and quantity.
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
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTITrailerRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesReceiveFromTrailerScanActivity extends BaseActivity implements IParseListener {

    private DecoratedBarcodeView barcodeView;
    private ImageView imgTourch;
    private RelativeLayout rlMain;

    /**
     * Set from the "trailerId" extra. If it is empty, or null because the extra is absent, scans
     * are returned to the caller instead of sent to the service, since TextUtils.isEmpty treats
     * null as empty.
     */
    private String trailerId = "";

    /**
     * True while no receive request is outstanding. The scan callback ignores every decode while
     * it is false.
     */
    private boolean isWSCallDone = true;

    /**
     * Compared case-insensitively with each decode so the camera reporting the same barcode many
     * times triggers one action. Only the latest code is kept, so scanning A, B, then A again
     * processes A twice.
     */
    private String lastScanResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);
        barcodeView = findViewById(R.id.barcode_scanner);
        rlMain = findViewById(R.id.rlMain);
        // decodeContinuous keeps delivering every decode to the callback rather than stopping
        // after the first result.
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
        MarshMallowPermission permission = new MarshMallowPermission(ContinuesReceiveFromTrailerScanActivity.this);
        // Runtime permissions exist only above API 22. If either camera or storage is missing,
        // both are requested together.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!permission.checkPermissionForCamera()) {
                permission.requestPermissionForCameraAndExternalStorage();
            } else {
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
            // If camera or storage is still not granted after the request, the screen is closed.
            case 106:
                MarshMallowPermission permission = new MarshMallowPermission(ContinuesReceiveFromTrailerScanActivity.this);
                if (!permission.checkPermissionForCamera() || !permission.checkPermissionForExternalStorage()) {
                    onBackPressed();
                }
                break;

            default:
                break;
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            trailerId = intent.getStringExtra("trailerId");
        }

    }

    /**
     * Gives visual feedback for an accepted scan by showing the dark primary colour for 200 ms,
     * then restoring black.
     */
    private void setHighlightColor() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }, 200);
    }

    /*
    *
    Call web service to receive RTI from trailer
    * */
    private void requestForReceiveRTITrailer(String scanResult, String skuId, String quantity) {
        showLoadingDialog(getString(R.string.loading), false);
        ReceiveRTITrailerRequest receiveRTITrailerRequest = new ReceiveRTITrailerRequest();
        receiveRTITrailerRequest.accessCode = AppPreferences.getInstance(ContinuesReceiveFromTrailerScanActivity.this).getString("ACCESS_ID");
        receiveRTITrailerRequest.message = "";
        receiveRTITrailerRequest.flagMessage = "";
        receiveRTITrailerRequest.moduleName = "ReceiveTrailer_Mobile";
        receiveRTITrailerRequest.pageName = "ReceiveRTITrailer_Mobile";
        receiveRTITrailerRequest.userName = AppPreferences.getInstance(ContinuesReceiveFromTrailerScanActivity.this).getString("USER_NAME");
        receiveRTITrailerRequest.locationId = AppPreferences.getInstance(ContinuesReceiveFromTrailerScanActivity.this).getString("LOCATION_ID");
        receiveRTITrailerRequest.deviceId = AppPreferences.getInstance(ContinuesReceiveFromTrailerScanActivity.this).getString("DEVICE_ID");
        receiveRTITrailerRequest.quantity = quantity;
        receiveRTITrailerRequest.rti = scanResult;
        receiveRTITrailerRequest.skuId = skuId;
        receiveRTITrailerRequest.trailerId = trailerId;
        RequestBody body = new RequestBody();
        body.setReceiveRTITrailerRequest(receiveRTITrailerRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        // The Retrofit call is built from the shared endpoint interface. WSClient.request runs it
        // and reports back to this IParseListener, tagged with REQ_RECEIVE_RTI_TRAILER.
        Call<ResponseBody> request = GlobalContext.wsEndPointListener.requestReceiveRTITrailer(envelope);
        new WSClient();
        WSClient.request(ContinuesReceiveFromTrailerScanActivity.this, WSUtils.REQ_RECEIVE_RTI_TRAILER, request, this);
        // The counter is bumped when the request is sent, not on success, so failed receives are
        // counted too.
        increaseRTICounter("RECEIVE_FROM_TRAILER", scanResult, quantity,"");
    }

    @Override
    public void successResponse(int wsType, Object object) {
        switch (wsType) {
            case WSUtils.REQ_RECEIVE_RTI_TRAILER:
                parseReceiveRTITrailer(object);
                break;
        }
    }

    /**
     * An empty message in the parsed response means success. Any text is the server's failure
     * reason. The status view still holds the scanned code set in performAction, so it identifies
     * which RTI is being updated.
     */
    private void parseReceiveRTITrailer(Object object) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) object);
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("RECEIVE_FROM_TRAILER", barcodeView.getStatusView().getText().toString(), true,null);
            isWSCallDone = true;
        } else {
            updateRTIStatus("RECEIVE_FROM_TRAILER", barcodeView.getStatusView().getText().toString(), false,commonResponse.message);
            playAlertSound();
            // The gate reopens only when the user dismisses the failure dialog, so scanning stays
            // blocked while it is shown.
            DialogUtils.showFailureDialog(ContinuesReceiveFromTrailerScanActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    /**
     * A transport or parsing failure reopens the gate at once and records the throwable's message
     * as the status reason.
     */
    @Override
    public void errorResponse(int wsType, Throwable t) {
        playAlertSound();
        isWSCallDone = true;
        updateRTIStatus("RECEIVE_FROM_TRAILER", barcodeView.getStatusView().getText().toString(), false,t.getMessage());
        hideLoadingDialog();
        StaticUtils.showToast(ContinuesReceiveFromTrailerScanActivity.this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int wsType) {
        isWSCallDone = true;
        updateRTIStatus("RECEIVE_FROM_TRAILER", barcodeView.getStatusView().getText().toString(), false,getString(R.string.internet_connection_not_available));
        hideLoadingDialog();
        StaticUtils.showToast(ContinuesReceiveFromTrailerScanActivity.this, getString(R.string.internet_message));
    }

    /**
     * The camera preview follows the activity lifecycle, running only while the screen is in the
     * foreground.
     */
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
        // Key events go to the scanner view first. The default handling runs only if the view does
        // not consume them.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Wired to the views through the generated ButterKnife binding. Other ids fall through to
     * BaseActivity.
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
                    // The icon's selected state, kept in sync by the torch listener, tells which
                    // way to toggle. Torch exceptions are printed and ignored.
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

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                // A null decode, or any decode while a request is pending, is dropped.
                if (result.getText() != null && isWSCallDone) {
                    if (!StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                        // The returned position indexes the non-serialized barcode list. A
                        // negative value means the code is not in it.
                        int position = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                        playCaptureSound();
                        // Serialized codes are sent with "0" as both SKU and quantity.
                        if (position < 0) {
                            performAction(StaticUtils.getText(result.getText()), "0", "0");
                        } else {
                            // Without a trailer, even a non-serialized code goes straight back to
                            // the caller, skipping the dialog.
                            if (TextUtils.isEmpty(trailerId)) {
                                performAction(StaticUtils.getText(result.getText()), "0", "0");
                            } else {
                                // Recorded before the dialog opens so further decodes of the same
                                // code while it is showing are ignored.
                                lastScanResult = StaticUtils.getText(result.getText());
                                DialogUtils.showNonSerializedDialog(ContinuesReceiveFromTrailerScanActivity.this, (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(position), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The chosen Common travels in the clicked view's tag. Its
                                        // id and qty become the request's skuId and quantity.
                                        Common common = (Common) v.getTag();
                                        performAction(StaticUtils.getText(result.getText()), common.id, common.qty);
                                    }
                                }, null, getString(R.string.barcode_s_is_non_serialized_receive_by_trailer));
                            }
                        }
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    @Override
    public void onBackPressed() {
        // 0 is the value of RESULT_CANCELED, so the caller sees a cancel with no data.
        setResult(0);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }

    /**
     * Stores the code as the last scan, shows it in the status view and flashes the background.
     * The result extra and the later status updates read the code back from the status view.
     */
    private void performAction(String data, String id, String qty) {
        this.lastScanResult = data;
        barcodeView.setStatusText(data);
        setHighlightColor();
        if (TextUtils.isEmpty(trailerId)) {
            StaticUtils.hideKeyBoard(ContinuesReceiveFromTrailerScanActivity.this);
            Intent intent = new Intent();
            // The code is read back from the status view, which was just set to data.
            intent.putExtra("data", barcodeView.getStatusView().getText().toString());
            setResult(Activity.RESULT_OK, intent);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        } else {
            // Closed before the request is sent so the callback ignores scans until a response
            // handler reopens it.
            isWSCallDone = false;
            requestForReceiveRTITrailer(data, id, qty);
        }
    }
}
