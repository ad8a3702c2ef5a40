/*
 * Replaces one RTI barcode with another: the user fills the old and new values by typing, through
 * the camera scan screen, or with a hardware scanner, and a ChangeRTIRequest built from them and
 * from stored preferences is sent through WSClient, or, when IS_OFFLINE is set, handed to
 * increaseRTICounter as serialized text. When isZebraDevice is true it opens the EMDK manager,
 * loads a profile in the background and then attaches a data listener to the default scanner. Each
 * scan goes through AsyncDataUpdate to performScan, which fills the old field first, then the new
 * one, and then submits. Network results come back through successResponse, errorResponse or
 * noInternetConnection, which record the outcome with updateRTIStatus and restart scanning.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.ProfileManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerResults;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.ChangeRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ChangeRTIActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.edtNewRTI)
    AppEditText edtNewRTI;
    @BindView(R.id.edtOldRTI)
    AppEditText edtOldRTI;
    @BindView(R.id.txtChange)
    AppTextView txtChange;
    @BindView(R.id.imgNewScanner)
    ImageView imgNewScanner;
    @BindView(R.id.imgOldScanner)
    ImageView imgOldScanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_rti);
        // bind must run before initComponent, because initComponent adds watchers to the bound
        // fields.
        ButterKnife.bind(this);
        initComponent();
        // Camera scan icons stay visible only on a non-alien device where SCAN_METHOD is true, or
        // on neither device kind; onClick refuses the camera on alien devices anyway.
        if (isZebraDevice()) {
            initZybra();
            if (!AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                imgOldScanner.setVisibility(View.GONE);
                imgNewScanner.setVisibility(View.GONE);
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
            imgOldScanner.setVisibility(View.GONE);
            imgNewScanner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting the scanner in onStart and stopping it in onStop keeps hardware scanning paused
        // while the activity is not visible.
        startZebraScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopZebraScanner();
    }

    /* Zebra Devices */
    private void initZybra() {
        try {
            // The EMDKManager object will be created and returned in the callback.
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        // The field is assigned even when null, so a failed open leaves
                        // mEmdkManager null and the barcode setup in ProcessProfileAsyncTask never
                        // runs.
                        mEmdkManager = emdkManager;
                        if (emdkManager != null) {
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            // new String[1] passes a one-element array whose only entry is null as
                            // the extra data for processProfile.
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else {
                            Log.e("emdkManager null @ initZybra");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    // Releasing and clearing the field means later code does not use a manager
                    // that has closed.
                    if (mEmdkManager != null) {
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });
            // This status covers only the creation request; the manager itself arrives through
            // onOpened.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarcodeRead(String barcodeData) {
        performScan(StaticUtils.getText(barcodeData));
        playCaptureSound();
    }

    private void performScan(final String result) {
        // performScan changes views, so the work is posted to the UI thread no matter which thread
        // calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    // Example: with both fields empty, scanning "A" puts A in the old field and
                    // restarts the scanner, and scanning "B" then puts B in the new field and
                    // submits; any later scan while the old field is filled overwrites the new
                    // field.
                    if (edtOldRTI.getText().toString().trim().length() == 0) {
                        edtOldRTI.setText(result);
                        startZebraScanner();
                    } else {
                        edtNewRTI.setText(result);
                        performSubmit();
                    }
                } else {
                    // An empty result, such as a failed scan, only restarts the scanner and leaves
                    // both fields as they are.
                    startZebraScanner();
                }
            }
        });
    }

    private void initComponent() {
        // bind top bar
        initTopbar();
        showCounter("CHANGE_RTI");
        // Both watchers recompute the button state after every edit, so txtChange is enabled only
        // while both fields hold non-blank text.
        edtOldRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableDisableButton();
            }
        });
        edtNewRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableDisableButton();
            }
        });
    }


    private void setEnableDisableButton() {
        // The button is enabled exactly when the same check that performSubmit uses passes.
        txtChange.setEnabled(checkValidation());
    }

    @OnClick({R.id.rlMainLayout, R.id.txtChange, R.id.imgOldScanner, R.id.imgNewScanner})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.txtChange:
                performSubmit();
                break;
            case R.id.imgOldScanner:
                // Request code 901 fills the old field and 902 fills the new one (see
                // onActivityResult); without a camera, or on an alien device, a failure dialog is
                // shown instead.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(901);
                else {
                    // The scanner stays stopped while the dialog is open and is restarted when the
                    // dialog is dismissed.
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgNewScanner:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(902);
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }

                break;
            default:
                // Any other clicked id is passed to the superclass's onClick.
                super.onClick(view);
                break;
        }
    }

    private void navigateToScanActivity(int requestCode) {
        Intent intent = new Intent(this, SimpleScanActivity.class);
        // The scanned text comes back in onActivityResult under the same request code.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void performSubmit() {
        if (checkValidation()) {
            // The values are trimmed and compared without regard to case, so " abc" and "ABC"
            // count as the same RTI and the request is not sent.
            if (edtOldRTI.getText().toString().trim().equalsIgnoreCase(edtNewRTI.getText().toString().trim())) {
                stopZebraScanner();
                DialogUtils.showFailureDialog(this, getString(R.string.old_rti_and_new_rti_can_not_be_same), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            } else {
                requestForChangeRTI();
            }
        }
    }


    /**
     * Returns false when either field is empty or holds only whitespace.
     */
    private boolean checkValidation() {
        return edtOldRTI.getText().toString().trim().length() > 0 && edtNewRTI.getText().toString().trim().length() > 0;
    }

    private void requestForChangeRTI() {
        ChangeRTIRequest changeRTIRequest = new ChangeRTIRequest();
        // Access, location, device and user values are read from preferences; message is always
        // sent empty.
        changeRTIRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        changeRTIRequest.oldBarcode = edtOldRTI.getText().toString().trim();
        changeRTIRequest.newBarcode = edtNewRTI.getText().toString().trim();
        changeRTIRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        changeRTIRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        changeRTIRequest.message = "";
        changeRTIRequest.moduleName = "ChangeRTI_Mobile";
        changeRTIRequest.pageName = "ChangeRTI_Mobile";
        changeRTIRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setChangeRTIRequest(changeRTIRequest);

        // In offline mode no network call is made; increaseRTICounter receives the serialized
        // request body as its last argument, while the online branch passes an empty string there.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("CHANGE_RTI", "Old RTI:" + edtOldRTI.getText().toString().trim() + " New RTI:" + edtNewRTI.getText().toString().trim(), "", StaticUtils.getObjectToString(requestBody));
            // Scanner devices clear the fields and go on scanning without a dialog; other devices
            // show a dialog and clear the fields when it is dismissed.
            if (isZebraDevice() || isAlienDevice()) {
                startZebraScanner();
                edtNewRTI.setText("");
                edtOldRTI.setText("");
            } else {
                // The message is formatted with the old RTI now, before the dismiss handler clears
                // the fields.
                DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_change_sku), edtOldRTI.getText().toString().trim()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edtNewRTI.setText("");
                        edtOldRTI.setText("");
                        edtOldRTI.requestFocus();
                    }
                });
            }
        } else {
            // The scanner is stopped for the duration of the request and is restarted by the
            // success, error or no-connection handler.
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> responseBodyCall3 = GlobalContext.wsEndPointListener.requestChangeRTI(requestEnvelope);
            // This activity is passed as the callback, so the result arrives in successResponse,
            // errorResponse or noInternetConnection, tagged with REQ_CHANGE_RTI.
            new WSClient().request(this, WSUtils.REQ_CHANGE_RTI, responseBodyCall3, this);
            // The counter entry is added as soon as the request is sent, before any reply; the
            // later handlers call updateRTIStatus with the same key text.
            increaseRTICounter("CHANGE_RTI", "Old RTI:" + edtOldRTI.getText().toString().trim() + " New RTI:" + edtNewRTI.getText().toString().trim(), "", "");
        }

    }

    @Override
    public void successResponse(int requestCode, Object responseBody) {
        // Only REQ_CHANGE_RTI is handled, and replies for any other code are ignored.
        switch (requestCode) {
            case WSUtils.REQ_CHANGE_RTI:
                parseChangeRTI(responseBody);
                break;
        }

    }

    private void parseChangeRTI(Object responseBody) {
        hideLoadingDialog();
        // The body is expected to be a String, and CommonResponse reads its message from it.
        CommonResponse commonResponse = new CommonResponse((String) responseBody);
        // An empty message means success; any text is treated as the server's error.
        if (TextUtils.isEmpty(commonResponse.message)) {
            // The key text is rebuilt from the fields, which still hold the submitted values
            // because nothing clears them while the request is in flight.
            updateRTIStatus("CHANGE_RTI", "Old RTI:" + edtOldRTI.getText().toString().trim() + " New RTI:" + edtNewRTI.getText().toString().trim(), true, null);
            // On scanner devices a success clears the fields and restarts scanning with no dialog,
            // so the next two scans start a new change.
            if (isZebraDevice() || isAlienDevice()) {
                try {
                    edtNewRTI.setText("");
                    edtOldRTI.setText("");
                    startZebraScanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The success message shows the old RTI, read before clearFields runs on
                // dismissal.
                DialogUtils.showSuccessDialog(this, String.format(getString(R.string.success_change_sku), edtOldRTI.getText().toString().trim()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearFields();
                    }
                });
            }
        } else {
            // A failure records the server message, sounds an alert and keeps the values until the
            // dialog is dismissed.
            updateRTIStatus("CHANGE_RTI", "Old RTI:" + edtOldRTI.getText().toString().trim() + " New RTI:" + edtNewRTI.getText().toString().trim(), false, commonResponse.message);
            playAlertSound();
            DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFields();
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Focus goes back to the old field because it is the one that performScan fills first.
     */
    private void clearFields() {
        edtNewRTI.setText("");
        edtOldRTI.setText("");
        edtOldRTI.requestFocus();
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // The status key is taken from the field values before the dialog's handler clears them.
        updateRTIStatus("CHANGE_RTI", "Old RTI:" + edtOldRTI.getText().toString().trim() + " New RTI:" + edtNewRTI.getText().toString().trim(), false, t.getMessage());
        hideLoadingDialog();
        playAlertSound();
        DialogUtils.showFailureDialog(this, t.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields();
                startZebraScanner();
            }
        });
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Unlike the error path, this keeps both field values and shows only a toast before
        // scanning resumes.
        updateRTIStatus("CHANGE_RTI", "Old RTI:" + edtOldRTI.getText().toString().trim() + " New RTI:" + edtNewRTI.getText().toString().trim(), false, getString(R.string.internet_connection_not_available));
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed scans are ignored; the scanned text is read from the "data" extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 901) {
                edtOldRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                // performSubmit sends the request only if the other field is already filled, so
                // this may just fill one field.
                performSubmit();
            } else if (requestCode == 902) {
                edtNewRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
            }
        }
    }


    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... profileName) {

            // Loads the named profile with the GET flag on a background thread, since
            // processProfile blocks.
            EMDKResults processProfileResults = profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, profileName);
            return processProfileResults;

        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            // The barcode manager comes from mEmdkManager, so this relies on onOpened having set
            // that field first.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    // Each data callback is handed to a new AsyncDataUpdate, which extracts the
                    // text and passes it on to performScan.
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    // With the HARD trigger type, a read starts from the device's physical
                    // trigger.
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    // This is the first start after setup; from here on, onStart and the various
                    // handlers restart this scanner.
                    startZebraScanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("Profile initialize failed.");
            }

        }
    }

    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            // Stays empty when the collection is null or its result is not SUCCESS, and
            // performScan then only restarts the scanner.
            String barcodeData = "";
            ScanDataCollection scanDataCollection = params[0];
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                // Keeps the data of the last scanned item
                for (ScanDataCollection.ScanData data : scanData) {
                    barcodeData = data.getData();
                }
            }
            return barcodeData;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the text goes straight into the
            // field-filling and submit logic.
            performScan(StaticUtils.getText(result));
        }
    }


}
