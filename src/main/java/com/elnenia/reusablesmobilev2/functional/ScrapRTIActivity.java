/*
 * Records scrap flags for reusable items, either serialized (an RTI barcode) or non-serialized (a
 * picked SKU with a quantity). The identifier comes from typed text, a hardware barcode scan, an
 * RFID read session or a camera-scan screen, and is submitted with a note and up to five photos as
 * one web-service request, or stored through increaseRTICounter when offline. onCreate chooses
 * Zebra EMDK barcode scanning, a Zebra Bluetooth RFID handler or the Alien scanner from the device
 * checks. RFID reads build up in shared lists until the pending-session dialog is confirmed. Each
 * response callback then calls performRFIDSubmit for the next entry until arrayCount reaches the
 * list size.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.elnenia.reusablesmobilev2.adapters.FlagImageAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesScrapRTIScanActivity;
import com.elnenia.reusablesmobilev2.listeners.IFlagClickListener;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.FlagType;
import com.elnenia.reusablesmobilev2.models.RFID;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DecodeTag;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.RFIDHandlerForBluethooth2;
import com.elnenia.reusablesmobilev2.utils.ScalingUtilities;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagTypeListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagWithImageWithNSWithCommentRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.FlagTypeListResponse;
import com.zebra.rfid.api3.TagData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements IParseListener to receive web-service results by request code, and
 * ResponseHandlerInterface to receive tag batches and trigger presses from the Zebra RFID handler.
 */
public class ScrapRTIActivity extends BaseActivity implements IParseListener, RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    /**
     * Checked means serialized mode, where edtRTI holds the barcode; unchecked means
     * non-serialized mode, where an SKU and a quantity are required and checked by
     * checkValidation.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.txtLable)
    AppTextView txtLable;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.llLocation)
    LinearLayout llLocation;
    /**
     * Acts as the submit button: onClick routes it to performSubmit, and setEnableDisableButton
     * toggles it as the inputs change.
     */
    @BindView(R.id.txtFlag)
    AppTextView txtScrap;
    @BindView(R.id.llNonSerialized)
    LinearLayout llNonSerialized;
    @BindView(R.id.autoFlag)
    AppAutoCompleteTextView autoFlag;
    @BindView(R.id.imgDropdown)
    ImageView imgDropdown;
    @BindView(R.id.autoNonSerializedSku)
    AppAutoCompleteTextView autoNonSerializedSku;
    @BindView(R.id.imgDropdownNonSerializedSku)
    ImageView imgDropdownNonSerializedSku;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.edtNote)
    AppEditText edtNote;
    /**
     * Holds the photo URIs; a null entry stands for the "add photo" slot that the capture click
     * uses.
     */
    private FlagImageAdapter flagImageAdapter;
    /**
     * Output file given to the camera intent; onActivityResult adds this same URI to the adapter
     * after a successful capture.
     */
    private Uri IMAGE_CAPTURE_URI;
    /**
     * When the adapter already holds this many entries and the first one is the null slot,
     * onActivityResult drops the slot so that the fifth photo takes its place.
     */
    private final int MAX_IMAGE = 5;
    private static final int REQUEST_IMAGE_CAPTURE = 1001;
    private DecodeTag decodeTag;
    /**
     * Non-null while the pending-session dialog is open; addTag pushes live counts and lists
     * through it, and showPendingSessionDialog uses it to avoid opening a second dialog.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * With EPC decoding on, holds one entry per decoded barcode with its EPCs in rfidArrayList;
     * with decoding off, one entry per raw EPC with a read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Every EPC accepted during the session; duplicates are rejected only when decoding is on.
     */
    private ArrayList<String> epcArrayList;
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    /**
     * These three preference flags are read once in initComponent and passed straight to
     * decodeTag.decode.
     */
    boolean isEncryptBarcode;
    boolean isDecodeEPC;
    boolean isRawEPC;
    /**
     * Both key handlers require this to be true before they start or stop an RFID read.
     */
    boolean isWSCallingDone = true;
    /**
     * Set to false after performRFIDSubmit sends an entry, and set back to true by resetRFIDData.
     */
    boolean isFirstCall = true;

    /**
     * Id of the non-serialized SKU, set only from a dropdown pick or from the non-serialized
     * dialog; any edit to the SKU text clears it, so typed text that was never picked fails
     * validation.
     */
    private String SKUID = "";
    IFlagClickListener iFlagClickListener = new IFlagClickListener() {
        @Override
        public void onCaptureClick(View v, int position) {
            // The camera is used only when the device reports one and is not an Alien device;
            // otherwise the scanner is paused while the failure dialog is shown and resumed when
            // it is dismissed.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                    && !isAlienDevice()) {
                openCamera();
                return;
            } else {
                stopZebraScanner();
                DialogUtils.showFailureDialog(ScrapRTIActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            }
        }

        @Override
        public void onDeleteClick(View v, int position) {
            try {
                // After a photo is removed, a non-null first entry means the add slot had been
                // dropped because the list was full, so insert() is called, as resetCameraView
                // does after clear(), to bring it back.
                if (position <= flagImageAdapter.getItemCount() - 1) {
                    flagImageAdapter.remove(position);
                    if (flagImageAdapter.getList().get(0) != null) {
                        flagImageAdapter.insert();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Counts accepted tag reads for the open dialog's onScanRFID; with decoding off it also counts
     * repeated reads of the same EPC.
     */
    private int epcScanCount = 0;
    /**
     * Index of the next rfidLocalArrayList entry that performRFIDSubmit will look at; once it
     * equals the list size, the response handlers treat the sequence as finished.
     */
    private int arrayCount = 0;
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * The barcode sent in the request and passed to the counter and status calls; it comes from
     * edtRTI, the picked SKU name, or the current RFID entry.
     */
    private String rtiString = "";
    /**
     * Stays "0" until getFlagTypeId finds the "Scrap" entry in the flag-type list.
     */
    private String flagTypeId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_rti);
        ButterKnife.bind(this);
        initComponent();

        // A Zebra RFID handler is created only for RFID-capable Zebra devices with SCAN_METHOD
        // set, and the lifecycle methods below test the same condition before using it. All other
        // Zebra devices use EMDK barcode scanning, and the camera-scan icon is hidden on both
        // Zebra and Alien devices.
        if (isZebraDevice()) {
            imgScanner.setVisibility(View.GONE);
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(ScrapRTIActivity.this);
            } else {
                initZybra();
            }

        } else {
            if (isAlienDevice()) {
                initAlienScanner();
                imgScanner.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Hardware scanning runs only while the activity is visible and is stopped again in
        // onStop.
        startZebraScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopZebraScanner();
    }

    /**
     * Sets up the EMDK asynchronously: onOpened stores the manager and applies the scanner profile
     * on a background task, and the returned status code is only logged.
     */
    private void initZybra() {
        try {
            EMDKResults emdkResults = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        ScrapRTIActivity.this.mEmdkManager = emdkManager;
                        if (emdkManager != null) {
                            profileManager = (ProfileManager) emdkManager
                                    .getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else {
                            com.elnenia.reusablesmobilev2.utils.Log.e("emdkManager null @ initZybra");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    // Releases and clears the shared manager so that later code does not reuse a
                    // closed instance.
                    if (mEmdkManager != null) {
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }

                    com.elnenia.reusablesmobilev2.utils.Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });
            if (emdkResults.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                com.elnenia.reusablesmobilev2.utils.Log.e("EMDKManager object creation success @ initZybra");
            } else {
                com.elnenia.reusablesmobilev2.utils.Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the "WAVE_Reusables" profile off the UI thread, then, on success, opens the default
     * barcode scanner with a hard trigger. Scanning starts only when flag types are already
     * cached; otherwise parseFlagTypeList starts it once the list arrives.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {
        @Override
        protected EMDKResults doInBackground(String... params) {
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            if (results.statusCode != EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialize failed.");
            } else {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each scan result is handed to AsyncDataUpdate, which pulls its text
                            // before performScan runs on the UI thread.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    if (GlobalContext.getInstance().getFlagTypeArrayList().size() > 0) {
                        startZebraScanner();
                    } else {
                        stopZebraScanner();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps only the last data item of a scan; for example, items "A" then "B" give "B". A failed
     * or null collection gives an empty string, which makes performScan simply restart the
     * scanner.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            String result = "";
            ScanDataCollection scanDataCollection = params[0];
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> dataList = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : dataList) {
                    result = data.getData();
                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            performScan(StaticUtils.getText(result));
        }
    }

    /**
     * Routes scanned text by mode: serialized mode fills edtRTI, non-serialized mode fills
     * edtQuantity, and either way performSubmit validates and sends. Empty text only restarts the
     * scanner.
     */
    private void performScan(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(result) == false) {
                    if (checkbox.isChecked()) {
                        edtRTI.setText(result);
                        // The edtRTI text watcher sets rtiString as well; this assignment keeps it
                        // equal to the trimmed field right before submitting.
                        rtiString = edtRTI.getText().toString().trim();
                    } else {
                        edtQuantity.setText(result);
                    }
                    performSubmit();
                } else {
                    startZebraScanner();
                }
            }
        });

    }


    @Override
    public void onBarcodeRead(String barcode) {
        String epc = StaticUtils.getText(barcode);
        performScan(epc);
        playCaptureSound();
    }

    @Override
    public void onTagRead(Tag tag) {
        addTag(tag);
    }


    /**
     * Groups an Alien tag read into rfidLocalArrayList on the UI thread. Example with decoding on:
     * EPC E1 decodes to barcode B and creates entry B holding E1; a later E2 that also decodes to
     * B is appended to B; a repeat of E1 is dropped at the epcArrayList check. With decoding off,
     * three reads of E1 produce one entry with count 3 and epcScanCount 3.
     */
    public void addTag(final Tag tag) {
        // Empty EPCs are ignored before they are counted or stored.
        if (tag.getEPC().isEmpty()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * Here we check for the EPC tag is already exist in arraylist or not
                 * When it's already exist then don't do anything
                 * */
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC) {
                    return;
                }
                /** If EPC not exist then add it to arraylist*/
                epcArrayList.add(tag.getEPC());
                epcScanCount++;
                /** Here we try to invoke onScanRFID interface when it's not null*/
                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }

                /** Assign default value to decoded barcode and Title */
                String decodedBarcode = "";
                String title = "";
                /** If decode the EPC flag is on then decode EPC and try to fetch a barcode and title from decoded EPC */
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                    decodedBarcode = decodeTag.getBarcode();
                    title = decodeTag.getEpcStandards();
                }
                /** Check for that barcode is already exist in arraylist or not*/
                for (RFID rfid : rfidLocalArrayList) {
                    // Entries are matched by decoded barcode when decoding is on, and by raw EPC
                    // otherwise.
                    if (isDecodeEPC) {
                        /** When barcode is found then add the new EPC to it */
                        if (rfid.rti.equals(decodedBarcode)) {
                            /** When EPC is already exist then update rssi and return from here*/
                            for (RFID rfid1 : rfid.rfidArrayList) {
                                if (rfid1.epc.equals(tag.getEPC())) {
                                    // RSSI is stored on the group entry, so it always shows the
                                    // most recent read of any EPC in that group.
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    /** Here we try to invoke onNewSession interface when it's not null*/
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                    return;
                                }
                            }
                            RFID rfid1 = new RFID();
                            rfid1.epcStandard = title;
                            rfid1.epc = tag.getEPC();
                            rfid.rssi = Math.round(tag.getRSSI());
                            rfid.rfidArrayList.add(rfid1);

                            /** Here we try to invoke onNewSession interface when it's not null*/
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    }
                    /** Here we check that same EPC is exist in arraylist or not */
                    else if (rfid.epc.equals(tag.getEPC())) {
                        rfid.rssi = Math.round(tag.getRSSI());
                        rfid.count++;
                        /** Here we try to invoke onNewSession interface when it's not null*/
                        if (pendingSessionListener != null) {
                            pendingSessionListener.onNewSession(rfidLocalArrayList);
                        }
                        return;
                    }
                }

                /** At the end when all data not exist then add new EPC with the barcode data*/
                RFID rfid = new RFID();
                if (isDecodeEPC) {
                    RFID rfid1 = new RFID();
                    rfid1.epc = tag.getEPC();
                    rfid1.epcStandard = title;
                    rfid.rti = decodedBarcode;
                    rfid.rfidArrayList.add(rfid1);
                } else {
                    rfid.count = 1;
                    rfid.epc = tag.getEPC();
                }
                rfid.rssi = Math.round(tag.getRSSI());
                // New entries start checked, so performRFIDSubmit sends them unless they are
                // unchecked in the dialog.
                rfid.isChecked = true;
                rfidLocalArrayList.add(rfid);

                /** Here we try to invoke onNewSession interface when it's not null*/
                if (pendingSessionListener != null) {
                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                }
                // The capture sound plays only for a new entry, not for a repeat or an EPC added
                // to an existing group.
                playCaptureSound();
            }
        });
    }


    /**
     * Opens the session dialog once. Its first listener throws the whole session away. The second
     * clears the listener, dismisses the Dialog carried in the view's tag, and starts the
     * submission sequence. The listener returned here is what addTag and addZebraTag use to
     * refresh the open dialog.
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
                public void onClick(View v) {
                    pendingSessionListener = null;
                    Dialog dialog = (Dialog) v.getTag();
                    if (dialog != null) {
                        dialog.dismiss();
                        performRFIDSubmit();
                    }
                }
            });
        }
    }

    /**
     * Brings all RFID session state back to its start values; the lists are cleared in place
     * rather than replaced.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;
        isFirstCall = true;
    }

    /**
     * Sends at most one request per call and skips unchecked entries by recursing; the next call
     * comes from parseFlag, errorResponse or the offline branch. Example: [A checked, B unchecked,
     * C checked]: the first call sends A (arrayCount 1), the second skips B and sends C
     * (arrayCount 3), and C's response finds arrayCount equal to the size and resets.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            if (rfid.isChecked) {
                rtiString = isDecodeEPC ? rfid.rti : rfid.epc;
                arrayCount++;
                if (checkbox.isChecked()) {
                    // Serialized mode sends the quantity "0"; otherwise the typed quantity is
                    // used.
                    requestForFlagWithImageWithCommentWithNS("0");
                } else {
                    requestForFlagWithImageWithCommentWithNS(edtQuantity.getText().toString().trim());
                }
                isFirstCall = false;
                return;
            } else {
                arrayCount++;
                performRFIDSubmit();
            }
        } else {
            // Reached when the remaining entries were all unchecked or the list is empty, so no
            // request is pending and the loading dialog can be closed here.
            resetRFIDData();
            hideLoadingDialog();
        }
    }


    /**
     * Returns an empty string when the input is valid, and otherwise the first error message.
     * Serialized mode always passes. Non-serialized mode checks, in order, empty SKU text, an SKU
     * that was never picked (its text is cleared), empty quantity, and a quantity that is exactly
     * "0".
     */
    private String checkValidation() {
        if (!checkbox.isChecked()) {
            if (autoNonSerializedSku.getText().toString().trim().length() == 0) {
                return getString(R.string.please_select_nonbarcode);
            } else if (TextUtils.isEmpty(SKUID)) {
                autoNonSerializedSku.setText("");
                autoNonSerializedSku.requestFocus();
                return getString(R.string.please_select_valid_nonbarcode);
            } else if (edtQuantity.getText().toString().trim().length() == 0) {
                edtQuantity.requestFocus();
                return getString(R.string.please_enter_quantity);
            } else if (edtQuantity.getText().toString().trim().equalsIgnoreCase("0")) {
                edtQuantity.requestFocus();
                return getString(R.string.zero_is_not_valid_quantity);
            }
        }
        return "";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press event (repeat count 0) of key codes 139 or 280 is handled, and only
        // in serialized mode with SCAN_METHOD set; the event is consumed whether or not validation
        // passes.
        if ((keyCode == 139
                || keyCode == 139
                || keyCode == 280)
                && event.getRepeatCount() == 0
                && isWSCallingDone
                && checkbox.isChecked()
                && pref.getBoolean("SCAN_METHOD")) {
            String msg = checkValidation();
            if (TextUtils.isEmpty(msg)) {
                // Alien RFID reading runs while the key is held and is stopped in onKeyUp.
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(this, msg, null);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == 139
                || keyCode == 139
                || keyCode == 280)
                && isWSCallingDone
                && checkbox.isChecked()
                && pref.getBoolean("SCAN_METHOD")) {

            // Reading is stopped before the session dialog opens, so the dialog starts from a
            // fixed set of reads.
            stopAlienRFIDScanner();
            String msg = checkValidation();
            if (TextUtils.isEmpty(msg)) {
                showPendingSessionDialog();
            }

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reads the decode preferences before any tag can arrive, creates the RFID lists, wires the
     * field listeners, loads or fetches the flag types, and applies the mode preferences.
     */
    private void initComponent() {
        initTopbar();
        showCounter("SCRAP_RTI");
        txtLable.setText(getString(R.string.scrap_rti));
        decodeTag = new DecodeTag();
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");

        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();
        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // rtiString follows the typed RTI on every edit, so a manual entry is what gets
                // submitted.
                rtiString = s.toString().trim();
                setEnableDisableButton();
            }
        });
        edtQuantity.addTextChangedListener(new TextWatcher() {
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
        autoNonSerializedSku.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any SKU text change invalidates an earlier pick. AutoCompleteTextView replaces
                // the text before it calls the item click listener, so a fresh pick sets SKUID
                // again after this clearing runs.
                SKUID = "";
                rtiString = "";
                setEnableDisableButton();
            }
        });

        autoNonSerializedSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is sent as skuId and the name becomes rtiString, which is the barcode
                // value sent in non-serialized mode.
                SKUID = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                autoNonSerializedSku.setSelection(0);
                edtQuantity.requestFocus();

                setEnableDisableButton();
            }
        });
        autoNonSerializedSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the SKU field without a pick clears its text (see checkSelection).
                if (hasFocus == false) {
                    checkSelection();
                }
            }
        });

        // The flag-type dropdown is hidden and locked because this screen always uses the Scrap
        // type; the location row is not used here.
        imgDropdown.setVisibility(View.GONE);
        autoFlag.setEnabled(false);
        autoFlag.setFocusable(false);
        llLocation.setVisibility(View.GONE);
        txtScrap.setText(getString(R.string.scrap));
        setNonBarcodeAdapter();

        // The flag-type list is fetched when the cache is null or empty; otherwise the Scrap id is
        // looked up at once.
        if (GlobalContext.getInstance().getFlagTypeArrayList() == null) {
            requestForFlagTypeList();
        } else if (GlobalContext.getInstance().getFlagTypeArrayList().size() == 0) {
            requestForFlagTypeList();
        } else {
            getFlagTypeId();
        }

        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }

        // With nonSerialDefault set, the screen opens in non-serialized mode and
        // isStartScanAllowed is cleared.
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            showNonSerialized();
            isStartScanAllowed = false;
        }
        setFlagImageAdapter();
    }

    /**
     * Starts the horizontal photo strip with a single null entry, the add slot. The decoration
     * leaves a 10-pixel gap to the right of each item.
     */
    private void setFlagImageAdapter() {
        ArrayList<Uri> list = new ArrayList<>();
        list.add(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ScrapRTIActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        flagImageAdapter = new FlagImageAdapter(ScrapRTIActivity.this, list, iFlagClickListener);
        recyclerView.setAdapter(flagImageAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 0;
                outRect.right = 10;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
    }

    /**
     * Takes the id of the first type named "Scrap", compared case-insensitively. If there is none,
     * flagTypeId stays "0" and the failure dialog leaves the screen through onBackPressed.
     */
    private void getFlagTypeId() {
        ArrayList<FlagType> arrayList = GlobalContext.getInstance().getFlagTypeArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).flagType.equalsIgnoreCase("Scrap")) {
                flagTypeId = arrayList.get(i).flagTypeId;
                Log.e("flagTypeId", "Id:" + flagTypeId);
                break;
            }
        }
        if (flagTypeId.equals("0")) {
            DialogUtils.showFailureDialog(ScrapRTIActivity.this, "Something went wrong. Please try again later.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void setNonBarcodeAdapter() {
        // Suggestions come from the cached non-serialized list and appear after one typed
        // character.
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autoNonSerializedSku.setAdapter(nonBarcodeAutoAdapter);
        autoNonSerializedSku.setThreshold(1);
    }

    /**
     * The button only checks that fields are filled in: RTI text in serialized mode, SKU and
     * quantity text in non-serialized mode. Whether the SKU was really picked is checked later by
     * checkValidation.
     */
    private void setEnableDisableButton() {
        boolean isEnable;
        if (checkbox.isChecked()) {
            isEnable = edtRTI.getText().toString().trim().length() > 0;
        } else {
            isEnable = autoNonSerializedSku.getText().toString().trim().length() > 0
                    && edtQuantity.getText().toString().trim().length() > 0;
        }
        txtScrap.setEnabled(isEnable);
    }


    /**
     * Clears unpicked SKU text only in non-serialized mode; a picked SKU or serialized mode leaves
     * the field as it is.
     */
    private void checkSelection() {
        if (!TextUtils.isEmpty(SKUID)) {
            return;
        } else if (checkbox.isChecked()) {
            return;
        }
        autoNonSerializedSku.setText("");
    }

    /**
     * Validates first; a failure pauses the scanner behind a dialog. In serialized mode,
     * StaticUtils.checkRTI returns the index of a matching non-serialized entry or a negative
     * value. A negative value sends the barcode as serialized with quantity "0"; a match opens the
     * non-serialized dialog, whose confirm sends with the chosen Common's id and quantity.
     */
    private void performSubmit() {
        String message = checkValidation();
        if (TextUtils.isEmpty(message)) {
            if (checkbox.isChecked()) {
                /** Get text from edittext */
                rtiString = edtRTI.getText().toString().trim();

                /** Here we check barcode is non serialized barcode or not if yes then perform submit with 0 quantity(serialized) or open a non serialized dialog*/
                int position = StaticUtils.checkRTI(rtiString);
                if (position < 0) {
                    requestForFlagWithImageWithCommentWithNS("0");
                    return;
                }
                stopZebraScanner();
                DialogUtils.showNonSerializedDialog(ScrapRTIActivity.this,
                        GlobalContext.getInstance().getNonSerializeBarcodeList().get(position),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common common = (Common) v.getTag();
                                SKUID = common.id;
                                requestForFlagWithImageWithCommentWithNS(common.qty);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling resumes scanning and also clears the RTI when
                                // doNotPromptNSQuantity is set.
                                startZebraScanner();
                                if (pref.getBoolean("doNotPromptNSQuantity")) {
                                    edtRTI.setText("");
                                }
                            }
                        }, getString(R.string.barcode_s_is_non_serialized_scrap));
            } else {
                requestForFlagWithImageWithCommentWithNS(edtQuantity.getText().toString().trim());
            }
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(ScrapRTIActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    @Override
    @OnClick({R.id.llScrollView, R.id.rlMainLayout, R.id.imgScanner,
            R.id.imgDropdownNonSerializedSku, R.id.checkbox, R.id.txtFlag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtFlag:
                performSubmit();
                break;
            case R.id.checkbox:
                // Switching mode clears every input and photo through showSerialized or
                // showNonSerialized, and turns hardware scanning on only for serialized mode.
                if (checkbox.isChecked()) {
                    isStartScanAllowed = true;
                    startZebraScanner();
                    showSerialized();
                } else {
                    stopZebraScanner();
                    isStartScanAllowed = false;
                    showNonSerialized();
                }
                break;
            case R.id.imgDropdownNonSerializedSku:
                // The dropdown opens only when the adapter has items; otherwise a "no data" dialog
                // pauses scanning until it is dismissed.
                if (nonBarcodeAutoAdapter.getCommonArrayList().size() > 0) {
                    autoNonSerializedSku.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ScrapRTIActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgScanner:
                // Clears unpicked SKU text before leaving for the camera-scan screen.
                checkSelection();
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        && !isAlienDevice()) {
                    navigateToContinuesScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ScrapRTIActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.llScrollView:
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(ScrapRTIActivity.this);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Setting these texts fires the watchers, so SKUID and rtiString are cleared and the button
     * state is refreshed; resetCameraView empties the photos and restores the add slot.
     */
    private void clearData() {
        resetCameraView();
        edtRTI.setText("");

        autoNonSerializedSku.setText("");
        edtQuantity.setText("");
        edtNote.setText("");
    }

    private void showSerialized() {
        edtRTI.requestFocus();
        clearData();
        llCheckRti.setVisibility(View.VISIBLE);
        llNonSerialized.setVisibility(View.GONE);
    }

    private void showNonSerialized() {
        autoNonSerializedSku.requestFocus();
        clearData();
        llCheckRti.setVisibility(View.GONE);
        llNonSerialized.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the flag type, note and photo URIs to the continuous-scan screen under request code
     * 901, which onActivityResult handles.
     */
    private void navigateToContinuesScan() {
        Intent intent = new Intent(ScrapRTIActivity.this, ContinuesScrapRTIScanActivity.class);
        intent.putExtra("flagTypeId", flagTypeId);
        intent.putExtra("note", edtNote.getText().toString());
        intent.putExtra("imageUri", flagImageAdapter.getList());
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void resetCameraView() {
        if (flagImageAdapter != null) {
            flagImageAdapter.clear();
            flagImageAdapter.insert();
        }
    }

    /**
     * Stores the output URI before launching the camera so that onActivityResult can add the
     * captured file; when permission is missing, it is requested and the camera is not opened.
     */
    private void openCamera() {
        if (permissionCheck()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            IMAGE_CAPTURE_URI = StaticUtils.getOutPutFileUri(this);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, IMAGE_CAPTURE_URI);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }


    /**
     * On API 23 and above, a missing camera or storage permission triggers a request for both and
     * returns false; the reply arrives in onRequestPermissionsResult, which reopens the camera
     * once both are granted.
     */
    public boolean permissionCheck() {
        /** Create the Object of MarshMallow Permissions */
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(ScrapRTIActivity.this);

        /** Here we check for build version if build version > 22 then enter in check permission condition else return with true value so our permission is already granted.*/
        if (Build.VERSION.SDK_INT > 22) {
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage();
                return false;
            } else {
                if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                    marshMallowPermission.requestPermissionForCameraAndExternalStorage();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionsList, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionsList, grantResults);
        switch (requestCode) {
            // The camera is reopened only when both permissions are now granted and the device
            // still qualifies for camera use.
            case 106:
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(ScrapRTIActivity.this);
                if (marshMallowPermission.checkPermissionForCamera() && marshMallowPermission.checkPermissionForExternalStorage()) {
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                            && !isAlienDevice()) {
                        openCamera();
                    } else {
                        DialogUtils.showFailureDialog(ScrapRTIActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startZebraScanner();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Stops the scanner and shows a blocking loading dialog until parseFlagTypeList or a failure
     * callback handles the REQ_FLAG_TYPE_LIST reply.
     */
    private void requestForFlagTypeList() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);

        FlagTypeListRequest typeListRequest = new FlagTypeListRequest();
        typeListRequest.accessCode = pref.getString("ACCESS_ID");
        typeListRequest.message = "";
        typeListRequest.moduleName = "FlagTypeList_Mobile";
        typeListRequest.pageName = "FlagTypeList_Mobile";
        typeListRequest.userName = pref.getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setFlagTypeListRequest(typeListRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> responseCall = GlobalContext.wsEndPointListener.requestFlagTypeList(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(ScrapRTIActivity.this, WSUtils.REQ_FLAG_TYPE_LIST, responseCall, ScrapRTIActivity.this);
    }

    /**
     * Builds the scrap request from the current screen state. "0" is used for an empty flag type
     * or SKU id; serialized mode uses the quantity argument, non-serialized mode uses the field.
     * Then it sends the request, or stores it when IS_OFFLINE is set.
     */
    private void requestForFlagWithImageWithCommentWithNS(String quantity) {
        FlagWithImageWithNSWithCommentRequest request = new FlagWithImageWithNSWithCommentRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        if (TextUtils.isEmpty(flagTypeId)) {
            request.flagTypeID = "0";
        } else {
            request.flagTypeID = flagTypeId;
        }
        request.barcode = rtiString;
        request.locationId = pref.getString("LOCATION_ID");
        request.deviceId = pref.getString("DEVICE_ID");
        request.message = "";
        request.moduleName = "Flag_Mobile";
        request.pageName = "Flag_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.notes = edtNote.getText().toString();
        if (TextUtils.isEmpty(SKUID)) {
            request.skuId = "0";
        } else {
            request.skuId = SKUID;
        }

        // In serialized mode the quantity argument decides the value ("0", or the non-serialized
        // dialog's quantity).
        if (checkbox.isChecked()) {
            request.quantity = "" + quantity;
        } else {
            request.quantity = edtQuantity.getText().toString().trim();
        }
        ArrayList<Uri> list = flagImageAdapter.getList();
        // Only a leading null add slot is removed from the list returned by getList; a full strip
        // of five photos has no slot.
        if (list.size() > 0) {
            if (list.get(0) == null) {
                list.remove(0);
            }
        }

        // Each photo slot, one to five, is filled by cropping the image to a
        // StaticUtils.IMAGE_HEIGHT_WIDTH square, compressing it as JPEG, and Base64 encoding it.
        // Slots without a photo get empty strings. Example: an add slot plus two photos leaves two
        // entries, so flagImage and flagImage2 are filled and slots 3 to 5 stay empty.
        if (list.size() > 0) {
            Bitmap bitmap = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, list.get(0), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion = ".jpeg";
        } else {
            request.flagImage = "";
            request.fileExtenstion = "";
        }

        if (list.size() > 1) {
            Bitmap bitmap = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, list.get(1), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage2 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion2 = ".jpeg";
        } else {
            request.flagImage2 = "";
            request.fileExtenstion2 = "";
        }

        if (list.size() > 2) {
            Bitmap bitmap = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, list.get(2), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage3 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion3 = ".jpeg";
        } else {
            request.flagImage3 = "";
            request.fileExtenstion3 = "";
        }

        if (list.size() > 3) {
            Bitmap bitmap = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, list.get(3), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage4 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion4 = ".jpeg";
        } else {
            request.flagImage4 = "";
            request.fileExtenstion4 = "";
        }

        if (list.size() > 4) {
            Bitmap bitmap = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, list.get(4), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage5 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion5 = ".jpeg";
        } else {
            request.flagImage5 = "";
            request.fileExtenstion5 = "";
        }

        RequestBody requestBody = new RequestBody();
        requestBody.setFlagWithImageWithNSWithCommentRequest(request);

        // Offline, the request body is turned into a string and stored with the counter instead of
        // being sent. Plain Zebra devices reset and scan again, RFID and Alien devices go on with
        // or finish the RFID sequence, and other devices show the offline confirmation.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SCRAP_RTI", rtiString, quantity, StaticUtils.getObjectToString(requestBody));
            if (isZebraDevice() && !isRFIDDevice()) {
                clearData();
                startZebraScanner();
            } else if (isAlienDevice() || isRFIDDevice()) {
                if (rfidLocalArrayList.size() == 0) {
                    clearData();
                } else {
                    if (rfidLocalArrayList.size() == arrayCount) {
                        hideLoadingDialog();
                        clearData();
                        resetRFIDData();
                    } else {
                        performRFIDSubmit();
                    }
                }
            } else {
                DialogUtils.showOfflineDialog(ScrapRTIActivity.this,
                        String.format(getString(R.string.success_flag_rti), rtiString), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearData();
                            }
                        });
            }
        } else {
            // Online, scanning is paused and a loading dialog blocks input until parseFlag,
            // errorResponse or noInternetConnection handles REQ_FLAG_NEW; the counter is raised
            // with an empty payload.
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> responseCall = GlobalContext.wsEndPointListener.requestFlagWithImageWithNSWithComment(requestEnvelope);
            WSClient wsClient = new WSClient();
            wsClient.request(ScrapRTIActivity.this, WSUtils.REQ_FLAG_NEW, responseCall, ScrapRTIActivity.this);
            increaseRTICounter("SCRAP_RTI", rtiString, quantity, "");
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Sends each reply to its parser by request code; codes not listed are ignored.
        switch (requestCode) {
            case WSUtils.REQ_FLAG_TYPE_LIST:
                parseFlagTypeList(response);
                break;
            case WSUtils.REQ_FLAG_NEW:
                parseFlag(response);
                break;
        }
    }

    /**
     * An empty message means success; the types are copied into the global cache so that later
     * screens skip the fetch, then the Scrap id is looked up and scanning resumes.
     */
    private void parseFlagTypeList(Object response) {
        hideLoadingDialog();
        FlagTypeListResponse typeListResponse = new FlagTypeListResponse((String) response);
        if (TextUtils.isEmpty(typeListResponse.message)) {
            ArrayList<FlagType> list = new ArrayList<>();
            list.addAll(typeListResponse.flagTypeArrayList);
            GlobalContext.getInstance().setFlagTypeArrayList(list);
            getFlagTypeId();
            startZebraScanner();
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(ScrapRTIActivity.this, typeListResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * An empty message means success. Plain Zebra devices reset and scan again. RFID and Alien
     * devices either finish the sequence (nothing queued, or every entry visited) or send the next
     * entry. Other devices show a success dialog that clears the inputs.
     */
    private void parseFlag(Object response) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("SCRAP_RTI", rtiString, true, null);
            if (isZebraDevice() && !isRFIDDevice()) {
                startZebraScanner();
                clearData();
            } else if (isAlienDevice() || isRFIDDevice()) {
                if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    clearData();
                    resetRFIDData();
                    startZebraScanner();
                } else {
                    performRFIDSubmit();
                }
            } else {
                DialogUtils.showSuccessDialog(ScrapRTIActivity.this,
                        String.format(getString(R.string.success_scrap_rti), rtiString), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearData();
                            }
                        });
            }
        } else {
            // On a server-reported failure, inputs are cleared only when no RFID sequence is in
            // progress. A single submission shows the message, while a sequence goes on to the
            // next entry so that one rejected item does not stop the others.
            updateRTIStatus("SCRAP_RTI", rtiString, false, commonResponse.message);
            playAlertSound();
            if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                clearData();
            }
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(ScrapRTIActivity.this, commonResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            } else {
                if (rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    resetRFIDData();
                } else {
                    performRFIDSubmit();
                }
            }
        }
    }


    @Override
    public void errorResponse(int requestCode, Throwable error) {
        // Only the scrap request records a failed status; the handling below runs for every
        // request code, including the flag-type fetch.
        switch (requestCode) {
            case WSUtils.REQ_FLAG_NEW:
                updateRTIStatus("SCRAP_RTI", rtiString, false, error.getMessage());
                if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                    clearData();
                }
                break;
        }
        // Without an RFID sequence the error is shown; during one, the sequence finishes or goes
        // on to the next entry just as it does after a server-reported failure.
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(ScrapRTIActivity.this, error.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        } else {
            if (rfidLocalArrayList.size() == arrayCount) {
                hideLoadingDialog();
                resetRFIDData();
            } else {
                performRFIDSubmit();
            }
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        switch (requestCode) {
            case WSUtils.REQ_FLAG_NEW:
                updateRTIStatus("SCRAP_RTI", rtiString, false, getString(R.string.internet_connection_not_available));
                break;
        }
        // A sequence that has started is dropped entirely, so the remaining entries are not sent.
        if (arrayCount > 0) {
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(ScrapRTIActivity.this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The counter is refreshed after returning from any screen, including the camera.
        showCounter("SCRAP_RTI");
        // A non-OK return from the continuous-scan screen with isDone set means the items were
        // handled there, so the local inputs are cleared.
        if (resultCode != Activity.RESULT_OK && requestCode == 901 && data != null) {
            /** Get the data from intent */
            boolean isDone = data.getBooleanExtra("isDone", false);
            if (isDone) {
                clearData();
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    // Example: the add slot plus four photos makes five entries; the slot is
                    // dropped and the new photo is added, leaving five photos and no add slot.
                    if (flagImageAdapter.getItemCount() == MAX_IMAGE) {
                        if (flagImageAdapter.getList().get(0) == null) {
                            flagImageAdapter.remove(0);
                        }
                    }
                    flagImageAdapter.add(IMAGE_CAPTURE_URI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 901) {
                // The scanned value returned under "data" becomes the RTI and is submitted at
                // once.
                String rti = data.getStringExtra("data");
                edtRTI.setText(StaticUtils.getText(rti));
                performSubmit();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Same grouping rules as addTag, but for Zebra TagData: the tag id acts as the EPC and the
     * peak RSSI as the signal strength. List changes are posted to the UI thread, where the dialog
     * and the submissions also read them.
     */
    private void addZebraTag(final TagData  tag) {
        if (tag.getTagID().isEmpty()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * Here we check for the EPC tag is already exist in arraylist or not
                 * When it's already exist then don't do anything
                 * */
                if (epcArrayList.contains(tag.getTagID()) && isDecodeEPC) {
                    return;
                }
                /** If EPC not exist then add it to arraylist*/
                epcArrayList.add(tag.getTagID());
                epcScanCount++;
                /** Here we try to invoke onScanRFID interface when it's not null*/
                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }

                /** Assign default value to decoded barcode and Title */
                String decodedBarcode = "";
                String title = "";
                /** If decode the EPC flag is on then decode EPC and try to fetch a barcode and title from decoded EPC */
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                    decodedBarcode = decodeTag.getBarcode();
                    title = decodeTag.getEpcStandards();
                }
                /** Check for that barcode is already exist in arraylist or not*/
                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        /** When barcode is found then add the new EPC to it */
                        if (rfid.rti.equals(decodedBarcode)) {
                            /** When EPC is already exist then update rssi and return from here*/
                            for (RFID rfid1 : rfid.rfidArrayList) {
                                if (rfid1.epc.equals(tag.getTagID())) {
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    /** Here we try to invoke onNewSession interface when it's not null*/
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                    return;
                                }
                            }
                            RFID rfid1 = new RFID();
                            rfid1.epcStandard = title;
                            rfid1.epc = tag.getTagID();
                            rfid.rssi = Math.round(tag.getPeakRSSI());
                            rfid.rfidArrayList.add(rfid1);

                            /** Here we try to invoke onNewSession interface when it's not null*/
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    }
                    /** Here we check that same EPC is exist in arraylist or not */
                    else if (rfid.epc.equals(tag.getTagID())) {
                        rfid.rssi = Math.round(tag.getPeakRSSI());
                        rfid.count++;
                        /** Here we try to invoke onNewSession interface when it's not null*/
                        if (pendingSessionListener != null) {
                            pendingSessionListener.onNewSession(rfidLocalArrayList);
                        }
                        return;
                    }
                }

                /** At the end when all data not exist then add new EPC with the barcode data*/
                RFID rfid = new RFID();
                if (isDecodeEPC) {
                    RFID rfid1 = new RFID();
                    rfid1.epc = tag.getTagID();
                    rfid1.epcStandard = title;
                    rfid.rti = decodedBarcode;
                    rfid.rfidArrayList.add(rfid1);
                } else {
                    rfid.count = 1;
                    rfid.epc = tag.getTagID();
                }
                rfid.rssi = Math.round(tag.getPeakRSSI());
                rfid.isChecked = true;
                rfidLocalArrayList.add(rfid);

                /** Here we try to invoke onNewSession interface when it's not null*/
                if (pendingSessionListener != null) {
                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                }
                playCaptureSound();
            }
        });
    }


    @Override
    public void handleTagdata(TagData[] tagDatas) {
        // A null batch is ignored; otherwise each tag is added in array order.
        if (tagDatas != null) {
            for (int index = 0; index < tagDatas.length; index++) {
                addZebraTag(tagDatas[index]);
            }
        }
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        // Pressing the trigger starts an RFID inventory; releasing it stops the inventory and then
        // evaluates the session through performScan().
        if (pressed) {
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
     * Runs on the UI thread after a trigger release. When validation passes and entries exist, the
     * pending-session dialog opens; when there are no entries but exactly one EPC is held, that
     * EPC is cleared from epcArrayList. Validation failures are shown without a dismiss action.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = checkValidation();
                if (TextUtils.isEmpty(msg)) {
                    if (rfidLocalArrayList.size() > 0) {
                        showPendingSessionDialog();
                    } else {
                        if (epcArrayList.size() == 1) {
                            if (isDecodeEPC) {
                                decodeTag.decode(epcArrayList.get(0), isEncryptBarcode, isRawEPC);
                                decodeTag.getBarcode();
                            }
                            epcArrayList.clear();
                        }
                    }
                } else {
                    DialogUtils.showFailureDialog(ScrapRTIActivity.this, msg, null);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Resumes the RFID handler only under the same condition that created it in onCreate, and
        // logs the connection status string it returns.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            String cn = rfidHandler.onResume();
            com.elnenia.reusablesmobilev2.utils.Log.d("RFID connection" + cn);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            // Pauses the RFID handler under the same creation condition, so it is never touched on
            // devices where it was not created.
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Alien devices stop their barcode scanner; Zebra RFID setups release the handler created
        // in onCreate.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }
}
