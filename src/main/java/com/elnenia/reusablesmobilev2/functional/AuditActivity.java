/*
 * Records audit entries for RTIs and uploads them in one batch. Each entry is a comma-separated
 * line ending in "~", appended to the "AUDIT_DATA" preference and sent whole by the upload button.
 * Entries come from three sources: the RTI typed in edtRTI, barcodes delivered to
 * performScan(String) (by onBarcodeRead or by the Zebra EMDK scanner set up through
 * ProcessProfileAsyncTask and AsyncDataUpdate), and RFID reads. RFID reads come from an Alien
 * reader through onTagRead/addTag or from a Bluetooth Zebra reader through
 * handleTagdata/addZebraTag, and collect into a session list shown in a pending-session dialog. On
 * confirm, performRFIDSubmit and Audit.onPostExecute take turns walking that list, writing one
 * entry per checked item. The SKU list is fetched once, cached in GlobalContext, and shown with an
 * extra "All" item whose id is "-1".
 */
package com.elnenia.reusablesmobilev2.functional;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alien.rfid.Tag;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.ProfileManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerResults;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.DropDownAdapter;
import com.elnenia.reusablesmobilev2.adapters.SKUListSerializedDescriptionAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesAuditScanActivity;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.RFID;
import com.elnenia.reusablesmobilev2.models.SKU;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DecodeTag;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.RFIDHandlerForBluethooth2;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.AuditFileRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUListSerializedDescriptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUListSerializedDescriptionResponse;
import com.zebra.rfid.api3.TagData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements RFIDHandlerForBluethooth2.ResponseHandlerInterface, so the Bluetooth RFID handler
 * delivers tag batches through handleTagdata and trigger changes through handleTriggerPress.
 */
public class AuditActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.spinnerAuditType)
    AppCompatSpinner spinnerAuditType;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.edtReference)
    AppEditText edtReference;
    @BindView(R.id.txtAudit)
    AppTextView txtAudit;
    @BindView(R.id.imgUploadOverlay)
    ImageView imgUploadOverlay;
    @BindView(R.id.txtUpload)
    AppTextView txtUpload;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;

    /**
     * Created in onCreate only on a Zebra RFID device with the SCAN_METHOD preference on, and null
     * otherwise. onPostResume, onPause and onDestroy test that same condition before using it.
     */
    private RFIDHandlerForBluethooth2 rfidHandler;

    /**
     * Non-null only while a pending-session dialog is open; addTag and addZebraTag push counts and
     * list changes through it. It is set back to null on submit or reset, so
     * showPendingSessionDialog can open a fresh dialog.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * The RFID session list. In decode mode each entry holds a decoded rti plus a child list of
     * the EPCs that decoded to it. Otherwise each entry is one raw EPC with a read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    private SimpleDateFormat dateFormat;
    /**
     * The RTI written into the next audit line. The edtRTI text watcher keeps it equal to the
     * trimmed field text, but performRFIDSubmit overwrites it for each session entry.
     */
    private String rtiString = "";

    private DropDownAdapter spinnerAuditTypeAdapter;

    /**
     * Read from preferences in initComponent. isEncryptBarcode and isRawEPC are only passed on to
     * decodeTag.decode.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC; // isDecodeEPC- decode / proprietary EPC
    private DecodeTag decodeTag;
    /**
     * Every EPC accepted in the current session, in read order. In decode mode it filters out
     * repeat reads; in non-decode mode repeats are appended as well.
     */
    private ArrayList<String> epcArrayList;

    @BindView(R.id.autoSku)
    AppAutoCompleteTextView autoCompleteSKU;

    private SKUListSerializedDescriptionAdapter skuAutoCompleteAdapter;

    /**
     * Assigned only here; the trigger key handlers require it to be true.
     */
    boolean isWSCallingDone = true;
    /**
     * Holds "" while the SKU text was typed but not picked from the list, "-1" for "All", or the
     * skuId of the picked item. Audit writes it as the last field of each line.
     */
    private String SKUID = "";
    /**
     * Counts accepted reads in the session. In non-decode mode this includes repeats of the same
     * EPC, so it can exceed the number of list entries.
     */
    private int epcScanCount = 0;
    /**
     * Index of the next session entry that performRFIDSubmit will look at; reset to 0 by
     * resetRFIDData.
     */
    private int arrayCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        // Binding must happen before initComponent, which sets listeners and adapters on the bound
        // views.
        ButterKnife.bind(this);

        initComponent();

        // Zebra devices use the Bluetooth RFID handler when RFID scanning is chosen in
        // preferences, and the EMDK barcode scanner otherwise. Alien devices use their own
        // scanner. On both device types the camera scan button is hidden.
        if (isZebraDevice()) {
            imgScanner.setVisibility(View.GONE);
            if (isRFIDDevice() && AppPreferences.getInstance(AuditActivity.this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(AuditActivity.this);
            } else {
                initZybra();
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
            imgScanner.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the Zebra EMDK barcode scanner asynchronously. getEMDKManager returns at once, and
     * the manager arrives later in onOpened, which starts ProcessProfileAsyncTask. The loading
     * dialog shown here is hidden when that task finishes, or right away if setup throws.
     */
    private void initZybra() {

        try {

            showLoadingDialog(false);

            // The EMDKManager object will be created and returned in the callback.
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {

                    try {
                        mEmdkManager = emdkManager;
                        if (emdkManager != null) {
                            //We have EMDKManager object
                            //Get the ProfileManager object to process the profiles
                            profileManager = (ProfileManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);

                            // Passes a one-element array holding null as the profile's extra data.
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
                    //This callback will be issued when the EMDK closes unexpectedly.
                    if (mEmdkManager != null) {
                        // Releases and drops the manager after an unexpected close, so it is not
                        // used again.
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });
            // This status only reports whether the request was accepted; the usable manager is
            // delivered later through onOpened.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            hideLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onBarcodeRead(final String barcode) {
        // Cleans the scanned text with StaticUtils.getText before handing it to performScan, then
        // plays the capture sound.
        performScan(StaticUtils.getText(barcode));
        playCaptureSound();
    }

    /**
     * Runs on the UI thread because callers arrive from scanner callbacks and AsyncTask results.
     * Setting edtRTI first lets its text watcher update rtiString before Audit reads it. An empty
     * result only re-arms the scanner.
     */
    private void performScan(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    edtRTI.setText(result);
                    String errorMessage = checkValidation();
                    if (TextUtils.isEmpty(errorMessage)) {

                        // Re-arms the scanner right away, so the next barcode can be read while
                        // the audit line is being written.
                        startZebraScanner();
                        new Audit().execute();
                    } else {
                        DialogUtils.showFailureDialog(AuditActivity.this, errorMessage, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startZebraScanner();
                            }
                        });
                    }
                } else {
                    startZebraScanner();
                }
            }
        });
    }

    // Alien scanner trigger keys
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs only when RFID scanning is chosen in preferences. The repeat count of 0 means
        // holding the trigger starts the reader once, not on every key repeat. Returning true
        // keeps the key from reaching the base class.
        if ((keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0 && isWSCallingDone && AppPreferences.getInstance(AuditActivity.this).getBoolean("SCAN_METHOD")) {
            String errorMessage = checkValidation();
            if (TextUtils.isEmpty(errorMessage)) {
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(AuditActivity.this, errorMessage, null);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the trigger stops the reader and opens the pending-session dialog. If
        // validation fails, the key is still consumed, and onKeyDown has already shown the
        // message.
        if ((keyCode == 139 || keyCode == 280) && isWSCallingDone && AppPreferences.getInstance(AuditActivity.this).getBoolean("SCAN_METHOD")) {
            String errorMessage = checkValidation();
            if (TextUtils.isEmpty(errorMessage)) {
                stopAlienRFIDScanner();
                showPendingSessionDialog();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }

    /**
     * Adds one Alien tag read to the session on the UI thread, so both lists are only changed from
     * the main thread. A tag with an empty EPC is ignored before anything is counted.
     */
    public void addTag(final Tag tag) {
        if (tag.getEPC().isEmpty()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // in decode mode an EPC already read is skipped
                if (!((epcArrayList.contains(tag.getEPC())) && isDecodeEPC)) {

                    epcArrayList.add(tag.getEPC());
                    epcScanCount++;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }
                    String barcode = "";
                    String epcStandard = "";
                    if (isDecodeEPC) { // decode / proprietary EPC
                        try {
                            // If decoding gives an empty barcode or throws, the read is dropped.
                            // The EPC stays in epcArrayList and in the count, so in decode mode
                            // later reads of it are skipped as repeats.
                            decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                            barcode = decodeTag.getBarcode();
                            if (TextUtils.isEmpty(barcode)) {
                                return;
                            }
                            epcStandard = decodeTag.getEpcStandards();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    boolean isNew = true;
                    // The loop stops at the first matching entry and returns, so a match never
                    // creates a second entry.
                    for (RFID rfid : rfidLocalArrayList) {

                        if (isDecodeEPC) { // decode / proprietary EPC

                            // Entries are grouped by decoded barcode. For example, if two tags
                            // with EPC1 and EPC2 both decode to B, the first read creates entry B
                            // with child EPC1, and the second finds B and adds child EPC2, leaving
                            // one row.
                            if (rfid.rti.equals(barcode)) {

                                for (RFID childRFID : rfid.rfidArrayList) {// again checking child array for duplication

                                    if (childRFID.epc.equals(tag.getEPC())) {
                                        isNew = false;
                                        break;
                                    }
                                }

                                if (isNew) { // new epc added
                                    RFID newRfid = new RFID();
                                    newRfid.epcStandard = epcStandard;
                                    newRfid.epc = tag.getEPC();

                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(newRfid);
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else { // if key exist then only update rssi
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }

                                return;
                            }
                        } else {

                            // Non-decode mode matches by raw EPC. For example, one EPC read three
                            // times gives a single entry with count 3, while epcScanCount is 3.
                            if (rfid.epc.equals(tag.getEPC())) {
                                rfid.rssi = Math.round(tag.getRSSI());
                                rfid.count = rfid.count + 1;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        }
                    }

                    // No entry matched, so a new one is built. isChecked starts true, and
                    // performRFIDSubmit submits only entries with isChecked set.
                    RFID rfid = new RFID();

                    if (isDecodeEPC) { // decode / proprietary EPC
                        RFID newRFID = new RFID();
                        newRFID.epc = tag.getEPC();
                        newRFID.epcStandard = epcStandard;
                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(newRFID);
                    } else {
                        rfid.count = 1;
                        rfid.epc = tag.getEPC();
                    }
                    rfid.rssi = Math.round(tag.getRSSI());
                    rfid.isChecked = true;
                    rfidLocalArrayList.add(rfid);
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                    }
                    // The capture sound plays only when a new entry is added, not for repeat reads
                    // that only update RSSI or count.
                    playCaptureSound();
                }
            }
        });
    }

    /**
     * Opens at most one dialog at a time, because it does nothing while a listener is held. The
     * first click listener throws the session away. The second dismisses the dialog passed in the
     * view's tag, shows the loading dialog and starts submitting at arrayCount.
     */
    private void showPendingSessionDialog() {

        if (pendingSessionListener == null) {

            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetRFIDData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener is cleared before submitting, so reads that arrive during
                    // submission no longer update the closed dialog.
                    pendingSessionListener = null;
                    Dialog dialog = (Dialog) view.getTag();

                    if (dialog != null) {
                        dialog.dismiss();
                        showLoadingDialog(false);
                        performRFIDSubmit();
                    }
                }
            });
        }
    }

    /**
     * Clears all session state and hides the loading dialog shown on submit. Nulling the listener
     * lets the next trigger release open a new dialog.
     */
    private void resetRFIDData() {
        hideLoadingDialog();
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;
        showCounter("AUDIT");
    }

    private void initComponent() {

        initTopbar();
        setUploadButton();
        showCounter("AUDIT");

        // In offline mode the overlay covers the upload button; its click case in onClick does
        // nothing.
        if (AppPreferences.getInstance(AuditActivity.this).getBoolean("IS_OFFLINE")) {
            imgUploadOverlay.setVisibility(View.VISIBLE);
        }

        decodeTag = new DecodeTag();

        // Decode EPC Settings
        isDecodeEPC = AppPreferences.getInstance(AuditActivity.this).getBoolean("IS_DECODE_EPC"); // decode / proprietary EPC
        isEncryptBarcode = AppPreferences.getInstance(AuditActivity.this).getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = AppPreferences.getInstance(AuditActivity.this).getBoolean("IS_RAW_EPC");
        // Decode EPC Settings END

        rfidLocalArrayList = new ArrayList<>(); // For session

        epcArrayList = new ArrayList<>();
        // A 12-hour timestamp with AM/PM in US locale. It formats the date-time field of each
        // audit line.
        dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm:ss aa", Locale.US);

        // Audit types come from a string resource array, wrapped in Common objects for
        // DropDownAdapter. The second item is selected by default.
        String[] auditTypeArray = getResources().getStringArray(R.array.audit_type);
        ArrayList<Common> auditTypeArrayList = new ArrayList<>();

        for (int i = 0; i < auditTypeArray.length; i++) {
            Common common = new Common();
            common.name = auditTypeArray[i];
            auditTypeArrayList.add(common);
        }

        spinnerAuditTypeAdapter = new DropDownAdapter(this, auditTypeArrayList, false);
        spinnerAuditType.setAdapter(spinnerAuditTypeAdapter);

        spinnerAuditType.setSelection(1);

        edtRTI.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps rtiString equal to the trimmed field text, and refreshes the Audit button
                // on every edit.
                rtiString = s.toString().trim();

                setEnableDisableButton();
            }
        });

        autoCompleteSKU.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the SKU text clears SKUID. A real id comes back only from a list
                // pick or the focus-loss fallback. For example, typing "ABC" without picking
                // leaves SKUID "", and leaving the field turns it into "All" with "-1".
                SKUID = "";
                setEnableDisableButton();
            }
        });

        autoCompleteSKU.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the adapter's own list, which begins with the "All" item
                // once the list is loaded.
                SKUID = skuAutoCompleteAdapter.getSkuArrayList().get(position).skuId;
                autoCompleteSKU.setSelection(0);
                setEnableDisableButton();
                StaticUtils.hideKeyBoard(AuditActivity.this);
            }
        });

        autoCompleteSKU.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (!hasFocus) {
                    // A field left without a pick falls back to "All", so SKUID is never written
                    // as "" after focus leaves the field.
                    if (TextUtils.isEmpty(SKUID)) {
                        autoCompleteSKU.setText("All");
                        SKUID = "-1";
                    }
                }
            }
        });

        // The SKU list is fetched only when the global cache is null or empty. Until the response
        // arrives, an empty adapter is kept, so the dropdown button shows "no data".
        if (GlobalContext.getInstance().getSkuArrayList() == null) {
            skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(this, new ArrayList<SKU>());
            requestForSkuListing();
        } else {

            if (GlobalContext.getInstance().getSkuArrayList().size() == 0) {

                skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(this, new ArrayList<SKU>());
                requestForSkuListing();
            } else {

                // Copies the cached list before putting "All" (id "-1") first, so the global cache
                // itself never holds the "All" item.
                ArrayList<SKU> skuArrayList = new ArrayList<>();
                skuArrayList.addAll(GlobalContext.getInstance().getSkuArrayList());
                SKU sku = new SKU();
                sku.skuId = "-1";
                sku.partNumber = "All";
                skuArrayList.add(0, sku);
                autoCompleteSKU.setText("All");
                skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(this, skuArrayList);
                autoCompleteSKU.setAdapter(skuAutoCompleteAdapter);
                autoCompleteSKU.setThreshold(1);
                SKUID = "-1";
            }
        }
    }

    private void setEnableDisableButton() {
        // The Audit button needs both a non-blank RTI and non-blank SKU text.
        txtAudit.setEnabled(rtiString.length() > 0 && autoCompleteSKU.getText().toString().trim().length() > 0);
    }

    /**
     * Returns "" when input is valid, otherwise the message to show. Only the SKU text is checked.
     */
    private String checkValidation() {
        if (autoCompleteSKU.getText().toString().trim().length() == 0) {
            return getString(R.string.please_enter_sku);
        }

        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The audit buffer lives in preferences, not in this activity, so the upload button is
        // re-evaluated whenever the screen comes back.
        setUploadButton();
    }

    private void setUploadButton() {
        // Upload is enabled only when buffered lines exist and the app is not in offline mode.
        txtUpload.setEnabled(isAuditDataAvailable() && !AppPreferences.getInstance(AuditActivity.this).getBoolean("IS_OFFLINE"));
    }

    private boolean isAuditDataAvailable() {
        return !TextUtils.isEmpty(AppPreferences.getInstance(AuditActivity.this).getString("AUDIT_DATA"));
    }

    @OnClick({R.id.imgDownArrow, R.id.imgUploadOverlay, R.id.txtAudit, R.id.imgScanner, R.id.txtUpload, R.id.rlMainLayout, R.id.imgDropdown})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDownArrow:
                spinnerAuditType.performClick();
                break;

            case R.id.imgDropdown:
                // With an empty SKU list, the scanner is paused while the message is shown and
                // re-armed when it is dismissed. The same pause-and-restart pattern is used around
                // the other dialogs here.
                if (skuAutoCompleteAdapter.getSkuArrayList().size() > 0) {
                    autoCompleteSKU.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;

            case R.id.txtAudit:
                String errorMessage = checkValidation();
                if (TextUtils.isEmpty(errorMessage)) {
                    // Writes one audit line from the typed RTI; Audit.onPostExecute then clears
                    // the field because no RFID session is active.
                    new Audit().execute();
                } else {
                    DialogUtils.showFailureDialog(AuditActivity.this, errorMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }

                break;

            case R.id.txtUpload:
                requestForAuditUpload();
                break;

            case R.id.imgUploadOverlay:
                break;

            case R.id.imgScanner:
                // Camera scanning is refused when the device has no camera or is an Alien device;
                // otherwise the continuous scan screen opens.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) || isAlienDevice()) { // no camera, or an Alien device
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(AuditActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                } else {
                    navigateToContinuesScan();
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    private void navigateToContinuesScan() {

        // Makes sure a SKU id is passed on, falling back to "All"/"-1" as the focus listener does.
        if (TextUtils.isEmpty(SKUID)) {
            autoCompleteSKU.setText("All");
            SKUID = "-1";
        }

        Intent intent = new Intent(AuditActivity.this, ContinuesAuditScanActivity.class);
        intent.putExtra("auditType", ((Common) spinnerAuditType.getSelectedItem()).name);
        intent.putExtra("reference", edtReference.getText().toString().trim());
        intent.putExtra("skuId", SKUID);

        // The result is handled in onActivityResult, which only refreshes the counter whatever the
        // request or result codes are.
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Walks the session one entry at a time. Each checked entry starts an Audit, whose
     * onPostExecute calls back here, and unchecked entries are skipped by recursion. For example,
     * with three entries and the second unchecked: entry 0 is audited, then entry 1 is skipped,
     * then entry 2 is audited, and arrayCount 3 equals the size, so Audit resets the session.
     */
    private void performRFIDSubmit() {

        if (arrayCount < rfidLocalArrayList.size()) {

            RFID rfidModel = rfidLocalArrayList.get(arrayCount);
            if (rfidModel.isChecked) {
                // Decode mode submits the decoded rti; otherwise the raw EPC is submitted as the
                // RTI.
                rtiString = isDecodeEPC ? rfidModel.rti : rfidModel.epc; //decoded rti/alphnumeric epc if proprietary is off from settings
                arrayCount++;
                new Audit().execute();
            } else {
                arrayCount++;
                performRFIDSubmit();
            }

        } else {
            // Reached when the remaining entries are all unchecked, so no Audit runs to finish the
            // session.
            resetRFIDData();
            setUploadButton();
        }
    }

    /**
     * Sends the whole "AUDIT_DATA" buffer as one file with the stored account, device and location
     * ids. The buffer is cleared only on a successful response.
     */
    private void requestForAuditUpload() {
        stopZebraScanner();
        // Calling web service
        showLoadingDialog(false);

        AuditFileRequest auditFileRequest = new AuditFileRequest();
        auditFileRequest.accessCode = AppPreferences.getInstance(AuditActivity.this).getString("ACCESS_ID");
        auditFileRequest.message = "";
        auditFileRequest.moduleName = "Audit_Mobile";
        auditFileRequest.pageName = "Audit_Mobile";
        auditFileRequest.userName = AppPreferences.getInstance(AuditActivity.this).getString("USER_NAME");
        auditFileRequest.deviceId = AppPreferences.getInstance(AuditActivity.this).getString("DEVICE_ID");
        auditFileRequest.locationId = AppPreferences.getInstance(AuditActivity.this).getString("LOCATION_ID");
        auditFileRequest.file = AppPreferences.getInstance(AuditActivity.this).getString("AUDIT_DATA");

        RequestBody requestBody = new RequestBody();
        requestBody.setAuditFileRequest(auditFileRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestAuditFileUpload(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(AuditActivity.this, WSUtils.REQ_AUDIT_FILE_UPLOAD, call, this);
    }

    /**
     * Fetches the SKU list; the result arrives in successResponse under REQ_SKU_LIST and goes to
     * parseSKUList.
     */
    private void requestForSkuListing() {
        stopZebraScanner();

        // Calling web service
        showLoadingDialog(getString(R.string.loading), false);

        SKUListSerializedDescriptionRequest skuListRequest = new SKUListSerializedDescriptionRequest();
        skuListRequest.accessCode = AppPreferences.getInstance(AuditActivity.this).getString("ACCESS_ID");
        skuListRequest.message = "";
        skuListRequest.moduleName = "SKUListSerializedDescription_Mobile";
        skuListRequest.pageName = "SKUListSerializedDescription_Mobile";
        skuListRequest.userName = AppPreferences.getInstance(AuditActivity.this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setSkuListSerializedDescriptionRequest(skuListRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestSKUListSerializedDescription(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(AuditActivity.this, WSUtils.REQ_SKU_LIST, call, this);
    }

    @Override
    public void successResponse(int methodId, Object responseValue) {

        // Dispatches WSClient results by the request id given when the call was made.
        switch (methodId) {
            case WSUtils.REQ_SKU_LIST:
                parseSKUList(responseValue);
                break;

            case WSUtils.REQ_AUDIT_FILE_UPLOAD:
                parseAuditFileUpload(responseValue);
                break;


            default:
                break;
        }
    }

    private void parseAuditFileUpload(Object responseValue) {

        hideLoadingDialog();

        // An empty message in the parsed response means success; any other message is shown as the
        // error.
        CommonResponse commonResponse = new CommonResponse((String) responseValue);

        // The RTI status update runs whether the upload succeeded or not.
        updateAuditRTIStatus("AUDIT");
        if (TextUtils.isEmpty(commonResponse.message)) {

            // Zebra and Alien devices clear the buffer silently and re-arm the scanner. Other
            // devices show a success dialog and clear the buffer only when its button is clicked.
            if (isZebraDevice() || isAlienDevice()) {

                try {

                    clearField();
                    AppPreferences.getInstance(AuditActivity.this).setString("AUDIT_DATA", "");
                    startZebraScanner();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogUtils.showSuccessDialog(AuditActivity.this, getString(R.string.success_audit), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearField();
                        AppPreferences.getInstance(AuditActivity.this).setString("AUDIT_DATA", "");
                    }
                });
            }

        } else {

            // On failure the buffer is kept, so a later upload sends the same lines again; only
            // the input fields are cleared.
            playAlertSound();
            clearField();
            DialogUtils.showFailureDialog(AuditActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    private void parseSKUList(Object responseValue) {

        hideLoadingDialog();

        SKUListSerializedDescriptionResponse skuListSerializedDescriptionResponse = new SKUListSerializedDescriptionResponse((String) responseValue);

        if (TextUtils.isEmpty(skuListSerializedDescriptionResponse.message)) {
            // The raw list is cached before "All" is put first in a separate copy, which matches
            // the cached-list path in initComponent.
            GlobalContext.getInstance().setSkuArrayList(skuListSerializedDescriptionResponse.skuArrayList);

            ArrayList<SKU> skuArrayList = new ArrayList<>();
            skuArrayList.addAll(skuListSerializedDescriptionResponse.skuArrayList);

            SKU sku = new SKU();
            sku.skuId = "-1";
            sku.partNumber = "All";

            skuArrayList.add(0, sku);

            autoCompleteSKU.setText("All");

            skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(AuditActivity.this, skuArrayList);
            autoCompleteSKU.setAdapter(skuAutoCompleteAdapter);
            autoCompleteSKU.setThreshold(1);
            SKUID = "-1";

            startZebraScanner();
        } else {
            // On failure the dialog has no click listener, so the scanner stopped in
            // requestForSkuListing is not restarted here.
            DialogUtils.showFailureDialog(AuditActivity.this, skuListSerializedDescriptionResponse.message, null);
        }
    }

    private void clearField() {
        edtRTI.setText("");
        edtReference.setText("");
        // Disables upload directly even if the buffer still holds data; setUploadButton
        // recalculates it on the next onResume or submit.
        txtUpload.setEnabled(false);
    }

    @Override
    public void errorResponse(int methodId, Throwable throwable) {
        // Only upload failures play the alert and update the RTI status. For every failure the
        // buffer stays as it was.
        if (methodId == WSUtils.REQ_AUDIT_FILE_UPLOAD) {
            playAlertSound();
            updateAuditRTIStatus("AUDIT");
        }
        hideLoadingDialog();
        clearField();
        DialogUtils.showFailureDialog(AuditActivity.this, throwable.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startZebraScanner();
            }
        });
    }

    @Override
    public void noInternetConnection(int methodId) {

        // Unlike the error path, the input fields are kept, and only a toast is shown.
        hideLoadingDialog();
        StaticUtils.showToast(AuditActivity.this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the continuous scan screen refreshes the counter, whatever the result.
        showCounter("AUDIT");
    }


    /**
     * Same session logic as addTag for Zebra TagData, using getTagID and getPeakRSSI. The decode
     * result is used as returned, so its barcode becomes the entry's rti.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // in decode mode an EPC already read is skipped
                if (!((epcArrayList.contains(tag.getTagID())) && isDecodeEPC)) {

                    epcArrayList.add(tag.getTagID());
                    epcScanCount++;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }

                    String barcode = "";
                    String epcStandard = "";

                    if (isDecodeEPC) { // decode / proprietary EPC

                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        barcode = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }

                    boolean isNew = true;
                    for (RFID rfid : rfidLocalArrayList) {

                        if (isDecodeEPC) { // decode / proprietary EPC

                            if (rfid.rti.equals(barcode)) {

                                // For proprietary is on, when same rti scanned twice with different epc's
                                for (RFID childRFID : rfid.rfidArrayList) {// again checking child array for duplication

                                    if (childRFID.epc.equals(tag.getTagID())) {
                                        isNew = false;
                                        break;
                                    }
                                }

                                if (isNew) { // new epc added
                                    RFID newRfid = new RFID();
                                    newRfid.epcStandard = epcStandard;
                                    newRfid.epc = tag.getTagID();

                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    rfid.rfidArrayList.add(newRfid);
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else { // if key exist then only update rssi
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }

                                return;
                            }
                        } else {

                            if (rfid.epc.equals(tag.getTagID())) {
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                                rfid.count = rfid.count + 1;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        }
                    }

                    RFID rfid = new RFID();

                    if (isDecodeEPC) { // decode / proprietary EPC
                        RFID newRFID = new RFID();
                        newRFID.epc = tag.getTagID();
                        newRFID.epcStandard = epcStandard;
                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(newRFID);
                    } else {
                        rfid.count = 1;
                        rfid.epc = tag.getTagID();
                    }
                    rfid.rssi = Math.round(tag.getPeakRSSI());
                    rfid.isChecked = true;
                    rfidLocalArrayList.add(rfid);
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                    }
                    playCaptureSound();
                }
            }
        });

    }

    @Override
    public void handleTagdata(TagData[] tagData) {

        // A null batch is ignored; each tag is queued to the UI thread separately, in array order.
        if (tagData != null) {
            for (int i = 0; i < tagData.length; i++) {
                addZebraTag(tagData[i]);
            }
        }
    }

    @Override
    public void handleTriggerPress(boolean trigger) {

        // On trigger press start inventory, when you release it after some time will stop scanning.
        if (trigger) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            rfidHandler.performInventory();
        } else {
            rfidHandler.stopInventory();
            performScan();
        }
    }

    /**
     * Called on trigger release for the Bluetooth reader. With session entries it opens the
     * pending-session dialog. With no entries but exactly one EPC seen, it clears epcArrayList so
     * that EPC is not treated as a repeat on the next pull.
     */
    private void performScan() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorMessage = checkValidation();
                if (TextUtils.isEmpty(errorMessage)) {
                    if (rfidLocalArrayList.size() > 0) {
                        showPendingSessionDialog();
                    } else if (epcArrayList.size() == 1) {

                        if (isDecodeEPC) {
                            decodeTag.decode(epcArrayList.get(0), isEncryptBarcode, isRawEPC);
                            decodeTag.getBarcode();
                        }
                        epcArrayList.clear();
                    }
                } else {
                    DialogUtils.showFailureDialog(AuditActivity.this, errorMessage, null);
                }
            }
        });
    }

    // Zebra devices reconnect
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Uses the same condition as the rfidHandler creation in onCreate; the handler's onResume
        // returns a status string that is only logged.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(AuditActivity.this).getBoolean("SCAN_METHOD")) {
            String statusString = rfidHandler.onResume();
            Log.d("RFID connection" + statusString);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(AuditActivity.this).getBoolean("SCAN_METHOD")) {
            // Pauses the Bluetooth RFID handler under the same condition used to create it.
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Alien devices stop their barcode scanner; Zebra devices release the RFID handler only
        // when it was created for RFID scanning.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice()) {
            if (isRFIDDevice() && AppPreferences.getInstance(AuditActivity.this).getBoolean("SCAN_METHOD")) {
                rfidHandler.onDestroy();
            }
        }
    }

    /**
     * Writes one audit line for the current rtiString. Fields in order are AUDIT, access id, audit
     * type, rti, reference, location id, device id, user name, timestamp and SKU id, with "~"
     * appended. For example, rti "R1" with an empty reference and SKUID "-1" gives
     * "AUDIT,<access>,<type>,R1,,<loc>,<dev>,<user>,<time>,-1~".
     */
    class Audit extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            String auditType = ((Common) spinnerAuditType.getSelectedItem()).name;
            String audit = "AUDIT" + "," + AppPreferences.getInstance(AuditActivity.this).getString("ACCESS_ID") + "," + auditType + "," + rtiString + "," + edtReference.getText().toString().trim() + "," + AppPreferences.getInstance(AuditActivity.this).getString("LOCATION_ID") + "," +
                    AppPreferences.getInstance(AuditActivity.this).getString("DEVICE_ID") + "," + AppPreferences.getInstance(AuditActivity.this).getString("USER_NAME") + "," + dateFormat.format(Calendar.getInstance().getTime()) + "," + SKUID;

            // Reads the buffer, appends the line and writes it back, so each line adds to earlier
            // ones until a successful upload clears them.
            AppPreferences.getInstance(AuditActivity.this).setString("AUDIT_DATA", AppPreferences.getInstance(AuditActivity.this).getString("AUDIT_DATA") + audit + "~");
            Log.e("audit", audit);

            increaseRTICounter("AUDIT", rtiString, 2);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Three cases. With no RFID session, the RTI field is cleared and the counters
            // refreshed. When arrayCount has reached the session size, the session is reset.
            // Otherwise performRFIDSubmit moves on to the next entry.
            super.onPostExecute(result);
            if (rfidLocalArrayList.size() == 0) {
                edtRTI.setText("");
                setUploadButton();
                showCounter("AUDIT");
            } else {
                if (rfidLocalArrayList.size() == arrayCount) {
                    edtRTI.setText("");
                    resetRFIDData();
                    setUploadButton();
                } else {
                    performRFIDSubmit();
                }
            }
        }

    }


    /**
     * Applies the "WAVE_Reusables" profile off the main thread with the GET flag and the extra
     * data passed to execute. On success it opens the default barcode device, registers a data
     * listener, sets a hard trigger and starts scanning. The loading dialog from initZybra is
     * hidden in every case.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {
        @Override
        protected EMDKResults doInBackground(String... strings) {
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, strings);
        }

        @Override
        protected void onPostExecute(EMDKResults result) {
            super.onPostExecute(result);

            if (result.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager mBarcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = mBarcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each scan callback starts its own AsyncDataUpdate, so extracting the
                            // data happens off the callback thread.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });

                    // With a hard trigger, reads start only when the physical scan trigger is
                    // pressed.
                    scanner.triggerType = Scanner.TriggerType.HARD;

                    startZebraScanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("Profile initialize failed.");
            }

            hideLoadingDialog();
        }
    }

    /**
     * Pulls the decoded text out of a scan result. If the result holds several items, the last one
     * wins. A null or failed result gives "", which performScan treats as empty, so it only
     * re-arms the scanner.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {

            String statusStr = "";

            ScanDataCollection scanDataCollection = params[0];

            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> dataList = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : dataList) {
                    statusStr = data.getData();
                }

            }
            return statusStr;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the UI thread and hands the text to performScan, cleaned by
            // StaticUtils.getText first, as onBarcodeRead does.
            performScan(StaticUtils.getText(result));
        }
    }
}
