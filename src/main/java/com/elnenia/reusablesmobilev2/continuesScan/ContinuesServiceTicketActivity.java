/*
 * Runs a continuous camera scanner that attaches each newly decoded code to a service ticket, or,
 * when no ticket was passed in, returns the first code to the caller and closes. The decode
 * callback ignores a code while a save is pending or when it repeats the last code, ignoring case.
 * performAction shows the code, flashes the background and starts requestForTicketSaveRTI. When
 * offline, the serialized request goes to increaseRTICounter and scanning reopens at once. When
 * online, the outcome arrives through the IParseListener methods, which record it under
 * "SERVICE_TICKET" and reopen scanning.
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
import com.elnenia.reusablesmobilev2.wsutils.request.TicketSaveRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesServiceTicketActivity extends BaseActivity implements IParseListener {
    private DecoratedBarcodeView barcodeView;
    private RelativeLayout rlMain;
    /**
     * Ticket id from the launching intent. The "" default is replaced by whatever getStringExtra
     * returns, which may be null; performAction treats null and empty alike as "return the scan".
     */
    private String ticket = "";
    private ImageView imgTourch;
    /**
     * Last code acted on. A new decode equal to it, ignoring case, is dropped, so a code held
     * under the camera is saved only once in a row.
     */
    private String lastScanResult = "";
    /**
     * False while a save is pending; the decode callback accepts nothing until one of the result
     * paths sets it back to true.
     */
    private boolean isWSCallDone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);
        barcodeView = findViewById(R.id.barcode_scanner);
        rlMain = findViewById(R.id.rlMain);
        // Decoding runs only between onResume and onPause, where the preview is started and
        // stopped.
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
        // Runs only on API levels above 22. Either missing permission triggers the same combined
        // camera and storage request.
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
        // For request code 106, the screen closes as cancelled unless both camera and storage are
        // now granted.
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
            ticket = mIntent.getStringExtra("ticket");
        }
    }
    //endregion

    private void performAction(String string) {
        // Set first so repeats are filtered even while the save is pending.
        lastScanResult = string;
        // Later read back from the status view as the scanned code for the result intent and for
        // updateRTIStatus.
        barcodeView.setStatusText(string);
        setHighlightColor();

        // Covers both a missing ticket extra and an empty one.
        if (TextUtils.isEmpty(ticket)) {
            //Hide Keyboard
            StaticUtils.hideKeyBoard(this);
            Intent intent = new Intent();
            intent.putExtra("data", barcodeView.getStatusView().getText().toString());
            setResult(RESULT_OK, intent);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        } else {
            // Closed before the save so no second code is sent meanwhile; the offline path reopens
            // it straight away.
            isWSCallDone = false;
            requestForTicketSaveRTI(string);
        }

    }

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                // Accepts a decode only if it has text, nothing is pending, and it differs from
                // lastScanResult ignoring case. For example, "X9" after "x9" is ignored, but "Y1"
                // is saved.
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
     * Flashes the background in the primary dark colour; a Handler on the calling thread's looper
     * sets it back to black after 200 ms.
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


    private void requestForTicketSaveRTI(String rti) {

        // Carries the access code, user and device from preferences, plus the ticket id and
        // scanned code, with fixed module and page names.
        TicketSaveRTIRequest ticketSaveRTIRequest = new TicketSaveRTIRequest();
        ticketSaveRTIRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        ticketSaveRTIRequest.message = "";
        ticketSaveRTIRequest.moduleName = "TicketSaveRTI_Mobile";
        ticketSaveRTIRequest.pageName = "ServiceTicket_Mobile";
        ticketSaveRTIRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        ticketSaveRTIRequest.ticketID = ticket;
        ticketSaveRTIRequest.rti = rti;
        ticketSaveRTIRequest.deviceID = AppPreferences.getInstance(this).getString("DEVICE_ID");

        RequestBody requestBody = new RequestBody();
        requestBody.setTicketSaveRTIRequest(ticketSaveRTIRequest);


        // IS_OFFLINE selects the route. Offline, there is no loading dialog and no web call: the
        // serialized body goes to increaseRTICounter, and the gate reopens immediately so the next
        // code can be scanned.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SERVICE_TICKET", rti, "",
                    StaticUtils.getObjectToString(requestBody));
            isWSCallDone = true;
        } else {
            // Online, the loading dialog stays up until a response handler hides it.
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);

            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTicketSaveRTI(requestEnvelope);

            new WSClient();
            WSClient.request(this, WSUtils.REQ_TICKET_SAVE_RTI, call, this);

            // Here increaseRTICounter receives an empty payload rather than the serialized body.
            increaseRTICounter("SERVICE_TICKET", rti, "", "");
        }

    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Only REQ_TICKET_SAVE_RTI is handled; other request codes fall through to nothing.
        switch (requestCode) {
            case WSUtils.REQ_TICKET_SAVE_RTI:
                parseTicketSaveRTI(response);
                break;
            default:
                break;

        }
    }

    private void parseTicketSaveRTI(Object response) {
        hideLoadingDialog();
        // The response is cast to String and parsed. An empty or null message counts as success
        // and reopens scanning at once.
        CommonResponse ticketSaveRTIResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(ticketSaveRTIResponse.message)) {
            isWSCallDone = true;
            //success
            updateRTIStatus("SERVICE_TICKET", barcodeView.getStatusView().getText().toString(),
                    true, null);

        } else {
            // On a server message, the scan is recorded as failed with that text. Scanning reopens
            // only when the user taps the failure dialog.
            updateRTIStatus("SERVICE_TICKET", barcodeView.getStatusView().getText().toString(),
                    false, ticketSaveRTIResponse.message);

            playAlertSound();

            DialogUtils.showFailureDialog(this, ticketSaveRTIResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }

    }

    @Override
    public void errorResponse(int requestCode, Throwable throwable) {
        // On a transport or parse failure, the throwable's message becomes the failure reason,
        // scanning reopens immediately, and a toast replaces the dialog.
        playAlertSound();
        updateRTIStatus("SERVICE_TICKET", barcodeView.getStatusView().getText().toString(),
                false, throwable.getMessage());
        isWSCallDone = true;
        hideLoadingDialog();

        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // With no connection, the scan is marked failed with the no-internet text and scanning
        // reopens.
        updateRTIStatus("SERVICE_TICKET", barcodeView.getStatusView().getText().toString(),
                false, getString(R.string.internet_connection_not_available));
        isWSCallDone = true;
        hideLoadingDialog();

        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts camera preview and decoding each time the activity returns to the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles the key first; the activity sees it only if the view does not
        // consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @OnClick(value = {R.id.imgTourch, R.id.txtClose})
    @Override
    public void onClick(View view) {
        // Close acts like back. The torch icon flips the torch according to its selected state,
        // which the TorchListener updates; camera exceptions are printed and ignored. Other ids go
        // to BaseActivity.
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
        // Reports RESULT_CANCELED here; RESULT_OK with "data" comes only from performAction when
        // there is no ticket.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Raises the static StaticUtils flag before the superclass teardown.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
