/*
 * Runs the screen that moves items to a new SKU by sending change-SKU requests to the web service,
 * either for one serialized barcode (RTI) or for a non-serialized old SKU with a quantity. Input
 * can be typed, returned from the camera scan activity, read by the EMDK barcode scanner, or read
 * as RFID tags from Alien or Zebra Bluetooth readers. RFID reads build up in rfidLocalArrayList,
 * are shown in a pending-session dialog, and are then sent one entry at a time: performRFIDSubmit
 * sends an entry, and each response, error or offline path calls it again until arrayCount reaches
 * the list size. newSkuId and oldSkuId are cleared on every edit of their fields and are set again
 * only by picking a dropdown item, so validation requires a real pick. In offline mode the request
 * body is stored through increaseRTICounter instead of being sent.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.adapters.SKUListSerializedDescriptionAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesSKURTIScanActivity;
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
import com.elnenia.reusablesmobilev2.wsutils.request.ChangeSKURequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUListSerializedDescriptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUListSerializedDescriptionResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Also receives tag batches and trigger events from the Zebra Bluetooth RFID handler through
 * ResponseHandlerInterface.
 */
public class ChangeSKUActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    /**
     * Checked by both trigger key handlers; RFID scanning through the hardware keys starts only
     * while it is true.
     */
    boolean isWSCallingDone = true;
    /**
     * Set false once performRFIDSubmit sends an entry, and set back to true by resetRFIDData.
     */
    boolean isFirstCall = true;

    /**
     * Loaded from preferences in initComponent; isDecodeEPC groups tags by their decoded barcode,
     * and the other two are passed to DecodeTag.decode.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC;
    private DecodeTag decodeTag;
    /**
     * Every EPC accepted from a reader in the current session; while decoding it also filters out
     * repeat reads of the same EPC.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Pending RFID entries. While decoding there is one entry per decoded RTI, with its EPCs in
     * rfidArrayList; otherwise there is one entry per EPC with a read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Non-null only while the pending-session dialog is open; it receives the running scan count
     * and the updated entry list.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * Created only on a Zebra RFID device when the SCAN_METHOD preference is set; the lifecycle
     * methods test the same conditions before using it.
     */
    private RFIDHandlerForBluethooth2 rfidHandler;

    @BindView(R.id.autoNewSKU) AppAutoCompleteTextView autoNewSKU;
    @BindView(R.id.checkbox) CheckBox checkbox;
    @BindView(R.id.llCheckRti) LinearLayout llCheckRti;
    @BindView(R.id.edtRTI) AppEditText edtRTI;
    @BindView(R.id.llOldSku) LinearLayout llOldSku;
    @BindView(R.id.autoOldSku) AppAutoCompleteTextView autoOldSku;
    @BindView(R.id.edtQuantity) AppEditText edtQuantity;
    @BindView(R.id.imgScanner) ImageView imgScanner;
    @BindView(R.id.txtChange) AppTextView txtChange;

    private SKUListSerializedDescriptionAdapter skuAutoCompleteAdapter;
    private NonSerializedAutoCompleteAdapter autoNewSkuAdapter, autoOldSkuAdapter;

    /**
     * An empty id means no valid dropdown item has been picked; the text watchers reset these on
     * any edit.
     */
    private String newSkuId = "", oldSkuId = "";
    /**
     * epcScanCount counts accepted reads, including repeats when not decoding; arrayCount is the
     * index of the next pending entry to submit.
     */
    private int epcScanCount = 0, arrayCount = 0;

    /**
     * Sent as the request's barcode; it comes from edtRTI text, a dropdown item's name, or the
     * current RFID entry.
     */
    private String rtiString = "";
    /**
     * Binding must come before initComponent, which reads the bound views. Zebra devices use
     * either the Bluetooth RFID handler or the EMDK barcode scanner, chosen by SCAN_METHOD. The
     * camera scan icon is hidden on Zebra and Alien devices.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sku);
        ButterKnife.bind(this);
        initComponent();
        if (isZebraDevice()) {
            imgScanner.setVisibility(View.GONE);
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            }else {
                initZybra();
            }
        }else if (isAlienDevice()) {
            initAlienScanner();
            imgScanner.setVisibility(View.GONE);
        }
    }

    /**
     * Scanner start and stop follow the activity's visibility, so scans are not delivered while
     * the screen is hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startZebraScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopZebraScanner();
    }

    /**
     * getEMDKManager returns at once; onOpened runs later, gets the profile manager and starts
     * ProcessProfileAsyncTask, which sets up the scanner. The status code only reports whether the
     * manager request was accepted.
     */
    private void initZybra() {
        try {
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(),
                    new EMDKManager.EMDKListener() {
                        @Override
                        public void onOpened(EMDKManager emdkManager) {
                            try {
                                mEmdkManager = emdkManager;
                                if (mEmdkManager != null) {
                                    profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                                    // Call the new AsyncTask class to deal with profile operations asynchronously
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
                            // Releasing and nulling the manager keeps later code from using a
                            // closed EMDK instance.
                            if (mEmdkManager != null) {
                                mEmdkManager.release();
                                mEmdkManager = null;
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

    /**
     * Sound is played after the scan has been queued to the UI thread.
     */
    @Override
    public void onBarcodeRead(String barcode) {
        performScan(StaticUtils.getText(barcode));
        playCaptureSound();
    }

    /**
     * Posted to the UI thread because callers may run on scanner threads. An empty result only
     * re-arms the scanner. In serialized mode the value goes into edtRTI, whose watcher copies it
     * into rtiString; otherwise it fills the quantity field.
     */
    private void performScan(String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(result)) {
                    startZebraScanner();
                }else {
                    if (checkbox.isChecked()) {
                        edtRTI.setText(result);
                    } else {
                        edtQuantity.setText(result);
                    }
                    // Submission validates first, so a scan made before a new SKU is picked only
                    // shows an error.
                    performSubmit();
                }
            }
        });
    }

    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }

    /**
     * Handles one Alien tag read. Example without decoding: the same EPC read three times gives
     * one entry with count 3 and epcScanCount 3. With decoding, two EPCs that decode to the same
     * barcode give one entry whose rfidArrayList holds both.
     */
    public void addTag(final Tag tag) {
        if (tag.getEPC().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When decoding, each EPC is taken once; when not decoding, every read passes, so
                // repeat reads raise the entry's count.
                if (!epcArrayList.contains(tag.getEPC()) || !isDecodeEPC) {
                    epcArrayList.add(tag.getEPC());
                    epcScanCount = epcScanCount + 1;

                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }

                    String barcodeToCompare = "";
                    String standardToCompare = "";
                    // Decoding is done once, before the loop, so every entry is compared against
                    // the same barcode and standard.
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                        barcodeToCompare = decodeTag.getBarcode();
                        standardToCompare = decodeTag.getEpcStandards();
                    }

                    // The first matching entry ends the method through return, so no duplicate
                    // entry is created.
                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            if (rfid.rti.equals(barcodeToCompare)) {
                                boolean isAlreadyExist = false;
                                for (RFID tempRFID : rfid.rfidArrayList) {
                                    if (tempRFID.epc.equals(tag.getEPC())) {
                                        isAlreadyExist = true;
                                        break;
                                    }
                                }

                                if (!isAlreadyExist) {
                                    RFID newRFID = new RFID();
                                    newRFID.epcStandard = standardToCompare;
                                    newRFID.epc = tag.getEPC();
                                    // RSSI is kept on the group entry and shows the latest read of
                                    // any of its EPCs.
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(newRFID);
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }else {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }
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

                    // No entry matched. The new entry starts checked, so it is submitted unless it
                    // is unchecked in the dialog.
                    RFID rfid = new RFID();
                    if (isDecodeEPC) {
                        RFID newRFID = new RFID();
                        newRFID.epc = tag.getEPC();
                        newRFID.epcStandard = standardToCompare;
                        rfid.rti = barcodeToCompare;
                        rfid.rfidArrayList.add(newRFID);
                    }else {
                        rfid.count = 1;
                        rfid.epc = tag.getEPC();
                    }
                    rfid.rssi = Math.round(tag.getRSSI());
                    rfid.isChecked = true;
                    rfidLocalArrayList.add(rfid);

                    if (pendingSessionListener != null) {
                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                    }
                    // The capture sound plays only when a new entry is created, not for repeat
                    // reads.
                    playCaptureSound();
                }
            }
        });
    }

    /**
     * The null check allows only one open dialog. The first callback discards the session. The
     * second reads the Dialog stored in the clicked view's tag, closes it and starts sending the
     * entries.
     */
    private void showPendingSessionDialog() {
        if (pendingSessionListener == null) {
            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetRFIDData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared before submitting so later reads stop updating the closed dialog and
                    // the next trigger release can open a new one.
                    pendingSessionListener = null;
                    Dialog dialog = (Dialog) view.getTag();
                    if (dialog != null) {
                        dialog.dismiss();
                        performRFIDSubmit();
                    }
                }
            });
        }
    }

    /**
     * Returns every session field to its start value, so the next trigger press begins an empty
     * session with no dialog attached.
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
     * Sends the entry at arrayCount, or skips it when unchecked. Example with [A checked, B
     * unchecked, C checked]: A is sent and arrayCount becomes 1; its response calls back here, B
     * is skipped (2), C is sent (3); the next response sees size equal to arrayCount and finishes.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            if (rfid.isChecked) {
                // While decoding, the barcode sent is the decoded RTI; otherwise it is the raw
                // EPC.
                rtiString = isDecodeEPC ? rfid.rti : rfid.epc;
                // Incremented before the request because the offline path in requestForChangeSKU
                // calls straight back and compares arrayCount with the list size.
                arrayCount++;
                if (checkbox.isChecked()) {
                    requestForChangeSKU("0");
                }else {
                    requestForChangeSKU(edtQuantity.getText().toString().trim());
                }
                isFirstCall = false;
            } else {
                arrayCount++;
                performRFIDSubmit();
            }
        }else {
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Returns an empty string when the input is valid. Later checks overwrite earlier messages, so
     * in non-serialized mode an old SKU or quantity error replaces a new SKU error. Invalid picks
     * also clear their field and take focus. Only the exact text "0" is rejected as a quantity.
     */
    private String checkValidation() {
        String errorMessage = "";
        if (autoNewSKU.getText().toString().trim().length() == 0) {
            errorMessage = getString(R.string.please_enter_sku);
        } else if (TextUtils.isEmpty(newSkuId)) {
            autoNewSKU.setText("");
            autoNewSKU.requestFocus();
            errorMessage = getString(R.string.please_select_valid_sku);
        }
        if (!checkbox.isChecked()) {
            if (autoOldSku.getText().toString().trim().length() == 0) {
                errorMessage = "Please select Old SKU.";
            } else if (TextUtils.isEmpty(oldSkuId)) {
                autoOldSku.setText("");
                autoOldSku.requestFocus();
                errorMessage = "Please select valid Old SKU.";
            } else if (edtQuantity.getText().toString().trim().length() == 0) {
                edtQuantity.requestFocus();
                errorMessage = getString(R.string.please_enter_quantity);
            } else if (edtQuantity.getText().toString().trim().equalsIgnoreCase("0")) {
                errorMessage = getString(R.string.zero_is_not_valid_quantity);
                edtQuantity.requestFocus();
            }
        }
        return errorMessage;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // hardware trigger keys
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280)
                && event.getRepeatCount() == 0 && isWSCallingDone && checkbox.isChecked()
                && pref.getBoolean("SCAN_METHOD")) {
            // Validation runs before reading so that tags are not collected without a valid new
            // SKU; a repeat count of 0 starts the reader only on the first key-down event.
            String ErrorMessage = checkValidation();

            if (TextUtils.isEmpty(ErrorMessage)) {
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(this, ErrorMessage, null);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release the reader stops, and the pending dialog opens only if the input is still
        // valid; the event is consumed either way.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280)
                && isWSCallingDone && checkbox.isChecked()
                && pref.getBoolean("SCAN_METHOD")) {
            stopAlienRFIDScanner();
            String ErrorMessage = checkValidation();
            if (ErrorMessage.isEmpty()) {
                showPendingSessionDialog();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Preferences are read before the lists are built. nonSerialDefault switches to non-serialized
     * mode and blocks scanner starts. The new SKU list is cached in GlobalContext and fetched only
     * when it is missing or empty.
     */
    private void initComponent() {
        initTopbar();
        showCounter("CHANGE_SKU");
        decodeTag = new DecodeTag();
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");

        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();
        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }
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
                if (checkbox.isChecked()) {
                    // rtiString follows this field only in serialized mode; in non-serialized mode
                    // it comes from the dropdown item's name.
                    rtiString = editable.toString().trim();
                }
                setEnableDisableButton();
            }
        });
        autoNewSKU.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit drops the picked id, so typed text that is never picked from the list
                // fails validation.
                newSkuId = "";
                setEnableDisableButton();
            }
        });
        autoNewSKU.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus without a valid pick clears the text through checkSelection.
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });
        autoNewSKU.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Serialized and non-serialized modes use different adapters, so the id is read
                // from whichever adapter is active.
                if (checkbox.isChecked()) {
                    newSkuId = skuAutoCompleteAdapter.getSkuArrayList().get(position).skuId;
                    edtRTI.requestFocus();
                }else {
                    newSkuId = autoNewSkuAdapter.getCommonArrayList().get(position).id;
                    rtiString = autoNewSkuAdapter.getCommonArrayList().get(position).name;
                }
                // Moves the cursor to the start of the field so the start of a long item name
                // stays visible.
                autoNewSKU.setSelection(0);
            }
        });

        autoOldSku.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the new SKU field: an edit invalidates the old SKU pick.
                oldSkuId = "";
                setEnableDisableButton();
            }
        });
        autoOldSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });
        autoOldSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The picked item's name also becomes the barcode sent with the request.
                oldSkuId = autoOldSkuAdapter.getCommonArrayList().get(position).id;
                rtiString = autoOldSkuAdapter.getCommonArrayList().get(position).name;
                autoOldSku.setSelection(0);
                edtQuantity.requestFocus();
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

        if (GlobalContext.getInstance().getSkuArrayList() == null) {
            // An empty placeholder adapter keeps the dropdown size check in onClick from reaching
            // a null adapter while the list loads.
            skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(this, new ArrayList<SKU>());
            autoNewSKU.setSelection(0);
            requestForSkuListing();
        } else {
            if (GlobalContext.getInstance().getSkuArrayList().size() == 0) {
                skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(this, new ArrayList<SKU>());
                autoNewSKU.setSelection(0);
                requestForSkuListing();
            } else {
                setNewSKUAdapter();
            }
        }
        // The old SKU field always uses the non-serialized barcode list, whatever the mode.
        setNonBarcodeAdapter();
    }

    /**
     * Rebuilt whenever the mode changes, because the serialized list and the non-serialized list
     * hold different item types. A threshold of 1 shows suggestions after one typed character.
     */
    private void setNewSKUAdapter() {
        if (checkbox.isChecked()) {
            skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(ChangeSKUActivity.this, GlobalContext.getInstance().getSkuArrayList());
            autoNewSKU.setAdapter(skuAutoCompleteAdapter);
            autoNewSKU.setThreshold(1);
        }else {
            autoNewSkuAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
            autoNewSKU.setAdapter(autoNewSkuAdapter);
            autoNewSKU.setThreshold(1);
        }
    }

    private void setNonBarcodeAdapter() {
        autoOldSkuAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autoOldSku.setAdapter(autoOldSkuAdapter);
        autoOldSku.setThreshold(1);
    }

    /**
     * Enables the button based on non-empty text only; whether the picks are valid is checked when
     * submitting.
     */
    private void setEnableDisableButton() {
        if (checkbox.isChecked()) {
            txtChange.setEnabled(autoNewSKU.getText().toString().trim().length() > 0 && edtRTI.getText().toString().trim().length() > 0);
        }else {
            txtChange.setEnabled(autoNewSKU.getText().toString().trim().length() > 0
                    && autoOldSku.getText().toString().trim().length() > 0
                    && edtQuantity.getText().toString().trim().length() > 0);
        }
    }

    /**
     * Clears field text that has no matching pick; the old SKU field is only checked in
     * non-serialized mode, where it is visible.
     */
    private void checkSelection() {
        if (TextUtils.isEmpty(newSkuId)) {
            autoNewSKU.setText("");
        }
        if (TextUtils.isEmpty(oldSkuId) && !checkbox.isChecked()) {
            autoOldSku.setText("");
        }
    }

    /**
     * The dropdown buttons show a list only when the adapter has items; otherwise a failure dialog
     * is shown and the scanner stays paused until it is dismissed. The camera scan opens only when
     * the device has a camera and is not an Alien device.
     */
    @Override
    @OnClick({R.id.checkbox, R.id.txtChange, R.id.imgDropdownOldSku, R.id.imgNewSKUDropdown, R.id.rlMainLayout, R.id.imgScanner})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgNewSKUDropdown:
                if ((checkbox.isChecked() && skuAutoCompleteAdapter.getSkuArrayList().size() > 0)
                        || (!checkbox.isChecked() && autoNewSkuAdapter.getCommonArrayList().size() > 0)) {
                    autoNewSKU.showDropDown();
                }else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgDropdownOldSku:
                if (autoOldSkuAdapter.getCommonArrayList().size() > 0) {
                    autoOldSku.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.checkbox:
                if (checkbox.isChecked()) {
                    // The flag is set before starting the scanner and cleared only after stopping
                    // it, so the scanner runs only in serialized mode.
                    isStartScanAllowed = true;
                    startZebraScanner();
                    showSerialized();
                } else {
                    stopZebraScanner();
                    isStartScanAllowed = false;
                    showNonSerialized();
                }
                break;
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.txtChange:
                performSubmit();
                break;
            case R.id.imgScanner:
                checkSelection();
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToContinuesScan();
                }else {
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
                super.onClick(v);
                break;
        }
    }

    /**
     * Only the RTI and quantity fields are cleared; the SKU fields keep their picks for the next
     * submission.
     */
    private void clearData() {
        edtRTI.setText("");
        edtQuantity.setText("");
    }

    /**
     * Shows the RTI input and hides the old SKU and quantity inputs, then rebinds the new SKU list
     * for this mode.
     */
    private void showSerialized() {
        clearData();

        llCheckRti.setVisibility(View.VISIBLE);
        llOldSku.setVisibility(View.GONE);
        edtQuantity.setVisibility(View.GONE);

        setNewSKUAdapter();
    }

    /**
     * Shows the old SKU and quantity inputs and hides the RTI input, then rebinds the new SKU list
     * for this mode.
     */
    private void showNonSerialized() {
        clearData();

        llCheckRti.setVisibility(View.GONE);
        llOldSku.setVisibility(View.VISIBLE);
        edtQuantity.setVisibility(View.VISIBLE);

        setNewSKUAdapter();
    }

    /**
     * Passes the picked new SKU id to the scan activity; onActivityResult checks only the result
     * code, not the request code 901.
     */
    private void navigateToContinuesScan() {
        Intent intent = new Intent(ChangeSKUActivity.this, ContinuesSKURTIScanActivity.class);
        intent.putExtra("skuId", newSkuId);
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * In serialized mode checkRTI returns the barcode's index in the non-serialized list, or a
     * negative value. A match opens a confirmation dialog: confirming sends the quantity and old
     * SKU id of the item stored in the view tag; the other button re-arms the scanner and, if
     * doNotPromptNSQuantity is set, clears the barcode. A barcode with no match is sent with
     * quantity "0".
     */
    private void performSubmit() {
        String ErrorMessage = checkValidation();
        if (TextUtils.isEmpty(ErrorMessage)) {
            if (checkbox.isChecked()) {
                int position = StaticUtils.checkRTI(rtiString);
                if (position >= 0) {
                    stopZebraScanner();
                    DialogUtils.showNonSerializedDialog(this, GlobalContext.getInstance().getNonSerializeBarcodeList().get(position),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Common common = (Common) v.getTag();
                                    oldSkuId = common.id;
                                    requestForChangeSKU(common.qty);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                    if (pref.getBoolean("doNotPromptNSQuantity")) {
                                        edtRTI.setText("");
                                    }
                                }
                            }, getString(R.string.barcode_s_is_non_serialized_change_sku));
                } else {
                    requestForChangeSKU("0");
                }
            } else {
                requestForChangeSKU(edtQuantity.getText().toString().trim());
            }
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, ErrorMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * The scanner is stopped while the list loads; the response comes back to successResponse
     * under REQ_SKU_LIST, and parseSKUList restarts the scanner.
     */
    private void requestForSkuListing() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        SKUListSerializedDescriptionRequest skuListSerializedDescriptionRequest = new SKUListSerializedDescriptionRequest();
        skuListSerializedDescriptionRequest.accessCode = pref.getString("ACCESS_ID");
        skuListSerializedDescriptionRequest.message = "";
        skuListSerializedDescriptionRequest.moduleName = "SKUListSerializedDescription_Mobile";
        skuListSerializedDescriptionRequest.pageName = "SKUListSerializedDescription_Mobile";
        skuListSerializedDescriptionRequest.userName = pref.getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setSkuListSerializedDescriptionRequest(skuListSerializedDescriptionRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> requestCall = GlobalContext.wsEndPointListener.requestSKUListSerializedDescription(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_SKU_LIST, requestCall, this);
    }

    /**
     * Builds one change-SKU request from the current fields and either stores it (offline) or
     * sends it (online). In both modes the RFID batch goes on through the response callbacks or
     * through the offline branch.
     */
    private void requestForChangeSKU(String quantityString) {
        ChangeSKURequest changeSKURequest = new ChangeSKURequest();
        changeSKURequest.accessCode = pref.getString("ACCESS_ID");
        changeSKURequest.newSKU = newSkuId;
        changeSKURequest.barcode = rtiString;

        // Serialized changes (quantity "0") have no old SKU, so "0" is sent. A barcode confirmed in
        // the non-serialized dialog sends the old SKU picked there.
        if (checkbox.isChecked() && quantityString.equals("0")) {
            changeSKURequest.oldSKUId = "0";
        }else {
            changeSKURequest.oldSKUId = oldSkuId;
        }

        changeSKURequest.quantity = quantityString;
        changeSKURequest.locationId = pref.getString("LOCATION_ID");
        changeSKURequest.deviceId = pref.getString("DEVICE_ID");
        changeSKURequest.message = "";
        changeSKURequest.moduleName = "ChangeSKU_Mobile";
        changeSKURequest.pageName = "ChangeSKU_Mobile";
        changeSKURequest.userName = pref.getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setChangeSKURequest(changeSKURequest);

        // Offline: the serialized request body is stored with the counter, then each device kind
        // resumes in its own way instead of waiting for a response.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("CHANGE_SKU", rtiString, quantityString, StaticUtils.getObjectToString(requestBody));
            if (isZebraDevice() && !isRFIDDevice()) {
                edtRTI.setText("");
                startZebraScanner();
            }else if (isAlienDevice() || isRFIDDevice()) {
                // An empty list on an RFID device means the barcode was entered by hand, not read
                // from tags.
                if (rfidLocalArrayList.size() == 0) {
                    edtRTI.setText("");
                }else if (rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    edtRTI.setText("");
                    resetRFIDData();
                }else {
                    // Calls straight back to send the next entry, so offline batches run to the
                    // end without waiting.
                    performRFIDSubmit();
                }
            }else {
                DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_change_sku), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edtRTI.setText("");
                    }
                });
            }
        }else {
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestChangeSKU(requestEnvelope);
            WSClient wsClient = new WSClient();
            wsClient.request(this, WSUtils.REQ_CHANGE_SKU, call, this);
            // The counter records the attempt with an empty body; its outcome is later set by
            // updateRTIStatus in the response handlers.
            increaseRTICounter("CHANGE_SKU", rtiString, quantityString, "");
        }
    }

    @Override
    public void successResponse(int requestCode, Object data) {
        switch (requestCode) {
            case WSUtils.REQ_SKU_LIST:
                parseSKUList(data);
                break;
            case WSUtils.REQ_CHANGE_SKU:
                parseChangeSKU(data);
                break;
            default:break;
        }
    }

    /**
     * An empty message means success. The list is copied into a new ArrayList stored in
     * GlobalContext, the adapter is rebuilt and the scanner restarted; on failure the scanner
     * stays stopped.
     */
    private void parseSKUList(Object data) {
        hideLoadingDialog();
        SKUListSerializedDescriptionResponse skuListSerializedDescriptionResponse = new SKUListSerializedDescriptionResponse((String) data);
        if (TextUtils.isEmpty(skuListSerializedDescriptionResponse.message)) {
            ArrayList<SKU> skuArrayList = new ArrayList<>();
            skuArrayList.addAll(skuListSerializedDescriptionResponse.skuArrayList);
            GlobalContext.getInstance().setSkuArrayList(skuArrayList);
            setNewSKUAdapter();
            startZebraScanner();
        }else {
            DialogUtils.showFailureDialog(this, skuListSerializedDescriptionResponse.message, null);
        }
    }

    /**
     * On success the RTI is marked done and each device kind resumes as in the offline path. On
     * failure a manual submission gets an alert and a dialog, while an RFID batch moves on to the
     * next entry, so one rejected tag does not stop the rest.
     */
    private void parseChangeSKU(Object data) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String)data);

        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("CHANGE_SKU", rtiString, true, null);
            if (isZebraDevice() && !isRFIDDevice()) {
                clearData();
                startZebraScanner();
            }else if (isAlienDevice() || isRFIDDevice()) {
                if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    clearData();
                    resetRFIDData();
                    startZebraScanner();
                }else {
                    performRFIDSubmit();
                }
            }else {
                DialogUtils.showSuccessDialog(this, String.format(getString(R.string.success_change_sku), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearData();
                    }
                });
            }
        }else {
            updateRTIStatus("CHANGE_SKU", rtiString, false, commonResponse.message);
            clearData();
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                playAlertSound();
                DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            }else if (rfidLocalArrayList.size() == arrayCount) {
                // Last entry failed: the batch ends without a dialog; each failure was already
                // recorded through updateRTIStatus.
                hideLoadingDialog();
                resetRFIDData();
            }else {
                performRFIDSubmit();
            }
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {

        if (requestCode == WSUtils.REQ_CHANGE_SKU) {
            updateRTIStatus("CHANGE_SKU", rtiString, false, t.getMessage());
            clearData();
            if (rfidLocalArrayList.size() == 0) {
                playAlertSound();
            }
        }
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            playAlertSound();
            DialogUtils.showFailureDialog(this, t.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }else if (rfidLocalArrayList.size() == arrayCount) {
            hideLoadingDialog();
            resetRFIDData();
        }else {
            performRFIDSubmit();
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        if (requestCode == WSUtils.REQ_CHANGE_SKU) {
            updateRTIStatus("CHANGE_SKU", rtiString, false, getString(R.string.internet_connection_not_available));
        }
        if (arrayCount > 0) {
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showCounter("CHANGE_SKU");
        switch (resultCode) {
            case RESULT_OK:
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
                break;
            case RESULT_CANCELED:
                break;
            default:break;
        }
    }

    @Override
    public void handleTagdata(TagData[] tagData) {
        if (tagData != null) {
            for (int i = 0; i < tagData.length; i++) {
                addZebraTag(tagData[i]);
            }
        }
    }

    /**
     * Same grouping and counting as addTag, using the Zebra tag id and peak RSSI in place of the
     * Alien EPC and RSSI.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When decoding, a repeated tag id is skipped; otherwise each read counts again.
                if (!epcArrayList.contains(tag.getTagID()) || !isDecodeEPC) {
                    epcArrayList.add(tag.getTagID());
                    epcScanCount = epcScanCount + 1;

                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }

                    String barcodeToCompare = "";
                    String standardToCompare = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        barcodeToCompare = decodeTag.getBarcode();
                        standardToCompare = decodeTag.getEpcStandards();
                    }

                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            if (rfid.rti.equals(barcodeToCompare)) {
                                boolean isAlreadyExist = false;
                                for (RFID newRFID : rfid.rfidArrayList) {
                                    if (newRFID.epc.equals(tag.getTagID())) {
                                        isAlreadyExist = true;
                                        break;
                                    }
                                }

                                if (!isAlreadyExist) {
                                    RFID newRFID = new RFID();
                                    newRFID.epcStandard = standardToCompare;
                                    newRFID.epc = tag.getTagID();
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    rfid.rfidArrayList.add(newRFID);
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }else {
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }
                                return;
                            }
                        } else {
                            // Without decoding, a known tag id only gains a read count and a fresh
                            // RSSI.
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

                    // An unmatched tag id becomes a new checked entry, as in addTag.
                    RFID rfid = new RFID();
                    if (isDecodeEPC) {
                        RFID newRFID = new RFID();
                        newRFID.epc = tag.getTagID();
                        newRFID.epcStandard = standardToCompare;
                        rfid.rti = barcodeToCompare;
                        rfid.rfidArrayList.add(newRFID);
                    }else {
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
     * Runs on the UI thread after the trigger is released. With valid input and pending entries it
     * opens the pending dialog; a session that holds only a single collected EPC has that EPC
     * cleared.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String ErrorMessage = checkValidation();
                if (TextUtils.isEmpty(ErrorMessage)) {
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
                    DialogUtils.showFailureDialog(ChangeSKUActivity.this, ErrorMessage, null);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isZebraDevice() && isRFIDDevice()) {
            if (AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                Log.d("RFID connection" + rfidHandler.onResume());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice()) {
            if (AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        }else if (isZebraDevice() && isRFIDDevice()) {
            if (AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler.onDestroy();
            }
        }
    }

    /**
     * Moves EMDK scan data off the scanner callback thread and hands the result to performScan on
     * the UI thread.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected String doInBackground(ScanDataCollection... params) {

            ScanDataCollection scanDataCollection = params[0];

            String dataStr = "";

            // Only a successful scan gives text; if a collection holds several items, the last one
            // wins. Otherwise the empty result just re-arms the scanner in performScan.
            if (scanDataCollection != null && scanDataCollection.getResult() == ScannerResults.SUCCESS) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : scanData) {
                    dataStr = data.getData();
                }
            }
            return dataStr;
        }

        @Override
        protected void onPostExecute(String result) {
            performScan(StaticUtils.getText(result));
        }
    }

    /**
     * Loads the EMDK profile in the background and then sets up the default barcode scanner on the
     * UI thread.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... modifyData) {
            // Passes the one-element array built in onOpened through to processProfile with the
            // GET flag.
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, modifyData);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);

            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");

                try {
                    // The barcode manager comes from the same EMDK manager saved in onOpened.
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Scan callbacks are handed to AsyncDataUpdate so the data is read off
                            // the UI thread.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });

                    // The hardware trigger starts scans. The scanner is armed only once the SKU
                    // list has loaded; otherwise parseSKUList starts it after the list arrives.
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    if (GlobalContext.getInstance().getSkuArrayList().size() > 0) {
                        startZebraScanner();
                    }else {
                        stopZebraScanner();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("Profile initialize failed.");
            }
        }
    }
}
