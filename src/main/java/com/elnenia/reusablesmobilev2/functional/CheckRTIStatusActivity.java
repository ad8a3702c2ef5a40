/*
 * Looks up the status of a reusable transport item (RTI) and shows where it is, what it last did
 * and an optional product image. The barcode or tag can come from typed text, a camera scan, the
 * EMDK barcode scanner, a Bluetooth RFID reader or an Alien RFID trigger. Every path ends in
 * requestForCheckRTIStatus, which sends the current rtiString to the web service; the reply comes
 * back through successResponse, errorResponse or noInternetConnection. RFID reads collect in
 * rfidLocalArrayList until the pending-session dialog is confirmed. performRFIDSubmit then sends
 * the checked entries one request at a time, using arrayCount as a cursor that each reply
 * advances, until the batch is reset.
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
import android.widget.ImageView;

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
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.RFID;
import com.elnenia.reusablesmobilev2.models.RTI;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DecodeTag;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.RFIDHandlerForBluethooth2;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.CheckRTIStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CheckRTIStatusResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Screen controller for the status check; it also receives tag, barcode and trigger callbacks from
 * RFIDHandlerForBluethooth2 through ResponseHandlerInterface.
 */
public class CheckRTIStatusActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.txtHistory)
    AppTextView txtHistory;
    @BindView(R.id.txtCheck)
    AppTextView txtCheck;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.edtInfo)
    AppEditText edtInfo;
    @BindView(R.id.imgCurrentLocation)
    ImageView imgCurrentLocation;
    @BindView(R.id.imgViewImage)
    ImageView imgViewImage;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    /**
     * Read only by onKeyDown and onKeyUp, which ignore the RFID trigger keys while it is false.
     */
    boolean isWSCallingDone = true;
    /**
     * True until the first entry of an RFID batch is sent, so only that first request opens the
     * loading dialog; resetRFIDData sets it back to true.
     */
    boolean isFirstCall = true;
    boolean reInitEMDK = false;
    private DecodeTag decodeTag;
    /**
     * Decoding options read from preferences in initComponent. isDecodeEPC decides whether reads
     * are grouped by decoded RTI or kept one entry per raw EPC.
     */
    boolean isRawEPC, isEncryptBarcode, isDecodeEPC;
    /**
     * Entries shown in the pending-session dialog and later submitted. With decoding on, each
     * entry is one RTI that holds its EPCs in rfidArrayList; with decoding off, each entry is one
     * EPC with a read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Every EPC accepted by addTag or addZebraTag. With decoding on, it is used to drop repeated
     * reads of the same tag.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Barcode sent by the next request. The TextWatcher on edtRTI keeps it equal to the trimmed
     * field text, so any setText on edtRTI also changes it.
     */
    private String rtiString = "";
    /**
     * Taken from the last successful response and passed to the history and location screens;
     * onBackPressed clears both.
     */
    private String rtiId = "", skuId = "";
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * Number of reads accepted in the current session, shown live through
     * pendingSessionListener.onScanRFID.
     */
    private int epcScanCount = 0;
    /**
     * Non-null only while the pending-session dialog is open; the tag handlers push updates
     * through it, and showPendingSessionDialog opens a new dialog only when it is null.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * Index of the next rfidLocalArrayList entry that performRFIDSubmit will look at.
     */
    private int arrayCount = 0;

    /**
     * Chooses the input source once per screen. On a Zebra device the camera button is hidden, and
     * the Bluetooth RFID handler is built only when the device has RFID and the SCAN_METHOD
     * preference is on; otherwise the EMDK barcode scanner is used. On an Alien device the Alien
     * scanner is started. Any other device keeps the camera button as its only scan source.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_rti_status);
        ButterKnife.bind(this);
        initComponent();
        if (isZebraDevice()) {
            imgScanner.setVisibility(View.GONE);
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            } else {
                initZybra();
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
            imgScanner.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the camera scan started with request code 901 from imgScanner. The scanned text goes
     * into edtRTI, which updates rtiString through the watcher, and is then checked at once.
     * reInitEMDK is set for every returning result, whatever its code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        reInitEMDK = true;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 901:
                    edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                    requestForCheckRTIStatus(true, true);
                    break;
            }
        }
    }

    /**
     * Uses the same condition as onCreate, which is the only case in which rfidHandler is built,
     * so rfidHandler is set whenever this branch runs unless the preference changed after
     * creation.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            String status = rfidHandler.onResume();
            Log.d("RFID connection" + status);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onPause();
        }
    }

    /**
     * Alien devices stop their barcode scanner here. The Bluetooth RFID handler is released under
     * the same condition that created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }

    /**
     * Connects to EMDK asynchronously. getEMDKManager returns a status right away, and onOpened
     * runs later with the manager. From there the profile is processed on a background task, and
     * only after that task succeeds is the barcode scanner obtained and started.
     */
    private void initZybra() {
        try {
            EMDKManager.EMDKListener eMDKListener = new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;
                        if (mEmdkManager != null) {
                            // Acquire the profile manager object
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else {
                            Log.e("emdkManager null @ initZybra");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Releases and clears the manager so later code does not use a closed EMDK
                // instance.
                @Override
                public void onClosed() {
                    if (mEmdkManager != null) {
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            };

            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), eMDKListener);
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the named EMDK profile with the GET flag in doInBackground, off the UI thread.
     * onPostExecute runs back on the UI thread and wires up the barcode scanner only if the
     * profile result is SUCCESS.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... params) {
            return profileManager.processProfile(
                    "WAVE_Reusables",
                    ProfileManager.PROFILE_FLAG.GET,
                    params
            );
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    // The default barcode device is configured for the hardware trigger. Each
                    // decode is handed to AsyncDataUpdate, and scanning starts immediately.
                    BarcodeManager barcodeMgr = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeMgr.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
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

    /**
     * Pulls the decoded text out of an EMDK scan callback. If the collection holds several items,
     * only the last one is kept. A null collection or a failed result gives an empty string.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... voids) {
            ScanDataCollection scanDataCollection = voids[0];
            String dataStr = "";
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> dataList = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : dataList) {
                    dataStr = data.getData();
                }
            }
            return dataStr;
        }

        /**
         * Non-empty data is checked right away; requestForCheckRTIStatus stops the scanner first.
         * Empty data just re-arms the scanner so the user can scan again.
         */
        @Override
        protected void onPostExecute(String str) {
            if (!TextUtils.isEmpty(str)) {
                edtRTI.setText(StaticUtils.getText(str));
                requestForCheckRTIStatus(true, true);
            } else {
                startZebraScanner();
            }
        }
    }

    /**
     * Barcode callback from the Bluetooth RFID handler, which may arrive off the UI thread. The
     * work is posted to the UI thread because it touches views and starts a request.
     */
    @Override
    public void onBarcodeRead(String barcode) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edtRTI.setText(StaticUtils.getText(StaticUtils.getText(barcode)));
                    playCaptureSound();
                    requestForCheckRTIStatus(true, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first key-down event counts, because repeatCount is 0 only for that event, so
     * holding the key does not restart the Alien RFID scanner. The key is consumed only when no
     * request is pending and SCAN_METHOD is on; otherwise normal key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280)
                && event.getRepeatCount() == 0) {
            if (isWSCallingDone && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                // Process scan action here
                startAlienRFIDScanner();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releasing the trigger stops the Alien RFID scan and opens the pending-session dialog with
     * whatever was read during the hold.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280)
                && isWSCallingDone && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            // Process scan action here
            stopAlienRFIDScanner();
            showPendingSessionDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onTagRead(Tag tag) {
        addTag(tag);
    }

    /**
     * Adds one Alien tag read to the current session on the UI thread. An empty EPC is ignored.
     * With decoding on, a repeated EPC is dropped entirely; with decoding off, a repeat reaches
     * the list and raises that entry's count. A capture sound plays only when a new entry is
     * created, not when an existing one is updated.
     */
    public void addTag(final Tag tag) {
        if (tag.getEPC().isEmpty())
            return;
        runOnUiThread(new Runnable() {
            public void run() {
                if (!(epcArrayList.contains(tag.getEPC()) && isDecodeEPC)) {
                    epcArrayList.add(tag.getEPC());
                    epcScanCount++;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }
                    String rtiString = "", epcString = "";
                    // The decoded barcode becomes the grouping key. For example, two different
                    // EPCs that decode to the same RTI end up as one entry with two children.
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                        rtiString = decodeTag.getBarcode();
                        epcString = decodeTag.getEpcStandards();
                    }
                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            // The RTI already has an entry, so the EPC is added as a child of it.
                            // The entry's RSSI is overwritten with this read's value, and the
                            // method returns before a new entry can be created.
                            if (rfid.rti.equals(rtiString)) {
                                for (RFID dataModel : rfid.rfidArrayList) {
                                    if (dataModel.epc.equals(tag.getEPC())) {
                                        rfid.rssi = Math.round(tag.getRSSI());
                                        if (pendingSessionListener != null) {
                                            pendingSessionListener.onNewSession(rfidLocalArrayList);
                                        }
                                        return;
                                    }
                                }
                                RFID dataModel = new RFID();
                                dataModel.epcStandard = epcString;
                                dataModel.epc = tag.getEPC();
                                rfid.rssi = Math.round(tag.getRSSI());
                                rfid.rfidArrayList.add(dataModel);
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        } else {
                            // Without decoding, a match is by raw EPC. The count grows by one on
                            // each repeated read, and the RSSI shows the latest read.
                            if (rfid.epc.equals(tag.getEPC())) {
                                rfid.rssi = Math.round(tag.getRSSI());
                                rfid.count++;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        }
                    }
                    // Reached only when no existing entry matched. New entries start checked, so
                    // they are submitted unless the user unchecks them in the dialog.
                    RFID rfid = new RFID();
                    if (isDecodeEPC) {
                        RFID dataModel = new RFID();
                        dataModel.epc = tag.getEPC();
                        dataModel.epcStandard = epcString;
                        rfid.rti = rtiString;
                        rfid.rfidArrayList.add(dataModel);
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
                    playCaptureSound();
                }
            }
        });
    }

    /**
     * Opens the dialog at most once per session and keeps its listener so that later tag reads
     * refresh it. The first click handler discards the whole session. The second gets the dialog
     * from the view's tag, closes it and starts the batch submit. The listener is cleared first so
     * that reads arriving during the submit no longer update a closed dialog.
     */
    private void showPendingSessionDialog() {
        if (pendingSessionListener == null) {
            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount,
                    isDecodeEPC, new View.OnClickListener() {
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
     * Batch callback from the Bluetooth RFID handler; a null array is ignored, and each tag is
     * added one by one.
     */
    @Override
    public void handleTagdata(TagData[] tagData) {
        if (tagData != null) {
            for (int i = 0; i < tagData.length; i++) {
                addZebraTag(tagData[i]);
            }
        }
    }

    /**
     * Does the same grouping and counting as addTag, but for Zebra TagData. It reads the EPC from
     * getTagID and the signal strength from getPeakRSSI.
     */
    private void addZebraTag(TagData tag) {
        if (tag.getTagID().isEmpty())
            return;
        runOnUiThread(new Runnable() {
            public void run() {
                if (!(epcArrayList.contains(tag.getTagID()) && isDecodeEPC)) {
                    epcArrayList.add(tag.getTagID());
                    epcScanCount++;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }
                    String rtiString = "", epcString = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        rtiString = decodeTag.getBarcode();
                        epcString = decodeTag.getEpcStandards();
                    }
                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            if (rfid.rti.equals(rtiString)) {
                                for (RFID dataModel : rfid.rfidArrayList) {
                                    if (dataModel.epc.equals(tag.getTagID())) {
                                        rfid.rssi = Math.round(tag.getPeakRSSI());
                                        if (pendingSessionListener != null) {
                                            pendingSessionListener.onNewSession(rfidLocalArrayList);
                                        }
                                        return;
                                    }
                                }
                                RFID dataModel = new RFID();
                                dataModel.epc = tag.getTagID();
                                dataModel.epcStandard = epcString;
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                                rfid.rfidArrayList.add(dataModel);
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        } else {
                            if (rfid.epc.equals(tag.getTagID())) {
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                                rfid.count++;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        }
                    }
                    RFID rfid = new RFID();
                    if (isDecodeEPC) {
                        RFID dataModel = new RFID();
                        dataModel.epc = tag.getTagID();
                        dataModel.epcStandard = epcString;
                        rfid.rti = rtiString;
                        rfid.rfidArrayList.add(dataModel);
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

    /**
     * Pressing the trigger starts an inventory. Releasing it stops the inventory before
     * performScan, so the dialog shows a finished set of reads.
     */
    @Override
    public void handleTriggerPress(boolean pressed) {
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
     * Shows the pending-session dialog when anything was collected. Otherwise, a lone leftover EPC
     * is cleared from epcArrayList so the next trigger starts with an empty list.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
            }
        });
    }

    /**
     * Ends an RFID session. It clears both lists and the counters and forgets the dialog listener,
     * so the next trigger press starts a fresh batch with the loading dialog shown again.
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
     * Sends the entry at arrayCount and advances the cursor. Each reply handler calls this again
     * until the list is finished. Unchecked entries are skipped by recursion. For example, with [A
     * checked, B unchecked], A is sent and arrayCount becomes 1; after the reply, B is skipped and
     * arrayCount becomes 2. The next recursion then finds nothing left, resets the session and
     * hides the loading dialog.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID dataModel = rfidLocalArrayList.get(arrayCount);

            if (dataModel.isChecked) {
                // Decoded sessions send the RTI; raw sessions send the EPC itself as the barcode.
                String rtiString = isDecodeEPC ? dataModel.rti : dataModel.epc;
                // rtiString is set before setText. The watcher then sets it again, trimmed, from
                // the same text.
                this.rtiString = rtiString;
                edtRTI.setText(rtiString);
                arrayCount++;
                requestForCheckRTIStatus(isFirstCall, true);
                isFirstCall = false;
            } else {
                arrayCount++;
                performRFIDSubmit();
            }
        } else {
            //Complete Array List
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Reads the decoding preferences once, so a change made elsewhere applies only the next time
     * this screen is created.
     */
    private void initComponent() {
        initTopbar();
        showCounter("CHECK_STATUS");
        decodeTag = new DecodeTag();
        isDecodeEPC = AppPreferences.getInstance(this).getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = AppPreferences.getInstance(this).getBoolean("IS_ENCRYPT_BARCODE");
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

            // Keeps rtiString in step with the field. For example, "  ABC " becomes "ABC". The
            // Check button is enabled by the untrimmed length, so a field holding only spaces
            // still enables it.
            @Override
            public void afterTextChanged(Editable s) {
                rtiString = s.toString().trim();
                txtCheck.setEnabled(s.length() != 0);
                Log.e("after:", s.toString());
            }
        });
    }

    @Override
    @OnClick({R.id.txtHistory, R.id.txtCheck, R.id.llCount, R.id.txtCounter, R.id.rlMainLayout,
            R.id.imgCurrentLocation, R.id.imgScanner, R.id.imgViewImage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCheck:
                requestForCheckRTIStatus(true, true);
                break;
            case R.id.txtHistory:
                navigateToHistory();
                break;
            // The counter opens the list of RTIs recorded under CHECK_STATUS, but only when the
            // counter is not "0". The scanner is stopped while the dialog is open and restarted
            // when it closes. A click whose view carries a position tag re-checks that RTI. A
            // click with no tag clears the stored list and resets the counter.
            case R.id.llCount:
            case R.id.txtCounter:
                if (!txtCounter.getText().toString().equals("0"))
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopZebraScanner();
                            DialogUtils.showScannedRTIList(CheckRTIStatusActivity.this,
                                    databaseHandler.getRTIList("CHECK_STATUS"),
                                    databaseHandler.isOfflineRecordAvailable("CHECK_STATUS"), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startZebraScanner();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (v.getTag() != null) {
                                                int position = (int) v.getTag();
                                                performDetailClick(position);
                                            } else {
                                                txtCounter.setText("0");
                                                databaseHandler.clearRTI("CHECK_STATUS");
                                                startZebraScanner();
                                            }
                                        }
                                    }, true);
                        }
                    });
                break;
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.imgCurrentLocation:
                navigateToLocationList();
                break;
            case R.id.imgViewImage:
                navigateToShowImage();
                break;
            // The camera scan is used only when the device has a camera and is not an Alien
            // device. Otherwise a failure dialog is shown, with the scanner paused until the
            // dialog is dismissed.
            case R.id.imgScanner:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(901);
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(CheckRTIStatusActivity.this, getString(R.string.camera_not_installed),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                }
                            });
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The position indexes the list returned by the same getRTIList call that filled the dialog.
     * isIncreaseCount is false, so re-checking an RTI from that list does not count it a second
     * time.
     */
    private void performDetailClick(int position) {
        edtRTI.setText(((RTI) databaseHandler.getRTIList("CHECK_STATUS").get(position)).rti);
        requestForCheckRTIStatus(true, false);
    }


    /**
     * skuId is empty until a check succeeds. onActivityResult does not handle request code 100, so
     * returning from this screen only sets reInitEMDK.
     */
    private void navigateToLocationList() {
        Intent intent = new Intent(this, CheckRTILocationListActivity.class);
        intent.putExtra("skuId", skuId);
        startActivityForResult(intent, 100);
    }

    /**
     * The image path comes from the view tag set in parseCheckRTIStatus; it is empty when the
     * response had no image.
     */
    private void navigateToShowImage() {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("url", (String) imgViewImage.getTag());
        startActivityForResult(intent, 100);
    }

    private void navigateToScanActivity(int requestCode) {
        startActivityForResult(new Intent(this, SimpleScanActivity.class), requestCode);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void navigateToHistory() {
        Intent intent = new Intent(this, CheckRTIStatusHistoryActivity.class);
        intent.putExtra("rtiId", rtiId);
        startActivityForResult(intent, 100);
    }

    /**
     * Stops the barcode scanner first so that no new scan replaces rtiString while the request is
     * in flight. Every reply path restarts the scanner when it is done.
     */
    private void requestForCheckRTIStatus(boolean isLoading, boolean isIncreaseCount) {
        stopZebraScanner();
        if (isLoading)
            showLoadingDialog(getString(R.string.loading), false);
        CheckRTIStatusRequest request = new CheckRTIStatusRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.barcode = rtiString;
        request.deviceID = AppPreferences.getInstance(this).getString("DEVICE_ID");
        request.message = "";
        request.moduleName = "CheckStatus_Mobile";
        request.pageName = "CheckStatus_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setCheckRTIStatusRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        // WSClient is given this activity as its callback, so the reply arrives in
        // successResponse, errorResponse or noInternetConnection under REQ_CHECK_RTI_STATUS.
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCheckStatus(requestEnvelope);
        new WSClient().request(this, WSUtils.REQ_CHECK_RTI_STATUS, call, this);
        // The counter is raised as soon as the request is sent, before any reply, so failed checks
        // are counted too.
        if (isIncreaseCount) {
            increaseRTICounter("CHECK_STATUS", rtiString, "", "");
        }
    }

    @Override
    public void successResponse(int requestID, Object response) {
        switch (requestID) {
            case WSUtils.REQ_CHECK_RTI_STATUS:
                parseCheckRTIStatus(response);
                break;
        }
    }

    /**
     * An empty message in the response means the RTI was found. The screen then shows its details,
     * and the next step depends on the device: Zebra barcode-only devices re-arm the scanner;
     * Alien or RFID devices either finish a single check, end a finished batch or send the next
     * batch entry.
     */
    private void parseCheckRTIStatus(Object response) {
        StringBuilder builder;
        CheckRTIStatusResponse checkRTIStatusResponse = new CheckRTIStatusResponse((String) response);
        if (TextUtils.isEmpty(checkRTIStatusResponse.message)) {
            updateRTIStatus("CHECK_STATUS", rtiString, true, null);
            edtInfo.setVisibility(View.VISIBLE);
            imgCurrentLocation.setVisibility(View.VISIBLE);
            txtCheck.setEnabled(false);
            txtHistory.setEnabled(true);
            builder = new StringBuilder();
            builder.append(checkRTIStatusResponse.SKUPartNumber + "\n");
            builder.append("Current Location:\n" + checkRTIStatusResponse.locationName + "\n");
            builder.append(checkRTIStatusResponse.addressLine1 + "\n");
            builder.append(checkRTIStatusResponse.city + ", ");
            builder.append(checkRTIStatusResponse.stateName + " ");
            builder.append(checkRTIStatusResponse.zipCode + "\n");
            builder.append(checkRTIStatusResponse.countryName + "\n");
            builder.append("Last Activity:" + checkRTIStatusResponse.activity + "\n");
            builder.append("Last Status:" + checkRTIStatusResponse.lastStatus + "\n");
            builder.append(checkRTIStatusResponse.gridLocation);
            edtInfo.setText(builder);
            // These IDs are the only link to the history and location screens, which receive them
            // as intent extras.
            rtiId = checkRTIStatusResponse.RTI;
            skuId = checkRTIStatusResponse.skuId;
            if (TextUtils.isEmpty(checkRTIStatusResponse.SKUImagePath)) {
                imgViewImage.setVisibility(View.INVISIBLE);
                imgViewImage.setTag("");
            } else {
                imgViewImage.setVisibility(View.VISIBLE);
                imgViewImage.setTag(checkRTIStatusResponse.SKUImagePath);
            }
            if (isZebraDevice() && !isRFIDDevice()) {
                hideLoadingDialog();
                startZebraScanner();
            } else if (isAlienDevice() || isRFIDDevice()) {
                // An empty list means this was a single scan rather than an RFID batch. When the
                // size equals arrayCount, every entry has been handled. For example, with 3
                // entries and arrayCount 3, the batch is reset.
                if (rfidLocalArrayList.size() == 0) {
                    hideLoadingDialog();
                    startZebraScanner();
                } else if (rfidLocalArrayList.size() == arrayCount) {
                    //Complete Array List
                    hideLoadingDialog();
                    resetRFIDData();
                } else {
                    performRFIDSubmit();
                }
            } else {
                hideLoadingDialog();
            }
        } else {
            imgCurrentLocation.setVisibility(View.GONE);
            edtInfo.setVisibility(View.GONE);
            imgViewImage.setVisibility(View.INVISIBLE);
            // The history button is disabled only if an earlier success had set rtiId.
            if (!TextUtils.isEmpty(rtiId))
                txtHistory.setEnabled(false);
            playAlertSound();
            // The failure is recorded before edtRTI is cleared, because clearing the field also
            // empties rtiString through the watcher.
            updateRTIStatus("CHECK_STATUS", rtiString, false, checkRTIStatusResponse.message);
            edtRTI.setText("");
            // Only a single scan shows a failure dialog, and the scanner restarts when it is
            // dismissed. Inside a batch, a failed entry does not stop the remaining entries.
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                playAlertSound();
                DialogUtils.showFailureDialog(this, checkRTIStatusResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            } else if (rfidLocalArrayList.size() == arrayCount) {
                //Complete Array List
                hideLoadingDialog();
                resetRFIDData();
            } else {
                performRFIDSubmit();
            }
        }
    }

    /**
     * A failed call is handled like a rejected RTI: it is recorded, the field is cleared, and the
     * batch moves on. A dialog is shown only outside a batch, and the dialog's own message comes
     * from the exception.
     */
    @Override
    public void errorResponse(int requestCode, Throwable t) {
        updateRTIStatus("CHECK_STATUS", rtiString, false, t.getMessage());
        edtRTI.setText("");
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            playAlertSound();
            DialogUtils.showFailureDialog(this, t.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        } else if (rfidLocalArrayList.size() == arrayCount) {
            //Complete Array List
            hideLoadingDialog();
            resetRFIDData();
        } else {
            performRFIDSubmit();
        }
    }

    /**
     * While a result is showing, Back clears it and the stored IDs instead of leaving the screen.
     * A second Back then leaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (edtInfo.isShown()) {
            edtInfo.setText("");
            edtRTI.setText("");
            edtRTI.requestFocus();
            edtInfo.setVisibility(View.GONE);
            imgViewImage.setVisibility(View.INVISIBLE);
            imgCurrentLocation.setVisibility(View.GONE);
            txtHistory.setEnabled(false);
            txtCheck.setEnabled(false);
            rtiId = "";
            skuId = "";
        } else
            super.onBackPressed();
    }

    /**
     * With no connection, the current RTI is recorded as failed and any batch already in progress
     * is dropped rather than continued. The scanner is re-armed so the user can scan again.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        updateRTIStatus("CHECK_STATUS", rtiString, false,
                getString(R.string.internet_connection_not_available));
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        if (arrayCount > 0) {
            resetRFIDData();
        }
        startZebraScanner();
    }

}
