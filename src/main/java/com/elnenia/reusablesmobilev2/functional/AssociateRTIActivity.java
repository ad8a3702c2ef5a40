/*
 * Collects three values (a related item, a reference and an RTI) and submits them as one
 * association request. The request goes to a web service, or, when the IS_OFFLINE preference is
 * set, is stored through increaseRTICounter. Values arrive from a Zebra scanner via EMDK, from
 * another device scanner through onBarcodeRead, from a camera scan screen started for a result, or
 * by typing. Each scan fills the next empty field and calls performSubmit, which sends only once
 * all three fields hold non-blank text. The hardware scanner is paused while a request or dialog
 * is pending and restarted afterwards. successResponse, errorResponse and noInternetConnection
 * record the outcome with updateRTIStatus.
 */
package com.elnenia.reusablesmobilev2.functional;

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
import com.elnenia.reusablesmobilev2.wsutils.request.AssociateRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AssociateRTIActivity extends BaseActivity {

    /**
     * Request codes for the camera scan screen; onActivityResult uses them to pick which field
     * receives the returned value.
     */
    private static final int REQ_RELATED = 901;
    private static final int REQ_REFERENCE = 902;
    private static final int REQ_RTI = 903;
    @BindView(R.id.edtRelatedItem)
    AppEditText edtRelatedItem;
    @BindView(R.id.imgRelatedScanner)
    ImageView imgRelatedScanner;
    @BindView(R.id.edtReference)
    AppEditText edtReference;
    @BindView(R.id.imgReferenceScanner)
    ImageView imgReferenceScanner;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.imgRTIScanner)
    ImageView imgRTIScanner;
    @BindView(R.id.txtAssociateRTI)
    AppTextView txtAssociateRTI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associate_rti);
        ButterKnife.bind(this);
        initComponent();
        // On a Zebra device the camera icons stay visible only when the SCAN_METHOD preference is
        // true; on the Alien type they are always hidden.
        if (isZebraDevice()) {
            initZybra();
            if (!AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                hideCameraIcon();
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
            hideCameraIcon();
        }
    }

    private void hideCameraIcon() {
        imgRelatedScanner.setVisibility(View.GONE);
        imgReferenceScanner.setVisibility(View.GONE);
        imgRTIScanner.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every return to the foreground. The scanner itself is created later and
        // asynchronously by ProcessProfileAsyncTask, which also calls startZebraScanner once it is
        // ready.
        startZebraScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart so the hardware scanner stops reading while another screen, such as
        // the camera scan activity, is in front.
        stopZebraScanner();
    }

    private void initZybra() {
        try {
            // getEMDKManager returns at once and delivers the manager later to onOpened, so the
            // profile and scanner setup happens in that callback rather than here.
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {

                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        AssociateRTIActivity.this.mEmdkManager = emdkManager;
                        if (mEmdkManager != null) {
                            profileManager = (ProfileManager) mEmdkManager
                                    .getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            // Profile processing runs off the UI thread; its onPostExecute then
                            // obtains the barcode scanner. The one-element array, whose only entry
                            // is null, is passed on as the extra data argument of processProfile.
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
                    // The closed manager is released and the field cleared so it is not reused.
                    if (AssociateRTIActivity.this.mEmdkManager != null) {
                        AssociateRTIActivity.this.mEmdkManager.release();
                        AssociateRTIActivity.this.mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });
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
    public void onBarcodeRead(String result) {
        playCaptureSound();
        performScan(result);
    }

    private void performScan(final String result) {
        // runOnUiThread lets callers on any thread update the text fields and start a submit.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fill order: a scan goes into the related item field if that is empty, otherwise
                // into the reference field if that is empty, otherwise it replaces the RTI.
                // Example: related item "A" is set and reference is empty; scanning "B" sets the
                // reference to "B", and performSubmit finds the RTI blank, so it only re-arms the
                // scanner.
                if (!TextUtils.isEmpty(result)) {
                    if (edtRelatedItem.getText().toString().trim().length() == 0) {
                        edtRelatedItem.setText(result);
                        performSubmit();
                    } else if (edtReference.getText().toString().trim().length() == 0) {
                        edtReference.setText(result);
                        performSubmit();
                    } else if (edtRelatedItem.getText().toString().trim().length() > 0 && edtReference.getText().toString().trim().length() > 0) {
                        edtRTI.setText(result);
                        performSubmit();
                    }
                } else {
                    // An empty read, which AsyncDataUpdate produces for a failed scan, leaves the
                    // fields unchanged and just re-arms the scanner.
                    startZebraScanner();
                }
            }
        });
    }

    private void initComponent() {
        initTopbar();
        showCounter("ASSOCIATE_RTI");

        // The three watchers keep the associate button enabled only while all three fields are
        // non-blank after trimming.
        edtRelatedItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                txtAssociateRTI.setEnabled(checkValidation());
            }
        });
        edtReference.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                txtAssociateRTI.setEnabled(checkValidation());
            }
        });
        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                txtAssociateRTI.setEnabled(checkValidation());
            }
        });
    }

    /**
     * Runs after each scan. It submits when all three fields are filled; otherwise it re-arms the
     * hardware scanner to read the next value.
     */
    private void performSubmit() {
        if (checkValidation()) {
            requestForAssociateRTI();
        } else {
            startZebraScanner();
        }
    }

    /**
     * Values are trimmed, so input made only of whitespace counts as empty.
     */
    private boolean checkValidation() {
        return edtRelatedItem.getText().toString().trim().length() > 0 &&
                edtRTI.getText().toString().trim().length() > 0 &&
                edtReference.getText().toString().trim().length() > 0;
    }

    @Override
    @OnClick({R.id.rlMainLayout, R.id.imgRelatedScanner, R.id.imgReferenceScanner, R.id.imgRTIScanner,
            R.id.txtAssociateRTI})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.imgRelatedScanner:
                // Camera scanning is offered only when the device reports a camera and is not the
                // Alien type. Otherwise the hardware scanner is paused while the failure dialog is
                // shown and restarted when the dialog is dismissed.
                if ((getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) && !isAlienDevice()) {
                    navigateToScanActivity(REQ_RELATED);
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                }
                            });
                }
                break;
            case R.id.imgReferenceScanner:
                if ((getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) && !isAlienDevice()) {
                    navigateToScanActivity(REQ_REFERENCE);
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                }
                            });
                }
                break;
            case R.id.imgRTIScanner:
                if ((getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) && !isAlienDevice()) {
                    navigateToScanActivity(REQ_RTI);
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                }
                            });
                }
                break;
            case R.id.txtAssociateRTI:
                requestForAssociateRTI();
                break;
            default:
                super.onClick(v);
        }
    }

    private void navigateToScanActivity(int requestCode) {
        Intent scanAct = new Intent(AssociateRTIActivity.this, SimpleScanActivity.class);
        // The scanned value comes back through onActivityResult under this request code, in the
        // "data" extra.
        startActivityForResult(scanAct, requestCode);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void requestForAssociateRTI() {
        AssociateRTIRequest request = new AssociateRTIRequest();
        // The user, device and location identifiers come from stored preferences; the three field
        // values are trimmed before being sent.
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "AssociateRTI_Mobile";
        request.pageName = "AssociateRTI_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        request.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        request.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        request.RTI = edtRTI.getText().toString().trim();
        request.relatedItem = edtRelatedItem.getText().toString().trim();
        request.reference = edtReference.getText().toString().trim();

        RequestBody body = new RequestBody();
        body.setAssociateRTIRequest(request);

        // Offline mode stores the serialized body through increaseRTICounter instead of sending
        // it. Scanner devices clear the fields at once; on other devices the fields are cleared
        // only when the offline dialog is dismissed.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("ASSOCIATE_RTI", edtRTI.getText().toString().trim(), "", StaticUtils.getObjectToString(body));
            if (isZebraDevice() || isAlienDevice()) {
                startZebraScanner();
                clearData();
            } else {
                DialogUtils.showOfflineDialog(
                        this,
                        String.format(getString(R.string.success_associate),
                                edtRTI.getText().toString().trim(), edtRelatedItem.getText().toString().trim()),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearData();
                            }
                        }
                );
            }
            return;
        }

        // The scanner is paused while the request is in flight, so a new scan cannot overwrite
        // edtRTI, which the response handlers read to key the status update.
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> callAssociateRTI =
                GlobalContext.wsEndPointListener.requestAssociateRTI(envelope);
        // WSClient reports back to this activity's successResponse, errorResponse or
        // noInternetConnection with WSUtils.REQ_ASSOCIATE as the request code.
        new WSClient().request(this, WSUtils.REQ_ASSOCIATE, callAssociateRTI, this);
        // The counter entry is recorded with an empty payload right after dispatch;
        // updateRTIStatus later sets its outcome, keyed by the same RTI text.
        increaseRTICounter("ASSOCIATE_RTI", edtRTI.getText().toString().trim(), "", "");
    }

    @Override
    public void successResponse(int requestCode, Object object) {
        switch (requestCode) {
            case WSUtils.REQ_ASSOCIATE:
                parseAssociateRTI(object);
                break;
        }
    }

    private void parseAssociateRTI(Object object) {
        hideLoadingDialog();
        CommonResponse response = new CommonResponse((String) object);
        // An empty message in the parsed response counts as success; any non-empty message is
        // shown as the failure reason.
        if (TextUtils.isEmpty(response.message)) {
            // The status is recorded before clearData because both depend on the RTI text still
            // being in edtRTI.
            updateRTIStatus("ASSOCIATE_RTI", edtRTI.getText().toString().trim(), true, null);
            if (isZebraDevice() || isAlienDevice()) {
                try {
                    clearData();
                    startZebraScanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogUtils.showSuccessDialog(
                        this,
                        String.format(getString(R.string.success_associate),
                                edtRTI.getText().toString().trim(), edtRelatedItem.getText().toString().trim()),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearData();
                            }
                        }
                );
            }
        } else {
            updateRTIStatus("ASSOCIATE_RTI", edtRTI.getText().toString().trim(), false, response.message);
            playAlertSound();
            // Only the RTI is cleared on failure; related item and reference stay, so the next
            // scan goes straight into the RTI field (see performScan). The scanner restarts when
            // the dialog is dismissed.
            edtRTI.setText("");
            DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    private void clearData() {
        edtRTI.setText("");
        edtReference.setText("");
        edtRelatedItem.setText("");
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // As in the failure branch, the status is recorded before edtRTI is cleared, since the
        // status update reads that field.
        updateRTIStatus("ASSOCIATE_RTI", edtRTI.getText().toString().trim(), false, t.getMessage());
        hideLoadingDialog();
        edtRTI.setText("");
        playAlertSound();
        DialogUtils.showFailureDialog(this, t.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startZebraScanner();
            }
        });
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Unlike errorResponse, all three fields are kept, so the same values can be submitted
        // again.
        updateRTIStatus("ASSOCIATE_RTI", edtRTI.getText().toString().trim(), false, getString(R.string.internet_connection_not_available));
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // A cancelled scan, or any result code other than RESULT_OK, leaves the fields untouched.
        if (responseCode == RESULT_OK) {
            if (requestCode == REQ_RELATED) {
                edtRelatedItem.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
            } else if (requestCode == REQ_REFERENCE) {
                edtReference.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
            } else if (requestCode == REQ_RTI) {
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
            }
        }
    }

    /**
     * Turns a Zebra scan callback into a single string in the background, then hands it to
     * performScan.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            ScanDataCollection scanDataCollection = params[0];
            String statusStr = "";

            if ((scanDataCollection != null)
                    && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();

                // If the collection holds several reads, only the last one is kept. A null or
                // unsuccessful collection yields "".
                for (ScanDataCollection.ScanData data : scanData) {
                    statusStr = data.getData();
                }
            }
            return statusStr;
        }

        @Override
        protected void onPostExecute(String result) {
            AssociateRTIActivity.this.performScan(StaticUtils.getText(result));
        }

        @Override
        protected void onPreExecute() {
        }

    }

    /**
     * Loads the named EMDK profile. On success it fetches the default barcode scanner, attaches
     * the data listener and starts reading.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... profileNames) {
            String profileName = "WAVE_Reusables";
            // Call processProfile with the profile name and flag as "get"
            return profileManager.processProfile(profileName, ProfileManager.PROFILE_FLAG.GET, profileNames);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    // Now get the ScanningDevice
                    BarcodeManager barcodeManager = (BarcodeManager) AssociateRTIActivity.this.mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);


                    // Get default scanner defined on the device
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each read is processed by its own AsyncDataUpdate task.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    // With the HARD trigger type, reads start from the device's physical trigger.
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    startZebraScanner();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("Profile initialize failed.");
            }
        }
    }

}
