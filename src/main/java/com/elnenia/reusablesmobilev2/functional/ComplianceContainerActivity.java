/*
 * Collects an HU value and an RTI barcode in two text fields and submits them as a
 * compliance-container web-service request. The fields can be filled by typing, by a Zebra
 * hardware scanner set up through EMDK, by the onBarcodeRead callback, or by a camera scan screen.
 * Scans go through performScan: the first fills HU, and the next fills RTI and calls
 * performSubmit. performSubmit validates, then either records the request locally when the
 * IS_OFFLINE preference is set or sends it through WSClient. The outcome arrives in
 * successResponse, errorResponse or noInternetConnection, which record the RTI status and reset
 * the form. The hardware scanner is stopped while a dialog or call is pending and restarted when
 * the dialog is dismissed or the call ends.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.annotation.SuppressLint;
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
import com.elnenia.reusablesmobilev2.wsutils.request.ComplianceContainerRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Acts as the TextWatcher for the HU field only, so each HU edit re-checks whether submit is
 * enabled. The RTI field has its own watcher because that watcher must also capture rtiString.
 */
public class ComplianceContainerActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.edtHU)
    AppEditText edtHU;

    @BindView(R.id.edtRTI)
    AppEditText edtRTI;

    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;

    @BindView(R.id.imgScannerHU)
    ImageView imgScannerHU;

    @BindView(R.id.imgScannerRTI)
    ImageView imgScannerRTI;


    /**
     * Trimmed copy of the RTI field, refreshed by the RTI watcher on every edit. It is the barcode
     * sent in the request and the key for increaseRTICounter and updateRTIStatus, so clearing the
     * field also resets it to empty.
     */
    private String rtiString = "";

    private AppPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compliance_container);
        ButterKnife.bind(this);
        // Must run before the device checks below, because it assigns pref, which the Zebra branch
        // reads.
        initComponent();
        if (isZebraDevice()) {//Check Zebra Devices
            initZybra();
            // On Zebra devices the camera buttons stay visible only when SCAN_METHOD is true.
            // Alien devices hide them unconditionally, and other devices keep them.
            if (!pref.getBoolean("SCAN_METHOD"))
                hideCameraIcons();
        } else if (isAlienDevice()) {//Check Alien Devices
            initAlienScanner();
            hideCameraIcons();
        }
    }

    private void hideCameraIcons() {
        imgScannerHU.setVisibility(View.GONE);
        imgScannerRTI.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopZebraScanner in onStop, so hardware reads are active only while the
        // screen is visible.
        startZebraScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopZebraScanner();
    }

    @SuppressLint("StaticFieldLeak")
    private void initZybra() {
        try {
            // getEMDKManager returns at once; the manager itself arrives later in onOpened, and
            // profile loading starts there.
            EMDKResults emdkResults = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;
                        if (emdkManager != null) {
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            // The profile call runs off the main thread; the one-element array is
                            // passed through as its extraData argument.
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else
                            Log.e("emdkManager null @ initZybra");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    // Releasing and nulling the manager leaves no reference to the closed EMDK
                    // session.
                    if (mEmdkManager != null) {
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });

            // This status only reports whether the manager request was accepted; onOpened may
            // still arrive later.
            if (emdkResults.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the WAVE_Reusables profile with the GET flag in the background. Then, on the main
     * thread, it wires up the default barcode scanner, but only when the profile call returned
     * SUCCESS.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... extraData) {
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, extraData);
        }

        @Override
        protected void onPostExecute(EMDKResults emdkResults) {
            super.onPostExecute(emdkResults);
            if (emdkResults.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each scan batch is decoded on a background thread by
                            // AsyncDataUpdate, which hands the text to performScan.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    // With a HARD trigger, reads start from the device's physical trigger button.
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    // onStart may already have run before the scanner existed, so reading is
                    // started here as well.
                    startZebraScanner();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBarcodeRead(String scannedData) {
        // Uses the same performScan path as Zebra scans, then plays the capture sound.
        performScan(StaticUtils.getText(scannedData));
        playCaptureSound();
    }

    /**
     * Fills the fields in order. If HU is blank, the value goes to HU, focus moves to RTI and
     * scanning resumes; otherwise it goes to RTI and the form is submitted at once. For example,
     * scans "A1" then "B2" on an empty form give HU=A1, then RTI=B2 followed by performSubmit.
     * Empty results are ignored.
     */
    private void performScan(final String result) {
        // Scan data may be delivered off the main thread, so field updates are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        if (edtHU.getText().toString().trim().length() == 0) {
                            edtHU.setText(result);
                            edtRTI.requestFocus();
                            startZebraScanner();
                        } else {
                            edtRTI.setText(result);
                            performSubmit();
                        }
                    } catch (Exception e) {
                        // If filling or submitting throws, scanning restarts so the device keeps
                        // reading.
                        startZebraScanner();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initComponent() {
        initTopbar();
        showCounter("COMPLIANCE_CONTAINER");
        pref = AppPreferences.getInstance(this);
        edtHU.addTextChangedListener(this);
        // Because this watcher fires on every setText, the scan, camera and clear paths elsewhere
        // also keep rtiString in sync.
        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                rtiString = editable.toString().trim();
                // Submit is enabled only when checkValidation returns an empty message.
                txtSubmit.setEnabled(TextUtils.isEmpty(checkValidation()));
            }
        });
    }

    private void clearFields() {

        edtRTI.setText("");
    }

    @OnClick({R.id.rlMainLayout, R.id.llScrollView, R.id.txtSubmit, R.id.imgScannerHU, R.id.imgScannerRTI})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgScannerHU:
                // Camera scanning needs a camera feature and a non-Alien device. Otherwise the
                // hardware scanner is paused while a failure dialog is shown and resumed when the
                // dialog is dismissed.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(902);
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.imgScannerRTI:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(901);
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.llScrollView:
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;

            case R.id.txtSubmit:
                performSubmit();
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Returns an empty string when the form can be submitted, otherwise the first message to show.
     * HU is always required. RTI is required only on non-Alien devices while the RTI field is
     * shown, so on an Alien device HU alone passes.
     */
    private String checkValidation() {
        if (TextUtils.isEmpty(edtHU.getText().toString().trim())) {
            return getString(R.string.please_enter_hu);
        } else if (!isAlienDevice() && edtRTI.isShown() && TextUtils.isEmpty(edtRTI.getText().toString().trim())) {
            return getString(R.string.please_enter_rti);
        } else {
            return "";
        }
    }

    private void performSubmit() {
        String validationMsg = checkValidation();
        if (TextUtils.isEmpty(validationMsg)) {
            requestComplianceContainerWS();
        } else {
            // The scanner is stopped while the message is shown, so no scan lands behind the
            // dialog; the dialog's button restarts it.
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, validationMsg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * The request code comes back unchanged in onActivityResult and decides which field receives
     * the camera result.
     */
    private void navigateToScanActivity(int requestCode) {

        Intent intent = new Intent(ComplianceContainerActivity.this, SimpleScanActivity.class);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Builds the request from stored session preferences plus the current HU and rtiString, wraps
     * it in RequestBody and RequestEnvelope, then branches on IS_OFFLINE.
     */
    private void requestComplianceContainerWS() {

        try {
            ComplianceContainerRequest complianceContainerRequest = new ComplianceContainerRequest();
            complianceContainerRequest.accessCode = pref.getString("ACCESS_ID");
            complianceContainerRequest.message = "";
            complianceContainerRequest.moduleName = "ComplianceContainer_Mobile";
            complianceContainerRequest.pageName = "ComplianceContainer_Mobile";
            complianceContainerRequest.userName = pref.getString("USER_NAME");
            complianceContainerRequest.locationId = pref.getString("LOCATION_ID");
            complianceContainerRequest.deviceId = pref.getString("DEVICE_ID");
            complianceContainerRequest.hu = edtHU.getText().toString().trim();
            complianceContainerRequest.barcode = rtiString;
            RequestBody requestBody = new RequestBody();
            requestBody.setComplianceContainerRequest(complianceContainerRequest);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);

            //If is Offline
            if (pref.getBoolean("IS_OFFLINE")) {
                // Offline, no call is made; the serialized RequestBody is passed to
                // increaseRTICounter together with the RTI.
                increaseRTICounter("COMPLIANCE_CONTAINER", rtiString, "", StaticUtils.getObjectToString(requestBody));
                // Zebra and Alien devices reset the form and keep scanning without a dialog. Other
                // devices show a success dialog and clear the form only when it is dismissed.
                if (isZebraDevice() || isAlienDevice()) {
                    startZebraScanner();
                    clearSuccessForm();
                } else {
                    edtHU.requestFocus();
                    DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_compliance), rtiString), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearSuccessForm();
                        }
                    });
                }
                return;
            }

            // The scanner stays stopped for the call; each result callback below restarts it,
            // either directly or from its dialog button.
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestComplianceContainer(requestEnvelope);
            new WSClient();
            // Passing this as the callback routes the outcome to successResponse, errorResponse or
            // noInternetConnection, tagged with REQ_COMPLIANCE_CONTAINER.
            WSClient.request(this, WSUtils.REQ_COMPLIANCE_CONTAINER, call, this);
            // Online submissions are counted with an empty payload, whereas the offline branch
            // passes the serialized body.
            increaseRTICounter("COMPLIANCE_CONTAINER", rtiString, "", "");

        } catch (Exception e) {
            // If building or sending throws, the loading dialog closes and scanning resumes.
            hideLoadingDialog();
            startZebraScanner();
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        switch (requestCode) {
            case WSUtils.REQ_COMPLIANCE_CONTAINER:
                parseComplianceContainerWS(response);
                break;
        }
    }

    private void parseComplianceContainerWS(Object response) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) response);
        // An empty message in the parsed CommonResponse means success; any text is taken as the
        // failure reason.
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("COMPLIANCE_CONTAINER", rtiString, true, null);
            // Clearing both fields also resets rtiString and disables submit, through the
            // watchers.
            clearSuccessForm();
            startZebraScanner();
            edtHU.requestFocus();
        } else {
            updateRTIStatus("COMPLIANCE_CONTAINER", rtiString, false, commonResponse.message);
            // Only RTI is cleared and HU is kept, so the next scan fills RTI and resubmits against
            // the same HU.
            edtRTI.setText("");
            DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Each setText fires its field's watcher, so submit ends up disabled and rtiString empty.
     */
    private void clearSuccessForm() {
        edtRTI.setText("");
        edtHU.setText("");
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        if (requestCode == WSUtils.REQ_COMPLIANCE_CONTAINER) {
            updateRTIStatus("COMPLIANCE_CONTAINER", rtiString, false, t.getMessage());
        }
        hideLoadingDialog();
        edtRTI.setText("");
        DialogUtils.showFailureDialog(this, t.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startZebraScanner();
            }
        });
    }

    @Override
    public void noInternetConnection(int requestCode) {
        if (requestCode == WSUtils.REQ_COMPLIANCE_CONTAINER) {
            updateRTIStatus("COMPLIANCE_CONTAINER", rtiString, false, getString(R.string.internet_connection_not_available));
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // HU edits only re-check validation; rtiString is not touched here.
        txtSubmit.setEnabled(TextUtils.isEmpty(checkValidation()));
    }

    /**
     * Extracts the text of a Zebra scan batch off the main thread, then passes it to performScan
     * from onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            ScanDataCollection scanDataCollection = params[0];
            String data = "";
            // A null collection or a non-SUCCESS result yields an empty string, which performScan
            // ignores.
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                // Each read overwrites data, so only the last read in a batch is used; for
                // example, reads X then Y give Y.
                for (ScanDataCollection.ScanData da : scanDataCollection.getScanData()) {
                    data = da.getData();
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            performScan(StaticUtils.getText(result));
        }

        @Override
        protected void onPreExecute() {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Any other result code, such as a cancelled camera scan, just resumes the hardware
        // scanner.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 902:
                    String result_hu = StaticUtils.getText(intent.getStringExtra("data"));
                    // setText fires the HU watcher first. If the form is then valid it submits at
                    // once; otherwise scanning resumes for the missing value.
                    edtHU.setText(result_hu);

                    if (TextUtils.isEmpty(checkValidation())) {
                        performSubmit();
                    } else {
                        startZebraScanner();
                    }
                    break;

                case 901:
                    String result_rti = StaticUtils.getText(intent.getStringExtra("data"));
                    // Setting RTI here also updates rtiString through its watcher, and the request
                    // reads that field.
                    edtRTI.setText(result_rti);

                    if (TextUtils.isEmpty(checkValidation())) {
                        performSubmit();
                    } else {
                        startZebraScanner();
                    }
                    break;
            }
        } else
            startZebraScanner();
    }

}
