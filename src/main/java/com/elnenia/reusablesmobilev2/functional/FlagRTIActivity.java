/*
 * Records a flag against a returnable item. The item is either a serialized RTI barcode or a
 * non-serialized SKU with a quantity, and it can carry an optional flag type, a note and up to
 * five photos. Input arrives from typing, the EMDK barcode scanner, Alien barcode and RFID
 * triggers, a Bluetooth RFID handler, or a camera scan screen. Every path ends in performSubmit or
 * performRFIDSubmit, which fill rtiString, SKUID and flagTypeId and call
 * requestForFlagWithImageWithCommentWithNS. That call either sends the request through WSClient or
 * stores it offline. For RFID sessions, arrayCount walks rfidLocalArrayList one entry per request,
 * and each response callback triggers the next send until the list is exhausted.
 */
package com.elnenia.reusablesmobilev2.functional;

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
import android.os.Environment;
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

import androidx.core.content.FileProvider;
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
import com.elnenia.reusablesmobilev2.adapters.FlagAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.adapters.FlagImageAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesFlagRTIScanActivity;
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
import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Gets web-service results through IParseListener (successResponse, errorResponse,
 * noInternetConnection). Handles flag-type dropdown picks through OnItemClickListener. Receives
 * Bluetooth RFID tag data and trigger events through ResponseHandlerInterface.
 */
public class FlagRTIActivity extends BaseActivity implements IParseListener, AdapterView.OnItemClickListener, RFIDHandlerForBluethooth2.ResponseHandlerInterface {


    /**
     * Upper bound on photo slots. onActivityResult drops the null capture slot once the adapter
     * holds this many items, and the request encodes at most five images.
     */
    private final int MAX_IMAGE = 5;
    /**
     * Request code for the camera intent, kept apart from 901, which is the continuous-scan
     * screen.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1001;
    /**
     * Gates the hardware-trigger RFID handling in onKeyDown and onKeyUp: while it is false, the
     * keys fall through to the default handling.
     */
    boolean isWSCallingDone = true;
    /**
     * True until performRFIDSubmit sends the first entry of a batch; resetRFIDData sets it back to
     * true.
     */
    boolean isFirstCall = true;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.autoNonSerializedSku)
    AppAutoCompleteTextView autoNonSerializedSku;
    @BindView(R.id.imgDropdownNonSerializedSku)
    ImageView imgDropdownNonSerializedSku;
    @BindView(R.id.edtNote)
    AppEditText edtNote;
    @BindView(R.id.txtFlag)
    AppTextView txtFlag;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.autoFlag)
    AppAutoCompleteTextView autoFlag;
    @BindView(R.id.imgDropdown)
    ImageView imgDropdown;
    @BindView(R.id.llLocation)
    LinearLayout llLocation;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.llNonSerialized)
    LinearLayout llNonSerialized;
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    private FlagImageAdapter flagImageAdapter;
    private FlagAutoCompleteAdapter flagTypeAutoCompleteAdapter;
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    private String SKUID = "";
    private String flagTypeId = "";
    private Uri outPutFileUri = null;
    /**
     * Callbacks from FlagImageAdapter for the capture slot and for the delete button on each
     * photo.
     */
    IFlagClickListener iFlagClickListener = new IFlagClickListener() {

        @Override
        public void onCaptureClick(final View v, int pos) {
            // The camera opens only when the device reports a camera and is not an Alien device.
            // Otherwise a failure dialog is shown, with the scanner stopped while it is visible
            // and restarted when it is dismissed.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                openCamera();
            } else {
                stopZebraScanner();
                DialogUtils.showFailureDialog(FlagRTIActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            }
        }

        @Override
        public void onDeleteClick(final View v, int pos) {
            try {
                // Only in-range positions are removed. The null entry at index 0 is the capture
                // slot; it is seeded in setFlagImageAdapter and dropped in onActivityResult when
                // the list is full. If the slot is missing after a delete, insert() is called.
                if (pos <= flagImageAdapter.getItemCount() - 1) {
                    flagImageAdapter.remove(pos);
                    if (flagImageAdapter.getList().get(0) != null) {
                        flagImageAdapter.insert();
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    };
    /**
     * Set when the HIDE_FLAG_TYPE preference hides the flag field. It then skips the flag checks
     * in checkValidation and the submit-button rule, and it sends flag type "0" to the scan
     * screen.
     */
    private boolean isOptional = false;
    /**
     * Counts every tag read that addTag or addZebraTag accepts, repeats included when EPCs are not
     * decoded. The value is pushed to the open pending-session dialog.
     */
    private int epcScanCount = 0;
    /**
     * Non-null while the pending-session dialog is open; tag callbacks use it to refresh that
     * dialog. A null value lets showPendingSessionDialog open a new one.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * Cursor into rfidLocalArrayList during a batch submit: it points at the next entry to send
     * and equals the list size once every entry has been visited.
     */
    private int arrayCount = 0;
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * One entry per distinct decoded RTI in decode mode, or per distinct EPC in raw mode. This is
     * the list the pending-session dialog shows and performRFIDSubmit sends.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    private DecodeTag decodeTag;
    /**
     * Every EPC accepted in the current session. In decode mode it is the duplicate filter that
     * keeps a tag from being processed twice.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Read from preferences in initComponent. When set, tag EPCs are decoded into RTI barcodes
     * with decodeTag, and the two flags below are passed to the decoder.
     */
    boolean isDecodeEPC;
    boolean isEncryptBarcode;
    boolean isRawEPC;
    /**
     * The value sent as the request barcode and used for counters and status. It is filled from
     * edtRTI, from the chosen SKU name, or from the RFID entry being submitted.
     */
    private String rtiString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initComponent, which reads and wires them. Scanner setup
        // comes last so that scan callbacks find an initialized form.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flag_rti);
        ButterKnife.bind(this);
        initComponent();

        // On Zebra devices, the Bluetooth RFID handler is used when the device has RFID and the
        // SCAN_METHOD preference is on; otherwise the EMDK barcode scanner is used. Alien devices
        // use their own scanner. Only other devices keep the on-screen camera-scan button.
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

    /*Zybra Code Start*/

    private EMDKManager.EMDKListener emdkListener = new EMDKManager.EMDKListener() {
        @Override
        public void onOpened(EMDKManager emdkManager) {
            try {

                // Store the returned EMDKManager object reference which will be used to obtain the input classes.
                mEmdkManager = emdkManager;

                // Get the input class object.
                if (mEmdkManager != null) {
                    profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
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
            // Releases and clears the manager so that later code doesn't use a closed instance.
            if (mEmdkManager != null) {
                mEmdkManager.release();
                mEmdkManager = null;
            }
            Log.e("EMDK closed unexpectedly! Please close and restart the application.");
        }
    };

    /**
     * Only requests the manager. Scanner setup continues in emdkListener.onOpened, and the status
     * code is logged but not acted on.
     */
    private void initZybra() {
        try {
            EMDKResults emdkResults = EMDKManager.getEMDKManager(getApplicationContext(), emdkListener);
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
     * Applies the "WAVE_Reusables" profile off the UI thread. On success, onPostExecute configures
     * the default barcode scanner for this screen.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... params) {
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);

            // A failed profile leaves the scanner unconfigured; only a log line is written.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.
                            getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    /*Barcode */
                    //	Get default device to be used for scanning
                    scanner = barcodeManager.getDevice(BarcodeManager
                            .DeviceIdentifier.DEFAULT);
                    // Add data listener
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });

                    //   Hard trigger. When this mode is set, the user has to manually
                    //   press the trigger on the device after issuing the read call.
                    scanner.triggerType = Scanner.TriggerType.HARD;

                    /*Barcode ends*/

                    if (isOptional) {
                        startZebraScanner();
                    } else {
                        if (GlobalContext.getInstance().getFlagTypeArrayList().size() > 0) {
                            startZebraScanner();
                        } else {
                            stopZebraScanner();
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Log.e("Profile initialize failed.");
            }
        }
    }

    /*Zybra Code End*/

    private void performScan(final String result) {
        // Runs on the UI thread because scanner callbacks arrive on other threads. In serialized
        // mode (checkbox checked) the scan fills the RTI field; otherwise it fills the quantity
        // field. Either way the form is submitted at once. An empty scan only re-arms the scanner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    if (checkbox.isChecked()) {
                        edtRTI.setText(result);
                        // Set explicitly, even though the edtRTI watcher also updates rtiString,
                        // so the trimmed value is in place before performSubmit runs.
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
    public void onBarcodeRead(final String strData) {
        performScan(StaticUtils.getText(strData));
        playCaptureSound();
    }

    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }

    /**
     * Merges one tag read into the RFID session on the UI thread, and mirrors addZebraTag. Example
     * in raw mode: EPC A read three times gives one entry with count 3 and epcScanCount 3. Example
     * in decode mode: two tags that both decode to barcode B give one entry with rti B and two
     * sub-entries, and a repeat read of either is dropped by epcArrayList.
     */
    public void addTag(final Tag tag) {

        // Reads with an empty EPC are ignored entirely and are not counted.
        if (tag.getEPC().isEmpty()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In decode mode, only EPCs not seen before pass. In raw mode every read passes,
                // which lets the count field below record repeats.
                if (!epcArrayList.contains(tag.getEPC()) || !isDecodeEPC) {

                    epcArrayList.add(tag.getEPC());
                    epcScanCount++;

                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }
                    String barcode = "", epcStandard = "";
                    // barcode and epcStandard stay empty in raw mode, where matching uses rfid.epc
                    // instead.
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                        barcode = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }

                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            // Entries are grouped by decoded RTI. A tag whose EPC is already a
                            // sub-entry only refreshes the RSSI; a new EPC is added under the
                            // existing RTI.
                            if (rfid.rti.equals(barcode)) {
                                // check RFID.epc here and add into list if not exist.
                                boolean isDuplicatedEPC = false;
                                for (RFID epcRFID : rfid.rfidArrayList) {
                                    if (epcRFID.epc.equals(tag.getEPC())) {
                                        isDuplicatedEPC = true;
                                        break;
                                    }
                                }
                                if (isDuplicatedEPC) {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else {
                                    RFID rfidAdd = new RFID();
                                    rfidAdd.epcStandard = epcStandard;
                                    rfidAdd.epc = tag.getEPC();
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(rfidAdd);
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }
                                // Leaves run() once the read has been merged into an existing
                                // entry, so no new entry is made and no capture sound plays.
                                return;
                            }
                        } else {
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

                    // No existing entry matched, so a new one is started. In decode mode it holds
                    // the EPC as its first sub-entry; in raw mode it holds the EPC directly with
                    // count 1.
                    final RFID rfid = new RFID();
                    if (isDecodeEPC) {
                        RFID rfidAdd = new RFID();
                        rfidAdd.epc = tag.getEPC();
                        rfidAdd.epcStandard = epcStandard;
                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(rfidAdd);
                    } else {
                        rfid.count = 1;
                        rfid.epc = tag.getEPC();
                    }
                    rfid.rssi = Math.round(tag.getRSSI());
                    // New entries start selected. performRFIDSubmit sends only entries whose
                    // isChecked is true.
                    rfid.isChecked = true;
                    rfidLocalArrayList.add(rfid);
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                    }
                    // The capture sound marks only a new entry, not a repeat read.
                    playCaptureSound();
                }
            }
        });
    }

    private void showPendingSessionDialog() {
        // Opens at most one dialog at a time and hands it the live session lists. The first
        // listener discards the session. The second takes the Dialog from the view tag, dismisses
        // it and starts the batch submit; if the tag holds no Dialog, nothing is sent.
        if (pendingSessionListener == null) {
            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetRFIDData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first so that tag reads arriving during the submit no longer push
                    // updates to the closed dialog.
                    pendingSessionListener = null;

                    Dialog dialog = ((Dialog) v.getTag());
                    if (dialog != null) {
                        dialog.dismiss();
                        performRFIDSubmit();
                    }
                }
            });
        }
    }

    /**
     * Ends the RFID session: counters, both lists and the batch cursor are cleared and the dialog
     * listener is dropped. It is called when a batch finishes or fails, and when the dialog
     * discards the session.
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
     * Sends the entry at arrayCount and advances the cursor. The next call comes from parseFlag,
     * errorResponse or the offline branch once this request is handled. Unchecked entries are
     * skipped through direct recursion. Example: three entries with the middle one unchecked. The
     * first call sends entry 0 (cursor 1). After its response, entry 1 is skipped (cursor 2) and
     * entry 2 is sent (cursor 3). After that response the cursor equals the size and the session
     * is reset.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            if (rfid.isChecked) {
                // The barcode sent is the decoded RTI in decode mode, or the raw EPC otherwise.
                rtiString = isDecodeEPC ? rfid.rti : rfid.epc;
                arrayCount++;
                // Serialized mode sends quantity "0"; non-serialized mode sends the typed quantity
                // for every entry.
                if (checkbox.isChecked()) {
                    requestForFlagWithImageWithCommentWithNS("0");
                } else {
                    requestForFlagWithImageWithCommentWithNS(edtQuantity.getText().toString().trim());
                }
                isFirstCall = false;
            } else {
                arrayCount++;
                performRFIDSubmit();
            }
        } else {
            // Reached once the cursor passes the last entry, including when only unchecked entries
            // remained.
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Returns an empty string when the form is valid; otherwise it returns a message for a failure
     * dialog. The flag needs both text and a flagTypeId, which only a dropdown pick sets, unless
     * it is optional. In non-serialized mode a message about the SKU or quantity replaces any
     * earlier flag message. Only the exact text "0" counts as a zero quantity.
     */
    private String checkValidation() {
        String msg = "";
        if (!isOptional) {
            if (autoFlag.getText().toString().trim().length() == 0) {
                msg = getString(R.string.please_enter_flag);
            } else if (TextUtils.isEmpty(flagTypeId)) {
                msg = getString(R.string.please_select_valid_flag);
            }
        }
        if (!checkbox.isChecked()) { // checkbox is unchecked means - NON SERIALIZED SKU is checked


            if (autoNonSerializedSku.getText().toString().trim().length() == 0) {
                msg = getString(R.string.please_select_nonbarcode);
            } else if (TextUtils.isEmpty(SKUID)) {
                // An SKU typed without a dropdown pick has no SKUID, so the text is cleared and
                // focus moves back to the field for a new pick.
                autoNonSerializedSku.setText("");
                autoNonSerializedSku.requestFocus();
                msg = getString(R.string.please_select_valid_nonbarcode);
            } else if (edtQuantity.getText().toString().trim().length() == 0) {
                edtQuantity.requestFocus();
                msg = getString(R.string.please_enter_quantity);
            } else if (edtQuantity.getText().toString().trim().equalsIgnoreCase("0")) {
                edtQuantity.requestFocus();
                msg = getString(R.string.zero_is_not_valid_quantity);
            }
        }

        return msg;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key codes 139 and 280 on the first press (repeat count 0) start an Alien RFID read. This
        // applies only in serialized mode with the SCAN_METHOD preference on, and only when the
        // form validates. The key is consumed either way; other keys and modes fall through.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0) {
            if (isWSCallingDone && checkbox.isChecked() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                String validationMeg = checkValidation();
                if (TextUtils.isEmpty(validationMeg)) {
                    startAlienRFIDScanner();
                } else {
                    DialogUtils.showFailureDialog(this, validationMeg, null);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the same keys stops the read and opens the pending-session dialog when the
        // form is still valid. No second failure dialog is shown, because key down already
        // reported the problem.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280)) {
            if (isWSCallingDone && checkbox.isChecked() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                stopAlienRFIDScanner();
                String validationMeg = checkValidation();
                if (TextUtils.isEmpty(validationMeg)) {
                    showPendingSessionDialog();
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * init components
     */
    private void initComponent() {

        initTopbar();
        showCounter("FLAG_RTI");
        // The session lists and decode settings are set up here, before any scanner is started in
        // onCreate, because tag callbacks use them immediately.
        decodeTag = new DecodeTag();
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        // With HIDE_NS the mode checkbox is hidden, so the screen stays in whatever mode the
        // nonSerialDefault preference leaves it in.
        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }

        // Starts in non-serialized mode. isStartScanAllowed is cleared here just as the checkbox
        // handler does when switching to that mode.
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            showNonSerialized();
            isStartScanAllowed = false;
        }

        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps rtiString equal to the typed RTI, so clearing the field also clears
                // rtiString.
                rtiString = editable.toString().trim();
                setEnableDisableButton();
            }
        });
        autoFlag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit invalidates the chosen flag type. AutoCompleteTextView writes the
                // picked text before calling the item click listener, so onItemClick sets the id
                // again after this reset.
                flagTypeId = "";
                setEnableDisableButton();
            }
        });
        autoFlag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Leaving the field with unpicked text clears it through checkSelection.
                if (!b) {

                    checkSelection();
                }
            }
        });
        edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setEnableDisableButton();
            }
        });
        autoNonSerializedSku.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the SKU invalidates both the SKU id and the barcode value taken from it;
                // a dropdown pick restores them in the listener below.
                SKUID = "";
                rtiString = "";
                setEnableDisableButton();
            }
        });
        autoNonSerializedSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used to look up the picked entry in the adapter list. Its
                // id becomes SKUID and its name becomes the barcode value sent.
                SKUID = nonBarcodeAutoAdapter.getCommonArrayList().get(i).id;
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(i).name;
                autoNonSerializedSku.setSelection(0);
                edtQuantity.requestFocus();
                setEnableDisableButton();
            }
        });
        autoNonSerializedSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (!b) {

                    checkSelection();
                }
            }
        });

        autoFlag.setOnItemClickListener(this);
        // A hidden flag field makes the flag optional, and requests then carry flagTypeID "0".
        if (pref.getBoolean("HIDE_FLAG_TYPE")) {
            llLocation.setVisibility(View.GONE);
            isOptional = true;
        } else {
            // If no flag types are cached, an empty adapter is kept for imgDropdown to test, and
            // the list is fetched. autoFlag gets a working adapter only in parseFlagTypeList.
            if (GlobalContext.getInstance().getFlagTypeArrayList() == null) {
                flagTypeAutoCompleteAdapter = new FlagAutoCompleteAdapter(this, new ArrayList<FlagType>());
                requestForFlagTypeList();
            } else if (GlobalContext.getInstance().getFlagTypeArrayList().size() == 0) {
                flagTypeAutoCompleteAdapter = new FlagAutoCompleteAdapter(this, new ArrayList<FlagType>());
                requestForFlagTypeList();
            } else {
                flagTypeAutoCompleteAdapter = new FlagAutoCompleteAdapter(this, GlobalContext.getInstance().getFlagTypeArrayList());
                autoFlag.setAdapter(flagTypeAutoCompleteAdapter);
                // Suggestions appear after one typed character.
                autoFlag.setThreshold(1);
            }
        }

        setFlagImageAdapter();
        setNonBarcodeAdapter();
    }

    private void setFlagImageAdapter() {
        // The single null entry is the capture slot that FlagImageAdapter shows before any photo
        // is taken.
        ArrayList<Uri> arrayList = new ArrayList<>();

        arrayList.add(null);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        flagImageAdapter = new FlagImageAdapter(this, arrayList, iFlagClickListener);
        recyclerView.setAdapter(flagImageAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Puts a 10-pixel gap to the right of each photo in the horizontal strip.
                outRect.left = 0;
                outRect.right = 10;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
    }

    private void setNonBarcodeAdapter() {
        // Backed by the globally cached non-serialized SKU list; performSubmit also uses this list
        // for its serialized lookup.
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autoNonSerializedSku.setAdapter(nonBarcodeAutoAdapter);
        autoNonSerializedSku.setThreshold(1);
    }

    private void setEnableDisableButton() {
        if (checkbox.isChecked()) {
            // In serialized mode the button needs RTI text, plus flag text unless the flag is
            // optional. The && binds before ||, so with isOptional true and RTI "X" the button is
            // enabled even with an empty flag. In non-serialized mode it needs SKU text and a
            // quantity.
            txtFlag.setEnabled(!(autoFlag.getText().toString().trim().length() <= 0 && !isOptional || edtRTI.getText().toString().trim().length() <= 0));
        } else {
            // checkbox is unchecked means Non Serialized is checked
            txtFlag.setEnabled(!(autoNonSerializedSku.getText().toString().trim().length() <= 0 || edtQuantity.getText().toString().trim().length() <= 0));
        }
    }

    /**
     * Clears flag or SKU text that was typed but not picked from the dropdown, because only a pick
     * sets flagTypeId or SKUID. SKU text is checked only in non-serialized mode.
     */
    private void checkSelection() {

        if (TextUtils.isEmpty(flagTypeId)) {
            autoFlag.setText("");
        }
        if (TextUtils.isEmpty(SKUID) && !checkbox.isChecked()) {
            autoNonSerializedSku.setText("");
        }
    }

    private void performSubmit() {
        // Validates first; on failure the scanner stays stopped while the message is shown and
        // restarts when the dialog is dismissed.
        String validationMeg = checkValidation();
        if (TextUtils.isEmpty(validationMeg)) {

            if (checkbox.isChecked()) {
                rtiString = edtRTI.getText().toString().trim();
                // StaticUtils.checkRTI gives a negative value for a serialized RTI, or an index
                // into the cached non-serialized list. That index selects the entry the dialog
                // shows.
                int index = StaticUtils.checkRTI(rtiString);
                if (index < 0) {
                    // rti is serialized.
                    // no need of pop-up just call service.
                    requestForFlagWithImageWithCommentWithNS("0");

                } else {
                    // show non serialize rti popup here.

                    stopZebraScanner();
                    DialogUtils.showNonSerializedDialog(this, GlobalContext.getInstance().getNonSerializeBarcodeList().get(index), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirm view carries the chosen Common entry in its tag. Its id
                            // becomes SKUID and its qty becomes the quantity sent.
                            final Common common = (Common) view.getTag();
                            SKUID = common.id;
                            requestForFlagWithImageWithCommentWithNS(common.qty);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();

                            // On cancel, the doNotPromptNSQuantity preference also clears the RTI
                            // field so the next scan starts fresh.
                            if (pref.getBoolean("doNotPromptNSQuantity")) {
                                edtRTI.setText("");
                            }
                        }
                    }, getString(R.string.barcode_s_is_non_serialized_flag));

                }
            } else {
                // checkbox is unchecked means Non Serialized is checked
                requestForFlagWithImageWithCommentWithNS(edtQuantity.getText().toString().trim());
            }

        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, validationMeg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    @Override
    @OnClick({R.id.llScrollView, R.id.rlMainLayout, R.id.txtFlag, R.id.imgDropdown, R.id.imgScanner, R.id.checkbox, R.id.imgDropdownNonSerializedSku})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.txtFlag:
                performSubmit();
                break;
            case R.id.llScrollView:
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.imgDropdown:
                // Tests the adapter built in initComponent or parseFlagTypeList, and shows "no
                // data" while no flag types are loaded.
                if (flagTypeAutoCompleteAdapter.getFlagTypeArrayList().size() > 0) {
                    autoFlag.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(FlagRTIActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.checkbox:
                // Switching mode also clears the form through showSerialized or showNonSerialized,
                // and turns scanning on for serialized mode or off for non-serialized mode.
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
                if (nonBarcodeAutoAdapter.getCommonArrayList().size() > 0) {
                    autoNonSerializedSku.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(FlagRTIActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgScanner:
                // checkSelection runs first so that a flagTypeId without a matching pick isn't
                // passed to the scan screen.
                checkSelection();
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToContinuesScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(FlagRTIActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            default:
                super.onClick(v);

        }
    }

    /**
     * Resets the photos to a single capture slot and empties the inputs. The text watchers then
     * clear rtiString and SKUID. The flag text and flagTypeId are kept, so the chosen flag carries
     * over to the next item.
     */
    private void clearData() {
        resetCameraView();
        edtRTI.setText("");
        autoNonSerializedSku.setText("");
        edtQuantity.setText("");
        edtNote.setText("");
    }

    private void showSerialized() {
        // Focus, clearing and visibility are applied in the same order for both modes.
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

    private void navigateToContinuesScan() {
        // Passes the flag type ("0" when optional), the note and the photo list to the continuous
        // scan screen. Its result arrives under request code 901 in onActivityResult.
        Intent intent = new Intent(FlagRTIActivity.this, ContinuesFlagRTIScanActivity.class);
        intent.putExtra("isOption", isOptional);
        if (isOptional) {
            intent.putExtra("flagTypeId", "0");
        } else {
            intent.putExtra("flagTypeId", flagTypeId);
        }
        intent.putExtra("note", edtNote.getText().toString());
        intent.putExtra("imageUri", flagImageAdapter.getList());
        startActivityForResult(intent, 901);

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void resetCameraView() {
        // The null check matters because the nonSerialDefault path clears the form inside
        // initComponent before setFlagImageAdapter has built the adapter.
        if (flagImageAdapter != null) {
            flagImageAdapter.clear();
            flagImageAdapter.insert();
        }
    }

    private void captureImageUsingCamera() {
        // A millisecond-timestamp name in the app's external pictures folder avoids overwriting
        // earlier photos. The FileProvider URI lets the camera app write the full image there, and
        // outPutFileUri is kept for onActivityResult.
        String imgName = System.currentTimeMillis() + ".jpeg";
        File photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imgName);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        outPutFileUri = FileProvider.getUriForFile(this, "com.elnenia.reusablesmobilev2.provider", photo);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outPutFileUri);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    private void openCamera() {
        // When permissions are missing, the request is issued and capture resumes in
        // onRequestPermissionsResult.
        if (permissionCheck()) {
            captureImageUsingCamera();
        }

    }

    public boolean permissionCheck() {
        // Runtime permissions apply only above API 22. If either camera or storage permission is
        // missing, both are requested together and false is returned, so the caller waits for the
        // permission result.
        boolean granted = false;
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!permission.checkPermissionForCamera()) {
                permission.requestPermissionForCameraAndExternalStorage();
                granted = false;
            } else if (!permission.checkPermissionForExternalStorage()) {
                permission.requestPermissionForCameraAndExternalStorage();
                granted = false;
            } else {
                granted = true;
            }
        } else {
            granted = true;
        }

        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 106, capture is retried only when both camera and storage permissions
        // are now granted; a denial does nothing further.
        switch (requestCode) {
            case 106:
                MarshMallowPermission permission = new MarshMallowPermission(this);
                if (permission.checkPermissionForCamera()) {
                    if (permission.checkPermissionForExternalStorage()) {
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                            openCamera();
                        } else {
                            DialogUtils.showFailureDialog(FlagRTIActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                }
                            });
                        }
                    }
                }
        }
    }

    private void requestForFlagTypeList() {
        // The scanner is stopped and a non-cancelable loading dialog is shown until
        // successResponse or errorResponse handles REQ_FLAG_TYPE_LIST.
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        FlagTypeListRequest flagTypeListRequest = new FlagTypeListRequest();
        flagTypeListRequest.accessCode = pref.getString("ACCESS_ID");
        flagTypeListRequest.message = "";
        flagTypeListRequest.moduleName = "FlagTypeList_Mobile";
        flagTypeListRequest.pageName = "FlagTypeList_Mobile";
        flagTypeListRequest.userName = pref.getString("USER_NAME");
        RequestBody body = new RequestBody();
        body.setFlagTypeListRequest(flagTypeListRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestFlagTypeList(envelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_FLAG_TYPE_LIST, call, this);
    }

    /**
     * Builds one flag submission from the shared fields. Empty flagTypeId and SKUID are sent as
     * "0". In serialized mode the quantity is the argument; in non-serialized mode it is the
     * quantity field. Any exception ends the current RFID batch and shows its message.
     */
    private void requestForFlagWithImageWithCommentWithNS(String quantity) {
        try {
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
            if (checkbox.isChecked()) {
                request.quantity = "" + quantity;
            } else {
                request.quantity = edtQuantity.getText().toString().trim();
            }

            // A leading null capture slot is removed from the list returned by getList(), so that
            // index 0 holds the first real photo.
            ArrayList<Uri> arr = flagImageAdapter.getList();
            if (arr.size() > 0 && arr.get(0) == null) {
                arr.remove(0);
            }
            // Each of up to five photos is cropped to StaticUtils.IMAGE_HEIGHT_WIDTH,
            // JPEG-compressed at StaticUtils.COMPRESS_IMAGE and Base64-encoded into its own field.
            // Missing slots are sent as empty strings.
            if (arr.size() > 0) {
                Bitmap resizeImgBitmap = StaticUtils.getResizeImage(FlagRTIActivity.this, ScalingUtilities.ScalingLogic.CROP, true, arr.get(0), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                resizeImgBitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, out);
                request.flagImage = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                request.fileExtenstion = ".jpeg";
            } else {
                request.flagImage = "";
                request.fileExtenstion = "";
            }

            if (arr.size() > 1) {
                Bitmap resizeImgBitmap = StaticUtils.getResizeImage(FlagRTIActivity.this, ScalingUtilities.ScalingLogic.CROP, true, arr.get(1), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                resizeImgBitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, out);
                request.flagImage2 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                request.fileExtenstion2 = ".jpeg";
            } else {
                request.flagImage2 = "";
                request.fileExtenstion2 = "";
            }

            if (arr.size() > 2) {
                Bitmap resizeImgBitmap = StaticUtils.getResizeImage(FlagRTIActivity.this, ScalingUtilities.ScalingLogic.CROP, true, arr.get(2), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                resizeImgBitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, out);
                request.flagImage3 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                request.fileExtenstion3 = ".jpeg";
            } else {
                request.flagImage3 = "";
                request.fileExtenstion3 = "";
            }

            if (arr.size() > 3) {
                Bitmap resizeImgBitmap = StaticUtils.getResizeImage(FlagRTIActivity.this, ScalingUtilities.ScalingLogic.CROP, true, arr.get(3), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                resizeImgBitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, out);
                request.flagImage4 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                request.fileExtenstion4 = ".jpeg";
            } else {
                request.flagImage4 = "";
                request.fileExtenstion4 = "";
            }

            if (arr.size() > 4) {
                Bitmap resizeImgBitmap = StaticUtils.getResizeImage(FlagRTIActivity.this, ScalingUtilities.ScalingLogic.CROP, true, arr.get(4), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                resizeImgBitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, out);
                request.flagImage5 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                request.fileExtenstion5 = ".jpeg";
            } else {
                request.flagImage5 = "";
                request.fileExtenstion5 = "";
            }


            RequestBody body = new RequestBody();
            body.setFlagWithImageWithNSWithCommentRequest(request);

            // Offline, the serialized request body is stored through increaseRTICounter instead of
            // being sent. Flow then continues at once without waiting for a response.
            if (pref.getBoolean("IS_OFFLINE")) {
                increaseRTICounter("FLAG_RTI", rtiString, quantity, StaticUtils.getObjectToString(body));

                // Barcode-only Zebra devices re-arm the scanner. RFID and Alien devices either
                // reset the session at its end or move straight to the next entry.
                if (isZebraDevice() && !isRFIDDevice()) {
                    clearData();
                    startZebraScanner();
                } else if (isAlienDevice() || isRFIDDevice()) {
                    if (rfidLocalArrayList.size() == 0) {
                        clearData();
                    } else if (rfidLocalArrayList.size() == arrayCount) {
                        hideLoadingDialog();
                        clearData();
                        resetRFIDData();
                    } else {
                        performRFIDSubmit();
                    }
                } else {
                    DialogUtils.showOfflineDialog(FlagRTIActivity.this, String.format(getString(R.string.success_flag_rti), rtiString), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearData();
                        }
                    });
                }
            } else {
                // Online, the scanner is stopped and the request is sent. The counter is raised
                // with an empty body, and the response arrives in successResponse under
                // REQ_FLAG_NEW.
                stopZebraScanner();
                showLoadingDialog(getString(R.string.loading), false);
                RequestEnvelope envelope = new RequestEnvelope();
                envelope.setBody(body);
                Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestFlagWithImageWithNSWithComment(envelope);
                new WSClient();
                WSClient.request(this, WSUtils.REQ_FLAG_NEW, call, this);
                increaseRTICounter("FLAG_RTI", rtiString, quantity, "");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            // The batch is abandoned once any entry has been sent, so later entries are not
            // submitted after an error.
            hideLoadingDialog();
            if (arrayCount > 0) {
                resetRFIDData();
            }
            stopZebraScanner();
            DialogUtils.showFailureDialog(FlagRTIActivity.this, exp.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    @Override
    public void successResponse(int requestCode, Object responseBody) {

        // Routes parsed responses by request code. Flag-type lists and flag submissions have
        // separate parsers.
        switch (requestCode) {
            case WSUtils.REQ_FLAG_TYPE_LIST:
                parseFlagTypeList(responseBody);
                break;
            case WSUtils.REQ_FLAG_NEW:
                parseFlag(responseBody);
                break;
        }

    }

    private void parseFlagTypeList(Object responseBody) {
        hideLoadingDialog();
        FlagTypeListResponse response = new FlagTypeListResponse((String) responseBody);
        // An empty message means success. The types are copied into a new list, cached globally
        // for later screens, and put in a fresh adapter before the scanner starts.
        if (TextUtils.isEmpty(response.message)) {
            ArrayList<FlagType> barcodeArrayList = new ArrayList<>();
            barcodeArrayList.addAll(response.flagTypeArrayList);
            GlobalContext.getInstance().setFlagTypeArrayList(barcodeArrayList);
            flagTypeAutoCompleteAdapter = new FlagAutoCompleteAdapter(this, barcodeArrayList);
            autoFlag.setAdapter(flagTypeAutoCompleteAdapter);
            autoFlag.setThreshold(1);
            startZebraScanner();
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(FlagRTIActivity.this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }

    }

    private void parseFlag(Object responseBody) {
        hideLoadingDialog();
        CommonResponse response = new CommonResponse((String) responseBody);
        // An empty message means success, and the status is recorded against the rtiString of the
        // request just sent.
        if (TextUtils.isEmpty(response.message)) {
            updateRTIStatus("FLAG_RTI", rtiString, true, null);
            if (isZebraDevice() && !isRFIDDevice()) {
                try {
                    clearData();
                    startZebraScanner();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            } else if (isAlienDevice() || isRFIDDevice()) {
                // The batch is finished when there is no RFID session or the cursor has reached
                // the end; otherwise the next entry is sent.
                if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    clearData();
                    resetRFIDData();
                    startZebraScanner();
                } else {
                    performRFIDSubmit();
                }
            } else {
                // On devices with neither scanner path, the form is cleared only when the success
                // dialog is dismissed.
                DialogUtils.showSuccessDialog(FlagRTIActivity.this, String.format(getString(R.string.success_flag_rti), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearData();
                    }
                });
            }
        } else {
            // The failure is recorded against the same rtiString and the batch moves on, so one
            // rejected row doesn't stop it; the form is cleared once nothing is left to send.
            updateRTIStatus("FLAG_RTI", rtiString, false, response.message);
            playAlertSound();
            // No RFID session means a single manual submission, so the failure is shown to the
            // user.
            if (rfidLocalArrayList.size() == 0) {
                clearData();
                hideLoadingDialog();
                DialogUtils.showFailureDialog(FlagRTIActivity.this, response.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            } else if (rfidLocalArrayList.size() == arrayCount) {
                clearData();
                hideLoadingDialog();
                resetRFIDData();
            } else {
                performRFIDSubmit();
            }
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable exp) {

        // A failed flag submission is recorded against rtiString. The form is cleared when the
        // cursor is at the list end, which also holds with no session, where both are zero.
        if (requestCode == WSUtils.REQ_FLAG_NEW) {
            updateRTIStatus("FLAG_RTI", rtiString, false, exp.getMessage());
            if (rfidLocalArrayList.size() == arrayCount) {
                clearData();
            }
        }
        // Uses the same three-way flow as parseFlag: a single submission shows the error, a
        // finished batch is reset, and otherwise the next entry is sent.
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(FlagRTIActivity.this, exp.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        } else if (rfidLocalArrayList.size() == arrayCount) {
            hideLoadingDialog();
            resetRFIDData();
        } else {
            performRFIDSubmit();
        }
    }

    @Override
    public void noInternetConnection(int val) {
        // Without a connection, a flag submission is recorded as failed and any started batch is
        // dropped rather than continued.
        if (val == WSUtils.REQ_FLAG_NEW) {
            updateRTIStatus("FLAG_RTI", rtiString, false, getString(R.string.internet_connection_not_available));
            if (arrayCount > 0) {
                resetRFIDData();
            }
        }
        hideLoadingDialog();
        StaticUtils.showToast(FlagRTIActivity.this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The counter is refreshed after returning from any launched screen.
        showCounter("FLAG_RTI");
        // A cancelled scan screen that reports isDone clears the form.
        if (resultCode == RESULT_CANCELED && requestCode == 901) {
            if (data.getBooleanExtra("isDone", false)) {
                clearData();
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    Log.d(">>>>>>>>>>>>", "" + outPutFileUri);
                    // Example: four photos plus the capture slot make five items, so the slot is
                    // removed and the new photo becomes the fifth item. onDeleteClick brings the
                    // slot back after a delete.
                    if (flagImageAdapter.getItemCount() == MAX_IMAGE && flagImageAdapter.getList().get(0) == null) {
                        flagImageAdapter.remove(0);
                    }
                    flagImageAdapter.add(outPutFileUri);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            } else if (requestCode == 901) {
                // The scan screen returns its text in the "data" extra, which is cleaned and
                // submitted like a hardware scan.
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // Reads the id from the adapter attached to the dropdown. This runs after the watcher has
        // cleared flagTypeId for the new text, so the picked id is kept.
        flagTypeId = ((FlagAutoCompleteAdapter) adapterView.getAdapter()).getFlagTypeArrayList().get(pos).flagTypeId;
        autoFlag.setSelection(0);
        edtRTI.requestFocus();
    }

    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {


        @Override
        protected String doInBackground(ScanDataCollection... params) {
            // Only the last ScanData in the collection is kept. A failed or null collection yields
            // "", which makes performScan re-arm the scanner.
            ScanDataCollection scanDataCollection = params[0];

            String dataStr = "";
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                // Iterate through scanned data and prepare the data.
                for (ScanDataCollection.ScanData data : scanData) {
                    dataStr = data.getData();
                }
            }
            return dataStr;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {

            performScan(StaticUtils.getText(result));
        }
    }

    /**
     * Same merge logic as addTag, but for Zebra TagData: the EPC comes from getTagID and the RSSI
     * from getPeakRSSI.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty())
            return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // In decode mode a repeated EPC is dropped; in raw mode every read is merged and
                // counted.
                if (!epcArrayList.contains(tag.getTagID()) || !isDecodeEPC) {
                    epcArrayList.add(tag.getTagID());
                    epcScanCount++;

                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }
                    String barcode = "", epcStandard = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        barcode = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }


                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            // Decode mode groups reads by RTI. A known EPC only updates the RSSI,
                            // and a new EPC becomes another sub-entry.
                            if (rfid.rti.equals(barcode)) {
                                // check RFID.epc here and add into list if not exist.
                                boolean isDuplicatedEPC = false;
                                for (RFID epcRFID : rfid.rfidArrayList) {
                                    if (epcRFID.epc.equals(tag.getTagID())) {
                                        isDuplicatedEPC = true;
                                        break;
                                    }
                                }
                                if (isDuplicatedEPC) {
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else {
                                    RFID rfidAdd = new RFID();
                                    rfidAdd.epcStandard = epcStandard;
                                    rfidAdd.epc = tag.getTagID();
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    rfid.rfidArrayList.add(rfidAdd);
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }
                                return;
                            }
                        } else {
                            // Raw mode matches on the EPC itself and counts repeat reads in
                            // rfid.count.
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

                    // No entry matched this read, so a selected entry is added and the capture
                    // sound plays.
                    final RFID rfid = new RFID();
                    if (isDecodeEPC) {
                        RFID rfidAdd = new RFID();
                        rfidAdd.epc = tag.getTagID();
                        rfidAdd.epcStandard = epcStandard;
                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(rfidAdd);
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
        // A null array is ignored; otherwise each tag is merged in order.
        if (tagData != null) {
            for (int i = 0; i < tagData.length; i++) {
                addZebraTag(tagData[i]);
            }
        }
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        // Pressing the trigger starts a Bluetooth RFID inventory. Releasing it stops the inventory
        // and then reviews the collected session.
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
     * Runs on the UI thread after the trigger is released. A valid form with collected entries
     * opens the pending-session dialog. With no entries but exactly one EPC, the EPC is decoded in
     * decode mode, the result is not stored, and the EPC list is cleared. An invalid form shows
     * its message instead.
     */
    private void performScan() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String validationMeg = checkValidation();
                if (TextUtils.isEmpty(validationMeg)) {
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
                    DialogUtils.showFailureDialog(FlagRTIActivity.this, validationMeg, null);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Uses the same condition that created rfidHandler in onCreate (plus the Zebra check), so
        // the handler exists here. The connection result is logged.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            String res = rfidHandler.onResume();
            Log.d("RFID connection" + res);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the Bluetooth RFID handler under the same condition as onPostResume.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Alien devices stop their barcode scanner; the Bluetooth RFID handler is destroyed under
        // the same condition that created it.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }

    }
}
