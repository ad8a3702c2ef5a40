/*
 * Runs the screen that commissions RTIs, either as serialized items under a chosen SKU (checkbox
 * checked) or as a non-serialized item with a quantity. Input comes from typing, from hardware
 * barcode scanners, from a camera scan screen, or from RFID tag reads, and barcode values are
 * written into a field and then submitted through performSubmit. Tag reads are collected into
 * rfidLocalArrayList and shown in a pending-session dialog; confirming it starts
 * performRFIDSubmit, which sends one request per checked entry. Each success, error or offline
 * path then calls performRFIDSubmit again until arrayCount reaches the list size, and then clears
 * the RFID state. SKUID and rtiString are shared across listeners and are read when each request
 * is built.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.app.Dialog;
import android.content.Intent;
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
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesCommissionRTIScanActivity;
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
import com.elnenia.reusablesmobilev2.wsutils.request.CommissionRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUListSerializedDescriptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUListSerializedDescriptionResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements the Bluetooth RFID handler's callbacks, so Zebra tag batches arrive in handleTagdata
 * and trigger changes arrive in handleTriggerPress.
 */
public class CommissionRTIActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.edtHumanReadable)
    AppEditText edtHumanReadable;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    @BindView(R.id.txtCommission)
    AppTextView txtCommission;
    /**
     * The trigger key handlers only act while this is true.
     */
    boolean isWSCallingDone = true;
    /**
     * Loaded from preferences in initComponent. isDecodeEPC decides whether reads are grouped by
     * decoded RTI barcode or counted per raw EPC. The other two flags are passed to
     * DecodeTag.decode.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.autoSku)
    AppAutoCompleteTextView autoCompleteSKU;
    @BindView(R.id.autoNonSerializedSku)
    AppAutoCompleteTextView autoNonSerializedSku;
    @BindView(R.id.imgDropdown)
    ImageView imgDropdown;
    @BindView(R.id.imgDropdownNonSerializedSku)
    ImageView imgDropdownNonSerializedSku;
    @BindView(R.id.llSerialized)
    LinearLayout llSerialized;
    @BindView(R.id.llNonSerialized)
    LinearLayout llNonSerialized;
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    private SKUListSerializedDescriptionAdapter skuListSerializedDescriptionAdapter;
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * epcScanCount counts every accepted read and is pushed to the open dialog. arrayCount is the
     * position of performRFIDSubmit in rfidLocalArrayList and equals the list size once every
     * entry has been visited.
     */
    private int epcScanCount = 0, arrayCount = 0;
    /**
     * Every accepted EPC in read order. In decode mode it is used to drop repeat reads of the same
     * EPC.
     */
    private ArrayList<String> epcArrayList;
    /**
     * In decode mode there is one entry per decoded RTI, with its EPCs nested in rfidArrayList;
     * otherwise there is one entry per EPC with a read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Non-null while a pending-session dialog is open. It is used to refresh that dialog live, and
     * it is cleared before a new dialog can be created.
     */
    private IPendingSessionListener pendingSessionListener;
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    /**
     * Empty means no valid selection. Any edit to either SKU field clears it, and only a dropdown
     * item click sets it, so checkValidation can reject typed text that matches no item.
     */
    private String SKUID = "";
    private DecodeTag decodeTag;
    /**
     * The RTI value that is sent and counted. It comes from the RTI field text, from the selected
     * non-serialized item's name, or from an RFID entry chosen in performRFIDSubmit.
     */
    private String rtiString = "";
    /**
     * True while a confirmed non-serialized commission is requested from serialized mode.
     */
    private boolean isNonSerializedCommission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_rti);

        // Views must be bound before initComponent, because that method reads and configures them
        // at once.
        ButterKnife.bind(this);
        initComponent();
        // Zebra and Alien devices scan in hardware, so the camera icon is hidden for both. A Zebra
        // device with RFID and the SCAN_METHOD preference uses the Bluetooth RFID handler, and
        // other Zebra devices fall back to the EMDK barcode scanner.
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
     * The EMDK manager arrives asynchronously in onOpened. Only then is the profile manager
     * fetched and ProcessProfileAsyncTask started, and that task is what attaches the barcode
     * scanner.
     */
    private void initZybra() {
        try {
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        // Stored on the activity so ProcessProfileAsyncTask can later get the
                        // barcode manager from it.
                        CommissionRTIActivity.this.mEmdkManager = emdkManager;
                        if (CommissionRTIActivity.this.mEmdkManager != null) {
                            profileManager = (ProfileManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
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
                    // Releases the manager and drops the reference, so nothing keeps using a
                    // closed EMDK session.
                    if (mEmdkManager != null) {
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }

                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });
            // This result only reports whether the request was accepted; a working manager is only
            // available once onOpened runs.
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
     * Posts to the UI thread because scanner callbacks may arrive on other threads. In serialized
     * mode the value fills the RTI field, and that field's watcher updates rtiString during
     * setText, before performSubmit reads it. In the other mode the value fills the quantity
     * field. Empty results are ignored.
     */
    private void performScan(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        if (checkbox.isChecked()) {
                            edtRTI.setText(result);
                        } else {
                            edtQuantity.setText(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    performSubmit();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", "KeyCode:" + keyCode);
        // Starts RFID reading only on the first press of the listed keys (repeat count 0), only in
        // serialized mode, and only with the SCAN_METHOD preference. Validation runs first, so no
        // tags are gathered without a valid SKU.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0 && isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
            String message = checkValidation();
            if (TextUtils.isEmpty(message)) {
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(CommissionRTIActivity.this, message, null);
            }
            // Returning true consumes the key, so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.e("onKeyUp", "keyCode:" + keyCode);

        // Releasing the key stops reading. If the form is still valid, the collected tags are
        // shown for confirmation instead of being sent right away.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
            stopAlienRFIDScanner();
            String isValid = checkValidation();
            if (TextUtils.isEmpty(isValid)) {
                showPendingSessionDialog();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    // region Alien RFID Callback

    @Override
    public void onTagRead(final Tag tag) {
        // Alien tag reads go through the same grouping logic as addTag.
        addTag(tag);
    }

    /**
     * Merges one Alien read into rfidLocalArrayList on the UI thread. Example in raw mode: EPC A
     * read three times leaves one entry with count 3. In decode mode, EPCs A and B that decode to
     * the same barcode X leave one entry with rti X holding two nested EPCs.
     */
    public void addTag(final Tag tag) {
        // Empty EPCs are dropped before any state changes or thread hop.
        if (tag.getEPC().isEmpty())
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In decode mode, a repeat EPC is ignored completely. In raw mode, repeats
                // continue on so the entry's count rises, and they are also appended to
                // epcArrayList and counted in epcScanCount.
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC)
                    return;

                epcArrayList.add(tag.getEPC());
                epcScanCount += 1;
                if (pendingSessionListener != null)
                    pendingSessionListener.onScanRFID(epcScanCount);
                String hrRTI = "", rtiType = "";
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                    hrRTI = decodeTag.getBarcode();
                    rtiType = decodeTag.getEpcStandards();
                }
                // The first entry that matches by RTI (decode mode) or by EPC (raw mode) absorbs
                // the read, and the method returns, so no second entry is created.
                for (RFID localRFID : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        if (localRFID.rti.equals(hrRTI)) {
                            boolean isNewEpc = true;
                            for (RFID tagAry : localRFID.rfidArrayList) {
                                if (tagAry.epc.equals(tag.getEPC())) {
                                    isNewEpc = false;
                                    break;
                                }
                            }
                            if (isNewEpc) {
                                RFID newRFID = new RFID();
                                newRFID.epcStandard = rtiType;
                                newRFID.epc = tag.getEPC();
                                // The group's RSSI is overwritten with the latest read, not kept
                                // at its strongest.
                                localRFID.rssi = Math.round(tag.getRSSI());
                                localRFID.rfidArrayList.add(newRFID);
                                if (pendingSessionListener != null)
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                            } else {
                                localRFID.rssi = Math.round(tag.getRSSI());
                                if (pendingSessionListener != null)
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            // An existing group was updated, so no new entry is added and no
                            // capture sound is played.
                            return;
                        }
                    } else {
                        if (localRFID.epc.equals(tag.getEPC())) {
                            localRFID.rssi = Math.round(tag.getRSSI());
                            localRFID.count += 1;
                            if (pendingSessionListener != null)
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            return;
                        }
                    }
                }

                // There is no matching entry, so a new one is created. In decode mode it is keyed
                // by the decoded RTI and holds the EPC as its first child; in raw mode it holds
                // the EPC with count 1.
                RFID rfid = new RFID();
                if (isDecodeEPC) {
                    RFID newRFID = new RFID();
                    newRFID.epc = tag.getEPC();
                    newRFID.epcStandard = rtiType;
                    rfid.rti = hrRTI;
                    rfid.rfidArrayList.add(newRFID);
                } else {
                    rfid.count = 1;
                    rfid.epc = tag.getEPC();
                }
                rfid.rssi = Math.round(tag.getRSSI());
                // New entries start checked, so performRFIDSubmit sends them unless the user
                // unchecks them in the dialog.
                rfid.isChecked = true;
                rfidLocalArrayList.add(rfid);

                if (pendingSessionListener != null)
                    pendingSessionListener.onNewSession(rfidLocalArrayList);

                // The capture sound plays only when a new entry is added.
                playCaptureSound();
            }
        });
    }

    /**
     * Opens at most one dialog. While it is open, later reads update it through the returned
     * listener. The first button discards all collected data. The second button clears the
     * listener, closes the dialog found in the view tag, and starts submission only if that tag
     * held a dialog.
     */
    private void showPendingSessionDialog() {
        if (pendingSessionListener == null)
            pendingSessionListener = DialogUtils.showPendingSessionList(CommissionRTIActivity.this, rfidLocalArrayList, epcScanCount,isDecodeEPC, new View.OnClickListener() {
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

    /**
     * Clears every piece of RFID session state, including the submit cursor, so the next trigger
     * press starts a fresh list.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;
    }

    /**
     * Sends the next checked entry and returns. The response callbacks call this method again to
     * move on. Example with three entries where the second is unchecked: index 0 is sent and
     * arrayCount becomes 1; the callback sees 3 != 1 and calls back in; index 1 is skipped by
     * recursion and index 2 is sent, making arrayCount 3; the next callback sees the list size
     * equal to arrayCount and resets.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            arrayCount += 1;
            if (rfid.isChecked) {
                if (isDecodeEPC) {
                    // Decode mode sends the decoded RTI, and raw mode sends the EPC itself.
                    rtiString = rfid.rti;
                } else {
                    rtiString = rfid.epc;
                }
                if (checkbox.isChecked()) {
                    // Serialized entries pass "0" here, but requestForCommissionRTI sends quantity
                    // "1" for serialized requests, so this value only reaches the local
                    // counter.
                    requestForCommissionRTI("0", SKUID);
                } else {
                    requestForCommissionRTI(edtQuantity.getText().toString().trim(), SKUID);
                }
            } else {
                // Unchecked entries are skipped right away without a request.
                performRFIDSubmit();
            }
        } else {
            // Reached when the remaining entries were all unchecked, so no callback is left to
            // reset the state.
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    @Override
    public void onBarcodeRead(String barcodeValue) {
        // Alien barcode reads are normalized with StaticUtils.getText and then go through the same
        // fill-and-submit path as other scans.
        performScan(StaticUtils.getText(barcodeValue));
        playCaptureSound();
    }

    private void initComponent() {
        // Preferences and the RFID lists are set up before the mode is chosen, since later scan
        // callbacks depend on them.
        initTopbar();
        decodeTag = new DecodeTag();
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        showCounter("COMMISSION");

        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }

        // Starting in non-serialized mode also disables scanner start through isStartScanAllowed.
        // The serialized SKU adapter is then built lazily when the checkbox is first turned on.
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            showNonSerialized();
            isStartScanAllowed = false;
        } else {
            setSerializedSkuAdapter();
        }
        if (pref.getBoolean("HIDE_HUMAN_READABLE")) {
            edtHumanReadable.setVisibility(View.GONE);
        } else {
            edtHumanReadable.setVisibility(View.VISIBLE);
        }
        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In serialized mode the RTI to send is always the trimmed text of this field.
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
        autoCompleteSKU.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates the chosen SKU. A dropdown pick sets the text first and
                // only then runs the item click listener, so SKUID is cleared here and then set
                // again by the listener.
                SKUID = "";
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
                // rtiString is also cleared, because in non-serialized mode it holds the selected
                // item's name.
                SKUID = "";
                rtiString = "";
                setEnableDisableButton();
            }
        });

        autoCompleteSKU.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The SKU id is taken from the adapter's list at the clicked position, and focus
                // then moves to the RTI field for the next entry.
                SKUID = skuListSerializedDescriptionAdapter.getSkuArrayList().get(position).skuId;
                autoCompleteSKU.setSelection(0);

                edtRTI.requestFocus();
                setEnableDisableButton();
            }
        });

        autoNonSerializedSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In non-serialized mode the item's id becomes the SKU id and its name becomes the
                // RTI value sent.
                SKUID = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                autoNonSerializedSku.setSelection(0);

                edtQuantity.requestFocus();
                setEnableDisableButton();
            }
        });

        autoCompleteSKU.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Leaving the field without a real selection clears the typed text, so text
                    // that matches no item never stays in the field.
                    checkSelection();
                }
            }
        });

        autoNonSerializedSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });

        // The non-serialized adapter is built in both modes, since performSubmit can detect
        // non-serialized barcodes in serialized mode.
        setNonBarcodeAdapter();
    }

    /**
     * When no item is selected, clears the SKU field of whichever mode is active.
     */
    private void checkSelection() {
        if (TextUtils.isEmpty(SKUID) && checkbox.isChecked()) {
            autoCompleteSKU.setText("");
        } else if (TextUtils.isEmpty(SKUID)) {
            autoNonSerializedSku.setText("");
        }
    }

    /**
     * Only checks that the required fields are not blank. Whether a SKU was really selected is
     * checked later in checkValidation.
     */
    private void setEnableDisableButton() {
        if (checkbox.isChecked()) {
            txtCommission.setEnabled(!(autoCompleteSKU.getText().toString().trim().length() <= 0 || edtRTI.getText().toString().trim().length() <= 0));
        } else {
            txtCommission.setEnabled(!(autoNonSerializedSku.getText().toString().trim().length() <= 0 || edtQuantity.getText().toString().trim().length() <= 0));
        }
    }

    /**
     * Returns an empty string when the form is valid, and otherwise a message. Invalid selections
     * are cleared and refocused as a side effect. Serialized mode does not check the RTI field
     * here. In non-serialized mode an empty quantity or exactly "0" is rejected.
     */
    private String checkValidation() {
        if (checkbox.isChecked()) {
            if (autoCompleteSKU.getText().toString().trim().length() == 0) {
                return getString(R.string.please_enter_sku);
            } else if (TextUtils.isEmpty(SKUID)) {
                autoCompleteSKU.setText("");
                autoCompleteSKU.requestFocus();
                return getString(R.string.please_select_valid_sku);
            }
        } else {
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

    /**
     * Serialized mode first passes the RTI to StaticUtils.checkRTI. A negative result sends a
     * serialized commission. A non-negative result is used as an index into the global
     * non-serialized barcode list, and the user is asked to confirm a non-serialized commission
     * for that entry.
     */
    public void performSubmit() {
        String message = checkValidation();
        if (TextUtils.isEmpty(message)) {
            if (checkbox.isChecked()) {
                int index = StaticUtils.checkRTI(rtiString);
                if (index < 0) {
                    requestForCommissionRTI("0", SKUID);
                } else {
                    // The scanner is paused while the dialog is open and restarted by the cancel
                    // button.
                    stopZebraScanner();
                    Common common = GlobalContext.getInstance().getNonSerializeBarcodeList().get(index);
                    DialogUtils.showNonSerializedDialog(CommissionRTIActivity.this, common, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common common = (Common) v.getTag();
                            // The flag makes requestForCommissionRTI send the entry's own quantity
                            // instead of "1". The flag is read while the request is built inside
                            // that call, so clearing it right after limits it to this one request.
                            isNonSerializedCommission = true;
                            requestForCommissionRTI(common.qty, common.id);
                            isNonSerializedCommission = false;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                            // With this preference on, cancelling also clears the RTI, so the same
                            // barcode is not left in the field.
                            if (pref.getBoolean("doNotPromptNSQuantity")) {
                                edtRTI.setText("");
                            }
                        }
                    }, getString(R.string.barcode_s_is_non_serialized_commission));
                }
            } else {
                // Non-serialized mode sends the typed quantity, with rtiString holding the
                // selected item's name.
                requestForCommissionRTI(edtQuantity.getText().toString().trim(), SKUID);
            }
        } else {
            // The scanner stays stopped until the failure dialog is dismissed, so new scans do not
            // pile up behind it.
            stopZebraScanner();
            DialogUtils.showFailureDialog(CommissionRTIActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Clears every input. The text watchers then also clear SKUID and rtiString, so switching
     * modes never carries a selection across.
     */
    private void clearData() {
        this.autoCompleteSKU.setText("");
        this.edtRTI.setText("");
        this.edtHumanReadable.setText("");
        this.autoNonSerializedSku.setText("");
        edtQuantity.setText("");
    }

    /**
     * Switches to serialized mode with empty fields. The human-readable field's visibility is
     * applied again from its preference.
     */
    private void showSerialized() {
        clearData();
        llSerialized.setVisibility(View.VISIBLE);
        llNonSerialized.setVisibility(View.GONE);

        if (pref.getBoolean("HIDE_HUMAN_READABLE")) {
            edtHumanReadable.setVisibility(View.GONE);
        } else {
            edtHumanReadable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to non-serialized mode with empty fields, applying the human-readable preference in
     * the same way as showSerialized.
     */
    private void showNonSerialized() {
        clearData();
        llSerialized.setVisibility(View.GONE);
        llNonSerialized.setVisibility(View.VISIBLE);

        if (pref.getBoolean("HIDE_HUMAN_READABLE")) {
            edtHumanReadable.setVisibility(View.GONE);
        } else {
            edtHumanReadable.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.checkbox, R.id.imgDropdown, R.id.imgDropdownNonSerializedSku, R.id.imgScanner, R.id.txtCommission, R.id.rlMainLayout, 2131296920})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(CommissionRTIActivity.this);
                break;
            case R.id.imgDropdown:
                // The dropdown opens only when the adapter has items; an empty list shows a
                // failure dialog with the scanner paused.
                if (skuListSerializedDescriptionAdapter.getSkuArrayList().size() > 0) {
                    autoCompleteSKU.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(CommissionRTIActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgDropdownNonSerializedSku:
                if (nonBarcodeAutoAdapter.getCommonArrayList().size() > 0) {
                    autoNonSerializedSku.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(CommissionRTIActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgScanner:
                // A partly typed SKU is cleared first, so the scan screen only receives a SKU id
                // that was really chosen.
                checkSelection();
                // The camera scan screen needs a camera feature and is never used on Alien
                // devices.
                if (getPackageManager().hasSystemFeature("android.hardware.camera") && !isAlienDevice()) {
                    navigateToContinuesScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(CommissionRTIActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.txtCommission:
                performSubmit();
                break;
            case R.id.checkbox:
                // Turning on serialized mode allows and starts the Zebra scanner. It builds the
                // SKU adapter if the screen started in non-serialized mode and none exists yet.
                // Turning it off stops scanning and blocks later starts.
                if (checkbox.isChecked()) {
                    isStartScanAllowed = true;
                    startZebraScanner();
                    showSerialized();
                    if (skuListSerializedDescriptionAdapter == null) {
                        setSerializedSkuAdapter();
                    }
                } else {
                    stopZebraScanner();
                    isStartScanAllowed = false;
                    showNonSerialized();
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void setNonBarcodeAdapter() {
        // Uses the globally cached non-serialized list. A threshold of 1 shows suggestions after
        // the first character.
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(CommissionRTIActivity.this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autoNonSerializedSku.setAdapter(nonBarcodeAutoAdapter);
        autoNonSerializedSku.setThreshold(1);
    }

    private void navigateToContinuesScan() {
        Intent intent = new Intent(this, ContinuesCommissionRTIScanActivity.class);
        intent.putExtra("skuId", SKUID);
        intent.putExtra("humanReadable", edtHumanReadable.getText().toString().trim());
        // Request code 901 is matched in onActivityResult, which submits the returned value.
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Uses the cached global SKU list when it has items. If it is null or empty, a placeholder
     * adapter is created and the list is fetched. The adapter is only attached to the field in
     * parseSKUList after the response.
     */
    private void setSerializedSkuAdapter() {
        if (GlobalContext.getInstance().getSkuArrayList() == null) {
            skuListSerializedDescriptionAdapter = new SKUListSerializedDescriptionAdapter(CommissionRTIActivity.this, new ArrayList<SKU>());
            requestForSkuListing();
        } else if (GlobalContext.getInstance().getSkuArrayList().size() == 0) {
            skuListSerializedDescriptionAdapter = new SKUListSerializedDescriptionAdapter(CommissionRTIActivity.this, new ArrayList<SKU>());
            requestForSkuListing();
        } else {
            skuListSerializedDescriptionAdapter = new SKUListSerializedDescriptionAdapter(CommissionRTIActivity.this, GlobalContext.getInstance().getSkuArrayList());
            autoCompleteSKU.setAdapter(skuListSerializedDescriptionAdapter);
            autoCompleteSKU.setThreshold(1);
        }
    }

    private void requestForSkuListing() {
        // The scanner stays stopped until the list arrives, so no RTI can be scanned before a SKU
        // can be chosen.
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

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestSKUListSerializedDescription(requestEnvelope);

        WSClient client = new WSClient();
        // The response is routed back to successResponse or errorResponse with REQ_SKU_LIST.
        client.request(CommissionRTIActivity.this, WSUtils.REQ_SKU_LIST, call, CommissionRTIActivity.this);
    }

    /**
     * qtyName is the quantity text and qtyId the SKU id sent. RTI and human-readable values come
     * from rtiString and the field.
     */
    private void requestForCommissionRTI(String qtyName, String qtyId) {
        CommissionRTIRequest commissionRTIRequest = new CommissionRTIRequest();
        commissionRTIRequest.accessCode = pref.getString("ACCESS_ID");
        commissionRTIRequest.message = "";
        commissionRTIRequest.moduleName = "CommissionRTI_Mobile";
        commissionRTIRequest.pageName = "CommissionRTI_Mobile";
        commissionRTIRequest.userName = pref.getString("USER_NAME");

        commissionRTIRequest.deviceId = pref.getString("DEVICE_ID");
        commissionRTIRequest.humanReadable = edtHumanReadable.getText().toString().trim();
        commissionRTIRequest.locationId = pref.getString("LOCATION_ID");
        commissionRTIRequest.RTI = rtiString;
        commissionRTIRequest.skuId = qtyId;
        // In serialized mode every request carries quantity "1", whatever qtyName holds, unless a
        // non-serialized entry was confirmed. qtyName is still passed to increaseRTICounter below.
        if (checkbox.isChecked() && !isNonSerializedCommission) {
            commissionRTIRequest.quantity = "1";
        } else {
            commissionRTIRequest.quantity = qtyName;
        }

        RequestBody requestBody = new RequestBody();
        requestBody.setCommissionRTIRequest(commissionRTIRequest);

        // Offline mode stores the serialized request body through increaseRTICounter instead of
        // sending it, and then moves on at once the same way the success path does.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("COMMISSION", rtiString, qtyName, StaticUtils.getObjectToString(requestBody));
            if (isZebraDevice() && !isRFIDDevice()) {
                startZebraScanner();
                clearSuccessData();
            } else if (isAlienDevice() || isRFIDDevice()) {
                // An empty list means the entry was typed or scanned as a barcode on an
                // RFID-capable device, so only the fields are cleared.
                if (rfidLocalArrayList.size() == 0) {
                    clearSuccessData();
                } else if (rfidLocalArrayList.size() == arrayCount) {
                    clearSuccessData();
                    resetRFIDData();
                } else {
                    // Offline mode has no callback, so the next entry is processed here. The whole
                    // list is then sent through nested calls in one pass.
                    performRFIDSubmit();
                }
            } else {
                DialogUtils.showOfflineDialog(CommissionRTIActivity.this, String.format(getString(R.string.success_commission), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSuccessData();
                    }
                });
            }
        } else {
            // Scanning pauses while the request is in flight. The response paths restart it.
            stopZebraScanner();
            showLoadingDialog(false);

            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);

            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCommissionRTI(requestEnvelope);

            WSClient client = new WSClient();
            client.request(CommissionRTIActivity.this, WSUtils.REQ_COMMISSION_RTI, call, CommissionRTIActivity.this);
            // The counter is raised when the request is sent, with no stored payload.
            // updateRTIStatus later records the outcome under the same rtiString.
            increaseRTICounter("COMMISSION", rtiString, qtyName, "");
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Dispatches by the request code passed to WSClient.request.
        switch (requestCode) {
            case WSUtils.REQ_SKU_LIST:
                parseSKUList(response);
                break;
            case WSUtils.REQ_COMMISSION_RTI:
                parseCommissionList(response);
                break;
        }
    }

    /**
     * An empty message means success. The list is cached globally, so setSerializedSkuAdapter
     * reuses it later without another fetch.
     */
    private void parseSKUList(Object response) {
        hideLoadingDialog();
        SKUListSerializedDescriptionResponse skuListSerializedDescriptionResponse = new SKUListSerializedDescriptionResponse((String) response);
        if (TextUtils.isEmpty(skuListSerializedDescriptionResponse.message)) {
            ArrayList<SKU> skuArrayList = new ArrayList<>();
            skuArrayList.addAll(skuListSerializedDescriptionResponse.skuArrayList);
            GlobalContext.getInstance().setSkuArrayList(skuArrayList);

            skuListSerializedDescriptionAdapter = new SKUListSerializedDescriptionAdapter(CommissionRTIActivity.this, skuArrayList);
            autoCompleteSKU.setAdapter(skuListSerializedDescriptionAdapter);
            autoCompleteSKU.setThreshold(1);
            // The scanner starts only once SKUs are available to choose from.
            startZebraScanner();
        } else {
            // The scanner stays stopped after a failed load.
            DialogUtils.showFailureDialog(CommissionRTIActivity.this, skuListSerializedDescriptionResponse.message, null);
        }
    }

    /**
     * An empty message means the commission succeeded. Success and failure both go through the
     * same RFID advancing rules, so one rejected tag does not stop the rest of the list.
     */
    private void parseCommissionList(Object response) {
        CommonResponse commonResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            try {
                // The status must be recorded before advancing, because performRFIDSubmit
                // overwrites rtiString with the next entry.
                updateRTIStatus("COMMISSION", rtiString, true, null);
                if (isZebraDevice() && !isRFIDDevice()) {
                    hideLoadingDialog();
                    startZebraScanner();
                    clearSuccessData();
                } else if (isAlienDevice() || isRFIDDevice()) {
                    // No entries, or all of them visited, ends the session. Otherwise the next
                    // entry is sent while the loading dialog stays up.
                    if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                        hideLoadingDialog();
                        clearSuccessData();
                        resetRFIDData();
                        startZebraScanner();
                    } else {
                        performRFIDSubmit();
                    }
                } else {
                    hideLoadingDialog();
                    DialogUtils.showSuccessDialog(CommissionRTIActivity.this, String.format(getString(R.string.success_commission), rtiString), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearSuccessData();
                        }
                    });
                }
            } catch (Exception e) {
                hideLoadingDialog();
                e.printStackTrace();
            }
        } else {
            // The failure is recorded against the current rtiString before any later entry
            // replaces it.
            playAlertSound();
            updateRTIStatus("COMMISSION", rtiString, false, commonResponse.message);
            // A single typed or barcode entry shows the server message. An RFID batch only shows
            // it in the recorded status and keeps going.
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(CommissionRTIActivity.this, commonResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                        clearSuccessData();
                    }
                });
            } else if (rfidLocalArrayList.size() == arrayCount) {
                hideLoadingDialog();
                resetRFIDData();
                clearSuccessData();
            } else {
                performRFIDSubmit();
            }
        }
    }

    /**
     * Serialized mode keeps the SKU selection, so further RTIs can be commissioned under the same
     * SKU. Non-serialized mode clears the item, and through its watcher also SKUID.
     */
    private void clearSuccessData() {
        if (checkbox.isChecked()) {
            edtRTI.setText("");
            edtHumanReadable.setText("");
        } else {
            autoNonSerializedSku.setText("");
            edtQuantity.setText("");
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable error) {
        // Only commission requests get a status record. The advancing logic below runs for both
        // request codes.
        if (requestCode == WSUtils.REQ_COMMISSION_RTI) {
            updateRTIStatus("COMMISSION", rtiString, false, error.getMessage());
            clearSuccessData();
        }
        // With no pending RFID entries, the error is shown and scanning resumes on dismiss. With
        // entries, the batch either ends or moves to the next one.
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(CommissionRTIActivity.this, error.getMessage(), new View.OnClickListener() {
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
    public void noInternetConnection(int requestCode) {
        // Losing the connection during a commission drops all remaining RFID entries unsent. For
        // any request code, the scanner is then restarted.
        if (requestCode == WSUtils.REQ_COMMISSION_RTI) {
            updateRTIStatus("COMMISSION", rtiString, false, getString(R.string.internet_connection_not_available));
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(CommissionRTIActivity.this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // The counter is redrawn on every return from the scan screen.
        showCounter("COMMISSION");
        if (resultCode == RESULT_OK) {
            // A value returned from the camera scan screen fills the RTI field, which updates
            // rtiString through its watcher, and is submitted at once.
            if (requestCode == 901) {
                edtRTI.setText(StaticUtils.getText(result.getStringExtra("data")));
                performSubmit();
            }
        } else {
            // A cancelled scan only resumes the hardware scanner.
            startZebraScanner();
        }
    }

    // Start Symbol Implementation Method Here

    private void addZebraTag(final TagData tag) {
        // Same grouping as addTag, but for Zebra tag data: the tag ID is used as the EPC and the
        // peak RSSI as the signal strength. Empty IDs are dropped before the UI thread hop.
        if (tag.getTagID().isEmpty())
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In decode mode, repeat tag IDs are ignored. In raw mode they go on to raise the
                // matching entry's count.
                if (epcArrayList.contains(tag.getTagID()) && isDecodeEPC)
                    return;

                epcArrayList.add(tag.getTagID());
                epcScanCount += 1;
                if (pendingSessionListener != null)
                    pendingSessionListener.onScanRFID(epcScanCount);
                String hrRTI = "", rtiType = "";
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                    hrRTI = decodeTag.getBarcode();
                    rtiType = decodeTag.getEpcStandards();
                }
                // The first matching group absorbs the read and the method returns. Otherwise a
                // new checked entry is added and the capture sound plays.
                for (RFID localRFID : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        if (localRFID.rti.equals(hrRTI)) {
                            boolean isNewEpc = true;
                            for (RFID tagAry : localRFID.rfidArrayList) {
                                if (tagAry.epc.equals(tag.getTagID())) {
                                    isNewEpc = false;
                                    break;
                                }
                            }
                            if (isNewEpc) {
                                RFID newRFID = new RFID();
                                newRFID.epcStandard = rtiType;
                                newRFID.epc = tag.getTagID();
                                localRFID.rssi = Math.round(tag.getPeakRSSI());
                                localRFID.rfidArrayList.add(newRFID);
                                if (pendingSessionListener != null)
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                            } else {
                                localRFID.rssi = Math.round(tag.getPeakRSSI());
                                if (pendingSessionListener != null)
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    } else {
                        if (localRFID.epc.equals(tag.getTagID())) {
                            localRFID.rssi = Math.round(tag.getPeakRSSI());
                            localRFID.count += 1;
                            if (pendingSessionListener != null)
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            return;
                        }
                    }
                }

                RFID rfid = new RFID();
                if (isDecodeEPC) {
                    RFID newRFID = new RFID();
                    newRFID.epc = tag.getTagID();
                    newRFID.epcStandard = rtiType;
                    rfid.rti = hrRTI;
                    rfid.rfidArrayList.add(newRFID);
                } else {
                    rfid.count = 1;
                    rfid.epc = tag.getTagID();
                }
                rfid.rssi = Math.round(tag.getPeakRSSI());
                rfid.isChecked = true;
                rfidLocalArrayList.add(rfid);

                if (pendingSessionListener != null)
                    pendingSessionListener.onNewSession(rfidLocalArrayList);

                playCaptureSound();
            }
        });
    }

    @Override
    public void handleTagdata(TagData[] tags) {
        // A null batch is ignored. Each tag is handled on its own and posts its own UI update.
        if (tags != null) {
            for (int index = 0; index < tags.length; index++) {
                addZebraTag(tags[index]);
            }
        }
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        if (pressed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            // Pressing the trigger starts inventory, and releasing it stops inventory and
            // evaluates what was read.
            rfidHandler.performInventory();
        } else {
            rfidHandler.stopInventory();
            performScan();
        }
    }

    /**
     * Runs on the UI thread after the trigger is released. A valid form with collected entries
     * opens the pending-session dialog, and an invalid form shows the validation message instead.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String isValid = checkValidation();
                if (TextUtils.isEmpty(isValid)) {
                    if (rfidLocalArrayList.size() > 0) {
                        showPendingSessionDialog();
                    } else if (epcArrayList.size() == 1) {
                        if (isDecodeEPC) {
                            decodeTag.decode(epcArrayList.get(0), isEncryptBarcode, isRawEPC);
                            decodeTag.getBarcode();
                        }
                        // With no grouped entries, a single buffered EPC is cleared so it is not
                        // carried into the next trigger press.
                        epcArrayList.clear();
                    }
                } else {
                    DialogUtils.showFailureDialog(CommissionRTIActivity.this, isValid, null);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Uses the same condition as onCreate, which created rfidHandler, and reconnects the
        // handler on resume.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            Log.d("RFID connection" + rfidHandler.onResume());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            // Under the same condition, the RFID handler is paused together with the activity.
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Alien devices stop their barcode scanner. Zebra RFID mode lets the handler release its
        // resources.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }

    // Symbol Implementation

    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... profileName) {
            // Applies the named EMDK profile off the main thread, passing the array given to
            // execute.
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, profileName);
        }

        @Override
        protected void onPostExecute(EMDKResults emdkResults) {
            super.onPostExecute(emdkResults);
            // The barcode scanner is set up only after the profile succeeds. Scanning starts only
            // when the SKU list has items, matching the gate in parseSKUList.
            if (emdkResults.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each scan is decoded in AsyncDataUpdate, and its result returns to
                            // the UI thread in onPostExecute.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });

                    // Hard trigger type makes scans start from the device trigger rather than by
                    // software.
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    if (GlobalContext.getInstance().getSkuArrayList().size() > 0) {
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

    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {

            // Reads the collection on a background thread. A null or unsuccessful collection gives
            // an empty string, which performScan ignores.
            ScanDataCollection scanDataCollection = params[0];

            String dataStr = "";
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : scanData) {
                    // When several barcodes arrive in one collection, each one overwrites the
                    // last, so only the final one is submitted.
                    dataStr = data.getData();
                }
            }
            return dataStr;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread and passes the normalized value into the same fill-and-submit
            // path as other scans.
            performScan(StaticUtils.getText(result));
        }

        @Override
        protected void onPreExecute() {
        }

    }

    // End Symbol Implementation
}
