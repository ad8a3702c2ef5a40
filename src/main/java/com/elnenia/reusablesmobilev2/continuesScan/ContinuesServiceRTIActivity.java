/*
 * Runs a camera scanner that decodes barcodes continuously. Each new code is sent to a
 * service-recording web call, or, when no service id was passed in, the first code is returned as
 * the activity result and the screen closes. The decode callback drops a code while a call is
 * outstanding or when it matches the previous code, ignoring case. performAction then shows the
 * code, flashes the background, and either finishes or starts requestForServiceRTINoPO. The web
 * client answers through the IParseListener methods, which record the outcome under "SERVICE_RTI"
 * and reopen scanning by setting isWSCallDone back to true.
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
import com.elnenia.reusablesmobilev2.wsutils.request.ServiceRTINoPORequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonServiceRTIResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesServiceRTIActivity extends BaseActivity implements IParseListener {
    private DecoratedBarcodeView barcodeView;
    private RelativeLayout rlMain;
    /**
     * Read from the launching intent. When it is null or empty, the screen returns the scanned
     * code to the caller instead of sending it.
     */
    private String serviceId;
    private ImageView imgTourch;
    /**
     * Last code acted on. Each new decode is compared with it ignoring case, so holding the camera
     * on one code does not resend it; scanning a different code in between lets the first be sent
     * again.
     */
    private String lastScanResult = "";
    /**
     * Gate for the decode callback. It is false from the moment a code is sent until a response,
     * error, no-connection notice or a tap on the failure dialog sets it back, so this screen has
     * at most one call outstanding.
     */
    private boolean isWSCallDone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);
        barcodeView = findViewById(R.id.barcode_scanner);
        rlMain = findViewById(R.id.rlMain);
        // Registers the callback for every decode; the preview that produces decodes is started in
        // onResume and stopped in onPause.
        barcodeView.decodeContinuous(callback);
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
        // Must run before any scan is handled, since performAction branches on serviceId.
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
     * Runs only on API levels above 22. A missing camera permission, or camera granted but storage
     * missing, both lead to the same combined request, whose answer arrives in
     * onRequestPermissionsResult.
     */
    private void permissionCheck() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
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
        // Request code 106 is the one this handler checks. If camera or storage is still not
        // granted afterwards, the screen closes as cancelled through onBackPressed.
        if (requestCode == 106) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
            if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForExternalStorage()) {
                onBackPressed();
            }
        }
    }

    //region Get intent data

    /**
     * Get the data which passed in intent
     */
    private void getIntentData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            serviceId = mIntent.getStringExtra("serviceId");
        }
    }
    //endregion

    private void performAction(String string) {
        // Recorded first so that repeats of this code are filtered even while its call is running.
        lastScanResult = string;
        // The status view text is what the result intent and every updateRTIStatus call later read
        // back as the scanned code, so it must be set here.
        barcodeView.setStatusText(string);
        setHighlightColor();

        // TextUtils.isEmpty treats a missing extra (null) the same as an empty one.
        if (TextUtils.isEmpty(serviceId)) {
            //Hide Keyboard
            StaticUtils.hideKeyBoard(this);
            Intent intent = new Intent();
            intent.putExtra("data", barcodeView.getStatusView().getText().toString());
            setResult(RESULT_OK, intent);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        } else {
            // Closed before the request starts so no other decode slips in; each response path
            // reopens it.
            isWSCallDone = false;
            requestForServiceRTINoPO(string);
        }

    }

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                // Three conditions must hold: the decode has text, no call is in flight, and the
                // text after StaticUtils.getText differs from lastScanResult ignoring case. For
                // example, after "ab12" was sent, "AB12" is dropped but "cd34" goes through.
                if (result.getText() != null && isWSCallDone && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                    // Prevent duplicate scans
                    playCaptureSound();
                    performAction(StaticUtils.getText(result.getText()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    /**
     * Gives visual feedback for each accepted scan. The background turns the primary dark colour,
     * and a Handler on the calling thread's looper restores black 200 ms later.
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

    //region Request for ServiceRTINoPO
    private void requestForServiceRTINoPO(String rti) {
        // The dialog is hidden again in parseService, errorResponse or noInternetConnection.
        showLoadingDialog(getString(R.string.loading), false);

        // Only the access code, user, device, location, service id and scanned code carry data.
        // The numeric fields are sent as the string "0", and message and notes as empty strings.
        ServiceRTINoPORequest serviceNoPORequest = new ServiceRTINoPORequest();
        serviceNoPORequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        serviceNoPORequest.message = "";
        serviceNoPORequest.moduleName = "ServiceRTINoPO_Mobile";
        serviceNoPORequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        serviceNoPORequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        serviceNoPORequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        serviceNoPORequest.notes = "";
        serviceNoPORequest.quantity = "0";
        serviceNoPORequest.serviceId = serviceId;
        serviceNoPORequest.timeValue = "0";
        serviceNoPORequest.skuid = "0";
        serviceNoPORequest.rti = rti;
        serviceNoPORequest.costValue = "0";
        serviceNoPORequest.occurrencesValue = "0";
        serviceNoPORequest.repairTicket = "0";

        RequestBody requestBody = new RequestBody();
        requestBody.setServiceRTINoPORequest(serviceNoPORequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        // The call comes from the endpoint held in GlobalContext. WSClient.request reports back to
        // this activity's IParseListener methods, tagged with REQ_SERVICE_RTI_NO_PO.
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestServiceRTINoPO(requestEnvelope);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_SERVICE_RTI_NO_PO, call, this);

        // Counts the scan under "SERVICE_RTI" with empty extra arguments, the same tag the
        // response handlers pass to updateRTIStatus.
        increaseRTICounter("SERVICE_RTI", rti, "", "");
    }


    @Override
    public void successResponse(int requestCode, Object response) {
        // Only REQ_SERVICE_RTI_NO_PO is handled; any other request code is ignored.
        switch (requestCode) {
            case WSUtils.REQ_SERVICE_RTI_NO_PO:
                parseService(response);
                break;
            default:
                break;

        }
    }

    private void parseService(Object response) {
        hideLoadingDialog();
        // The raw response is cast to String and parsed. An empty or null message means the server
        // accepted the code.
        CommonServiceRTIResponse serviceNoPOResponse = new CommonServiceRTIResponse((String) response);
        if (TextUtils.isEmpty(serviceNoPOResponse.message)) {
            //Success
            updateRTIStatus("SERVICE_RTI", barcodeView.getStatusView().getText().toString(),
                    true, null);
            isWSCallDone = true;
        } else {
            // When the server returns a message, the scan is recorded as failed with that text.
            // Scanning stays blocked until the user taps the failure dialog, whose click listener
            // reopens the gate.
            updateRTIStatus("SERVICE_RTI", barcodeView.getStatusView().getText().toString(),
                    false, serviceNoPOResponse.message);

            playAlertSound();
            DialogUtils.showFailureDialog(this, serviceNoPOResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    //endregion


    @Override
    public void errorResponse(int requestCode, Throwable throwable) {
        // On a transport or parse failure, the throwable's message is stored as the failure
        // reason, scanning reopens at once, and a generic toast is shown instead of a dialog.
        playAlertSound();
        updateRTIStatus("SERVICE_RTI", barcodeView.getStatusView().getText().toString(),
                false, throwable.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // With no connection, the scan is marked failed with the no-internet text and scanning
        // reopens immediately.
        updateRTIStatus("SERVICE_RTI", barcodeView.getStatusView().getText().toString(),
                false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview and decoding run only while the activity is in the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key press first; the activity handles it only when the view
        // does not consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @OnClick(value = {R.id.imgTourch, R.id.txtClose})
    @Override
    public void onClick(View view) {
        // Close cancels the screen like the back key. The torch icon toggles based on its selected
        // state, which the TorchListener keeps in step with the torch; any camera exception is
        // printed and ignored. Other views go to BaseActivity.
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
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED here, so a caller gets RESULT_OK with "data" only from the
        // no-service-id branch of performAction.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A static flag readable through StaticUtils, raised before the superclass teardown runs.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
