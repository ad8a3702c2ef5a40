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
import com.elnenia.reusablesmobilev2.adapters.FlagAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesClearingFlagActivity;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.FlagType;
import com.elnenia.reusablesmobilev2.models.RFID;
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
import com.elnenia.reusablesmobilev2.wsutils.request.FlagClearRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagTypeListRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.FlagTypeListResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements the Bluetooth RFID handler's callback interface, so Zebra RFID tag batches and
 * trigger presses arrive in handleTagdata and handleTriggerPress.
 */
public class ClearFlagActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    /**
     * Checked means serialized mode (a single RTI barcode); unchecked means non-serialized mode
     * (SKU, quantity and flag type); validation, scan routing and submit all branch on this state.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Flag type picker; only a list selection sets flagId, and any text edit clears it again.
     */
    @BindView(R.id.autoFlag)
    AppAutoCompleteTextView autoFlag;
    /**
     * Non-serialized SKU picker; a list selection fills SKUID and rtiString, and any text edit
     * clears both.
     */
    @BindView(R.id.autoNonSerializedSku)
    AppAutoCompleteTextView autoNonSerializedSku;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    /**
     * Quantity for non-serialized clears; in non-serialized mode a hardware barcode scan is also
     * written here by performScan.
     */
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;
    /**
     * Shown only in serialized mode; showSerialized and showNonSerialized swap it with
     * llNonSerialized.
     */
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    @BindView(R.id.llNonSerialized)
    LinearLayout llNonSerialized;
    /**
     * Camera scan button, hidden on Zebra and Alien devices in onCreate.
     */
    @BindView(R.id.imgScanner)
    ImageView imgScanner;

    @BindView(R.id.imgDropdownNonSerializedSku)
    ImageView imgDropdownNonSerializedSku;
    /**
     * Gates hardware trigger handling in onKeyDown and onKeyUp; it starts true.
     */
    boolean isWSCallingDone = true;
    /**
     * Set false after an RFID entry is submitted and back to true by resetRFIDData.
     */
    boolean isFirstCall = true;
    /**
     * Read once from preferences in initComponent; isDecodeEPC decides whether RFID reads are
     * grouped by decoded RTI barcode or kept per raw EPC, and the other two flags are passed to
     * DecodeTag.decode.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC;
    private DecodeTag decodeTag;
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    private FlagAutoCompleteAdapter flagTypeAutoCompleteAdapter;
    /**
     * epcScanCount counts the tag reads accepted in the current session and is shown in the
     * pending dialog; arrayCount is the index of the next rfidLocalArrayList entry that
     * performRFIDSubmit will examine.
     */
    private int epcScanCount = 0, arrayCount = 0;
    /**
     * rtiString is the barcode sent in each request and recorded by the counter calls; SKUID and
     * flagId stay empty until a list item is picked, and requestForFlagClear sends "0" for either
     * one when it is empty.
     */
    private String rtiString = "", SKUID = "", flagId = "";
    //Rfid Variable
    private IPendingSessionListener pendingSessionListener;
    /**
     * Holds one entry per RTI in decode mode or per EPC in raw mode, built from tag reads and
     * submitted in order by performRFIDSubmit; pendingSessionListener is non-null only while the
     * pending dialog is open, and it is told of each change.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Every EPC accepted in this session, in read order; in decode mode it also acts as the
     * duplicate filter.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Created in onCreate only for Zebra RFID devices with the SCAN_METHOD preference on, and the
     * lifecycle methods call it only under that same condition.
     */
    private RFIDHandlerForBluethooth2 rfidHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_flag);
        // Binds the @BindView fields, which initComponent uses immediately, so binding must come
        // first.
        ButterKnife.bind(this);
        initComponent();
        // Picks the scan source. Zebra with RFID and SCAN_METHOD uses the Bluetooth RFID handler,
        // other Zebra devices use the EMDK barcode scanner, and Alien devices use the Alien
        // reader; the camera button stays visible only on other devices.
        if (isZebraDevice()) {
            imgScanner.setVisibility(View.GONE);
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            } else {
                initZybra();
            }
        } else if (isAlienDevice()) {
            // Android + ALIEN

            initAlienScanner();
            imgScanner.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the EMDK manager asynchronously; once it opens, the profile manager is stored and
     * ProcessProfileAsyncTask applies the profile and attaches the barcode scanner.
     */
    private void initZybra() {
        try {
            EMDKResults results = EMDKManager.getEMDKManager(this.getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        //This callback will be issued once the EMDKManager object is ready for use
                        mEmdkManager = emdkManager;
                        //Get the ProfileManager object to process the profiles
                        if (mEmdkManager != null) {
                            // Must be set before ProcessProfileAsyncTask runs, because its
                            // doInBackground calls processProfile on this object.
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            //Call processProfile
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else
                            Log.e("emdkManager null @ initZybra");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    // When the EMDK service closes, the manager is released and the reference
                    // cleared, so later code that checks mEmdkManager for null sees it as gone.
                    if (mEmdkManager != null) {

                        //Clean up the objects created
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });
            // This status only reports whether the request was accepted; the manager itself
            // arrives later in onOpened.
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
     * Barcode callback: the text is normalized by StaticUtils.getText and handled like an EMDK
     * scan, then the capture sound plays.
     */
    @Override
    public void onBarcodeRead(String barcode) {

        performScan(StaticUtils.getText(barcode));
        playCaptureSound();
    }

    /**
     * Runs on the UI thread because scan callbacks may arrive from other threads and this writes
     * to views. A non-empty scan goes into edtRTI in serialized mode or edtQuantity otherwise,
     * then performSubmit runs; an empty result only restarts the Zebra scanner for the next read.
     */
    private void performScan(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    if (checkbox.isChecked()) {
                        edtRTI.setText(result);
                    } else {
                        edtQuantity.setText(result);
                    }
                    performSubmit();
                } else {
                    //Not Valid Barcode Scan
                    startZebraScanner();
                }
            }
        });
    }

    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }

    /*
     * Add new session
     * */
    public void addTag(final Tag tag) {
        // Tags with an empty EPC are dropped before any session state changes.
        if (tag.getEPC().isEmpty()) {
            return;
        }

        // List and dialog updates run on the UI thread, so rfidLocalArrayList and epcArrayList are
        // only changed from that thread in this class.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //To Prevent Same EPC in case Decode EPC
                if (!epcArrayList.contains(tag.getEPC()) || !isDecodeEPC) {

                    //Local List
                    epcArrayList.add(tag.getEPC());

                    // In decode mode an EPC already seen this session is skipped entirely, so each
                    // physical tag counts once; in raw mode every read passes, so epcScanCount is
                    // a read count there.
                    epcScanCount++;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }

                    String barcode = "";
                    String epcStandard = "";

                    // Decoding yields the RTI barcode used to group tags and the EPC standard
                    // stored on each child entry.
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                        barcode = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }

                    // Looks for an existing entry: decode mode matches on rti and keeps one child
                    // per EPC, while raw mode matches on epc and increments count. Example: in
                    // decode mode, EPCs E1 and E2 that both decode to barcode B give one entry
                    // with rti B and two children; in raw mode, three reads of E1 give one entry
                    // with count 3.
                    for (RFID rfid : rfidLocalArrayList) {

                        if (isDecodeEPC) {
                            if (rfid.rti.equals(barcode)) {
                                boolean isFound = false;
                                for (RFID rfidInternal : rfid.rfidArrayList) {
                                    if (rfidInternal.epc.equals(tag.getEPC())) {
                                        // RSSI is kept on the grouping entry, so it reflects the
                                        // latest read of any of its tags.
                                        rfid.rssi = Math.round(tag.getRSSI());
                                        isFound = true;
                                        break;
                                    }
                                }

                                if (isFound) {
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else {
                                    RFID rfidTemp = new RFID();
                                    rfidTemp.epcStandard = epcStandard;
                                    rfidTemp.epc = tag.getEPC();
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(rfidTemp);

                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }

                                // Returning after a match skips creating an entry and skips the
                                // capture sound, which plays only for a new RTI or EPC.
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


                    //If RTI is new
                    RFID rfid = new RFID();

                    // New entries start checked, so performRFIDSubmit sends them unless their
                    // isChecked flag is cleared first.
                    if (isDecodeEPC) {
                        RFID rfidTemp = new RFID();
                        rfidTemp.epc = tag.getEPC();
                        rfidTemp.epcStandard = epcStandard;

                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(rfidTemp);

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

                } // If Check end
            }
        });
    }

    /**
     * Opens the pending-session list only when none is open, so repeated trigger releases do not
     * stack dialogs; the returned listener then receives live updates from addTag and addZebraTag.
     */
    private void showPendingSessionDialog() {
        if (pendingSessionListener == null) {
            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First button discards the whole session.
                    resetRFIDData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Second button: clearing the listener lets a later trigger open a fresh
                    // dialog. The Dialog travels in the view's tag and, when present, is dismissed
                    // before submission starts at arrayCount.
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
     * Ends an RFID session: both counters, both lists and the dialog listener are cleared, so the
     * next trigger starts from an empty session.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;

        epcArrayList.clear();
        rfidLocalArrayList.clear();

        //Dialog Reset
        pendingSessionListener = null;
        isFirstCall = true;

    }


    /**
     * Sends at most one request per call and relies on the response handlers to call it again, so
     * requests go out one at a time; unchecked entries are skipped by recursing at once. Example:
     * with entries A (checked), B (unchecked) and C (checked) and arrayCount 0, the first call
     * sends A and leaves 1. The next call skips B, sends C and leaves 3. The call after that finds
     * 3 equal to the size, resets the session and hides the loading dialog.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            if (rfid.isChecked) {
                // Decode mode submits the decoded RTI barcode; raw mode submits the EPC itself.
                rtiString = isDecodeEPC ? rfid.rti : rfid.epc;

                // Advanced before the request, so the response handlers read arrayCount equal to
                // the list size as meaning the last entry has been sent.
                arrayCount++;
                if (checkbox.isChecked()) {
                    // Serialized mode sends quantity 0; otherwise the typed quantity is used.
                    requestForFlagClear("0");
                } else {
                    requestForFlagClear(edtQuantity.getText().toString().trim());
                }
                isFirstCall = false;
            } else {
                arrayCount++;
                performRFIDSubmit();
            }

        } else {
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Acts only on the first event of a held press of either trigger key, in serialized mode with
     * SCAN_METHOD on. If validation passes it starts the Alien RFID scanner, and the event is
     * consumed either way so the default handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Scanner trigger keys; do not call multiple time
        if ((keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0
                && isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
            String value = checkValidation();
            if (TextUtils.isEmpty(value)) {
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(this, value, null);
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Releasing the trigger stops the reader and opens the pending-session dialog with
        // whatever was collected; repeat count is not checked on release.
        if ((keyCode == 139 || keyCode == 280)
                && isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
            String value = checkValidation();
            if (TextUtils.isEmpty(value)) {
                stopAlienRFIDScanner();
                showPendingSessionDialog();
            }

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initComponent() {
        initTopbar();
        // The same FLAG_CLEAR_RTI key is passed to increaseRTICounter and updateRTIStatus below,
        // so this counter tracks this screen's submissions.
        showCounter("FLAG_CLEAR_RTI");
        //Decode
        decodeTag = new DecodeTag();
        // Decode options are read only here, so preference changes take effect when the screen is
        // created again.
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");

        //RFID
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        // HIDE_NS hides the mode checkbox, so the user cannot switch modes.
        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }

        // nonSerialDefault starts in non-serialized mode and blocks scanner start, matching what
        // unchecking the box does in onClick.
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            showNonSerialized();
            isStartScanAllowed = false;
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
                // rtiString follows the typed RTI; performSubmit still re-reads the field before
                // sending.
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
                // Any edit, including the one made by clearData, invalidates an earlier selection.
                // When an item is picked, the widget places its text before calling the item click
                // listener, so this reset runs first and the click then restores the id and name.
                SKUID = "";
                rtiString = "";
                setEnableDisableButton();
            }
        });
        autoNonSerializedSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SKUID gets the picked item's id and rtiString its name, so a non-serialized
                // clear sends the SKU name as the barcode.
                SKUID = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;

                autoNonSerializedSku.setSelection(0);
                setEnableDisableButton();
            }
        });
        autoNonSerializedSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving the field with text that was never picked from the list clears it
                // through checkSelection.
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });

        autoFlag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // flagId follows the same reset-then-restore order as the SKU field.
                flagId = "";
                setEnableDisableButton();
            }
        });
        autoFlag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flagId = flagTypeAutoCompleteAdapter.getFlagTypeArrayList().get(position).flagTypeId;
                autoFlag.setSelection(0);
                setEnableDisableButton();
            }
        });
        autoFlag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });
        //set Adapter
        setNonBarcodeAdapter();
        //Set Flag Type
        if (GlobalContext.getInstance().getFlagTypeArrayList() == null) {
            // With no cached list, an empty adapter is still created so the dropdown button can
            // read its size before the fetch returns; it is attached to autoFlag only in
            // parseFlagTypeList.
            flagTypeAutoCompleteAdapter = new FlagAutoCompleteAdapter(ClearFlagActivity.this, new ArrayList<FlagType>());
            requestForFlagTypeList();
        } else if (GlobalContext.getInstance().getFlagTypeArrayList().size() == 0) {
            flagTypeAutoCompleteAdapter = new FlagAutoCompleteAdapter(ClearFlagActivity.this, new ArrayList<FlagType>());
            requestForFlagTypeList();
        } else {
            // A non-empty list cached by an earlier fetch is reused without a request.
            flagTypeAutoCompleteAdapter = new FlagAutoCompleteAdapter(ClearFlagActivity.this, GlobalContext.getInstance().getFlagTypeArrayList());
            autoFlag.setAdapter(flagTypeAutoCompleteAdapter);
            autoFlag.setThreshold(1);
        }
    }

    /**
     * Applies only in non-serialized mode: a field whose id is still empty is cleared, so free
     * text cannot stand in for a selection. Both fields are checked whenever either one loses
     * focus.
     */
    private void checkSelection() {
        if (TextUtils.isEmpty(SKUID) && !checkbox.isChecked()) {
            autoNonSerializedSku.setText("");
        }

        if (TextUtils.isEmpty(flagId) && !checkbox.isChecked()) {
            autoFlag.setText("");
        }
    }

    private void setNonBarcodeAdapter() {
        // Uses the global non-serialized barcode list, which performSubmit also indexes by the
        // position that StaticUtils.checkRTI returns.
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autoNonSerializedSku.setAdapter(nonBarcodeAutoAdapter);
        autoNonSerializedSku.setThreshold(1);
    }

    /**
     * Serialized mode needs only RTI text; non-serialized mode needs SKU, quantity and flag text,
     * while the SKU selection and quantity are validated again later in checkValidation.
     */
    private void setEnableDisableButton() {
        if (checkbox.isChecked()) {
            txtSubmit.setEnabled(edtRTI.getText().toString().trim().length() > 0);
        } else {
            txtSubmit.setEnabled((autoNonSerializedSku.getText().toString().trim().length() > 0
                    && edtQuantity.getText().toString().trim().length() > 0) && autoFlag.getText().toString().trim().length() > 0
            );
        }
    }

    @Override
    @OnClick({R.id.checkbox, R.id.imgDropdownFlag, R.id.imgDropdownNonSerializedSku, R.id.rlMainLayout, R.id.txtSubmit, R.id.imgScanner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                // Turning serialized mode on allows and starts the Zebra scanner, and turning it
                // off stops and disallows it; both layout switches call clearData, whose text
                // watchers also reset SKUID, flagId and rtiString.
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
            case R.id.imgDropdownFlag:
                // The adapter exists in every branch of initComponent, even empty before the flag
                // list arrives, so this size check guards the no-data case; the scanner pauses
                // while the failure dialog is up and restarts when it is dismissed.
                if (flagTypeAutoCompleteAdapter.getFlagTypeArrayList().size() > 0) {
                    autoFlag.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ClearFlagActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                    DialogUtils.showFailureDialog(ClearFlagActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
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
            case R.id.txtSubmit:
                performSubmit();
                break;
            case R.id.imgScanner:
                // Opens the continuous camera scan screen with request code 901, handled in
                // onActivityResult; Alien devices and devices without a camera get an error dialog
                // instead.
                if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToContinuesScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ClearFlagActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Clearing through setText fires the text watchers, which reset the selection ids and refresh
     * the submit button.
     */
    private void clearData() {
        edtRTI.setText("");
        autoNonSerializedSku.setText("");
        edtQuantity.setText("");
        autoFlag.setText("");
    }

    private void showSerialized() {
        clearData();
        llCheckRti.setVisibility(View.VISIBLE);
        llNonSerialized.setVisibility(View.GONE);
    }

    private void showNonSerialized() {
        clearData();
        llCheckRti.setVisibility(View.GONE);
        llNonSerialized.setVisibility(View.VISIBLE);
    }

    /**
     * Validates first, then in serialized mode checks whether the RTI is a known non-serialized
     * barcode. StaticUtils.checkRTI returns its position in the global non-serialized list, or a
     * negative value for an ordinary RTI, which is cleared with quantity 0.
     */
    private void performSubmit() {
        String value = checkValidation();
        if (TextUtils.isEmpty(value)) {

            if (checkbox.isChecked()) {
                rtiString = edtRTI.getText().toString().trim();
                int rtiPosition = StaticUtils.checkRTI(rtiString);
                if (rtiPosition < 0) {
                    requestForFlagClear("0");
                } else {
                    // A non-serialized barcode needs a quantity, so the scanner pauses while a
                    // dialog asks for one; its confirm button carries a Common in its tag whose id
                    // becomes SKUID and whose qty is sent.
                    stopZebraScanner();
                    //Show Dialog
                    DialogUtils.showNonSerializedDialog(ClearFlagActivity.this, GlobalContext.getInstance().getNonSerializeBarcodeList().get(rtiPosition), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //SKID Quantity
                            Common mCommon = (Common) view.getTag();
                            SKUID = mCommon.id;
                            requestForFlagClear(mCommon.qty);

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On cancel the scanner restarts, and with doNotPromptNSQuantity set
                            // the scanned text is cleared as well.
                            startZebraScanner();
                            if (pref.getBoolean("doNotPromptNSQuantity")) {
                                edtRTI.setText("");
                            }

                        }
                    }, getString(R.string.barcode_s_is_non_serialized_clear_flag));
                }

            } else {
                // Non-serialized mode sends the typed quantity, and rtiString already holds the
                // picked SKU name.
                requestForFlagClear(edtQuantity.getText().toString().trim());
            }

        } else {
            // On a validation error the scanner pauses until the failure dialog is dismissed.
            stopZebraScanner();
            DialogUtils.showFailureDialog(ClearFlagActivity.this, value, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Returns an error message, or an empty string when there is none. Serialized mode always gets
     * an empty string; non-serialized mode checks in order for SKU text, a picked SKUID, a
     * quantity, and a quantity other than the exact text 0.
     */
    private String checkValidation() {
        if (!checkbox.isChecked()) {
            if (autoNonSerializedSku.getText().toString().trim().length() == 0) {
                return getString(R.string.please_select_nonbarcode);
            } else if (TextUtils.isEmpty(SKUID)) {
                // Typed text with no picked id is cleared and focused, so the user has to pick
                // from the list.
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

    private void navigateToContinuesScan() {
        // Request code 901 is the one matched in onActivityResult.
        startActivityForResult(new Intent(ClearFlagActivity.this, ContinuesClearingFlagActivity.class), 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /*
     * WS Calling
     * */
    private void requestForFlagClear(String qty) {
        // Builds the request from preferences and current state; the barcode is always rtiString,
        // so callers set it before calling.
        FlagClearRequest request = new FlagClearRequest();

        request.accessCode = pref.getString("ACCESS_ID");
        request.barcode = rtiString;
        request.locationId = pref.getString("LOCATION_ID");
        request.deviceId = pref.getString("DEVICE_ID");
        request.message = "";
        request.moduleName = "FlagClear_Mobile";
        request.pageName = "FlagClear_Mobile";
        request.userName = pref.getString("USER_NAME");

        // Empty ids go out as "0"; for example, a serialized RTI with no flag picked is sent with
        // skuId 0 and flagTypeId 0.
        if (TextUtils.isEmpty(SKUID)) {
            request.skuId = "0";
        } else {
            request.skuId = SKUID;
        }
        if (TextUtils.isEmpty(flagId)) {
            request.flagTypeId = "0";
        } else {
            request.flagTypeId = flagId;
        }
        // The qty argument is used as the quantity only in serialized mode; non-serialized mode
        // re-reads the field, though increaseRTICounter below still receives qty.
        if (checkbox.isChecked()) {
            request.quantity = qty;
        } else {
            request.quantity = edtQuantity.getText().toString().trim();
        }

        RequestBody requestBody = new RequestBody();
        requestBody.setFlagClearRequest(request);
        //Queue Data
        if (pref.getBoolean("IS_OFFLINE")) {
            // Offline mode stores the serialized request body with the counter instead of sending
            // it, then continues as if the call had succeeded.
            increaseRTICounter("FLAG_CLEAR_RTI", rtiString, qty, StaticUtils.getObjectToString(requestBody));

            // Plain Zebra scanners clear the form and rearm. RFID-capable devices clear when there
            // is no session, finish the session once every entry has been sent, or move on to the
            // next entry; other devices show a confirmation dialog.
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
                DialogUtils.showOfflineDialog(ClearFlagActivity.this, String.format(getString(R.string.clear_success_flag_rti), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearData();
                    }
                });

            }
        } else {
            // Online mode stops the scanner and shows a non-cancelable loading dialog until one of
            // this activity's WSClient callbacks runs; the counter gets an empty payload because
            // the request is sent now.
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestFlagClear(requestEnvelope);
            WSClient wsClient = new WSClient();
            wsClient.request(ClearFlagActivity.this, WSUtils.REQ_FLAG_CLEAR, call, this);
            increaseRTICounter("FLAG_CLEAR_RTI", rtiString, qty, "");
        }
    }

    /**
     * Fetches flag types; the result arrives in successResponse under REQ_FLAG_TYPE_LIST and
     * parseFlagTypeList caches it globally.
     */
    private void requestForFlagTypeList() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        FlagTypeListRequest request = new FlagTypeListRequest();

        request.accessCode = pref.getString("ACCESS_ID");

        request.message = "";
        request.moduleName = "FlagTypeList_Mobile";
        request.pageName = "FlagTypeList_Mobile";
        request.userName = pref.getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setFlagTypeListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestFlagTypeList(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(ClearFlagActivity.this, WSUtils.REQ_FLAG_TYPE_LIST, call, this);
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Dispatches by request code; each parse method casts the response to String.
        switch (requestCode) {
            case WSUtils.REQ_FLAG_CLEAR:
                parseFlagClear(response);
                break;
            case WSUtils.REQ_FLAG_TYPE_LIST:
                parseFlagTypeList(response);
                break;
        }
    }

    private void parseFlagClear(Object response) {
        hideLoadingDialog();
        CommonResponse mCommonResponse = new CommonResponse((String) response);
        // An empty message means success; any message counts as a server-side failure for this
        // barcode.
        if (TextUtils.isEmpty(mCommonResponse.message)) {

            // Records the outcome under rtiString, which still holds the barcode of the request
            // just answered, because performRFIDSubmit changes it only when building the next
            // request.
            updateRTIStatus("FLAG_CLEAR_RTI", rtiString, true, null);

            if (isZebraDevice() && !isRFIDDevice()) {
                clearData();
                startZebraScanner();

            } else if (isAlienDevice() || isRFIDDevice()) {
                // Size 0 means a single scan, and a size equal to arrayCount means the last RFID
                // entry was answered. Example: with 3 entries, answers arriving at arrayCount 1
                // and 2 call performRFIDSubmit, and the answer at 3 ends the session.
                if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    clearData();
                    resetRFIDData();
                    startZebraScanner();
                } else {
                    performRFIDSubmit();
                }
            } else {
                DialogUtils.showSuccessDialog(ClearFlagActivity.this, String.format(getString(R.string.clear_success_flag_rti), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearData();
                    }
                });
            }

        } else {
            //Error in Scanning
            updateRTIStatus("FLAG_CLEAR_RTI", rtiString, false, mCommonResponse.message);
            playAlertSound();
            if (rfidLocalArrayList.size() == arrayCount) {
                clearData();
            }

            // Without an RFID session the message is shown and the scanner rearms on dismissal;
            // inside a session a failed entry does not stop the remaining entries from being sent.
            if (rfidLocalArrayList.size() == 0) {
                playAlertSound();
                hideLoadingDialog();
                DialogUtils.showFailureDialog(ClearFlagActivity.this, mCommonResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

    private void parseFlagTypeList(Object response) {
        hideLoadingDialog();
        FlagTypeListResponse mFlagTypeListResponse = new FlagTypeListResponse((String) response);
        // On success the list is copied into a new ArrayList stored in GlobalContext so later
        // screens skip the fetch, and a new adapter is attached to autoFlag.
        if (TextUtils.isEmpty(mFlagTypeListResponse.message)) {
            ArrayList<FlagType> mFlagTypeArrayList = new ArrayList<FlagType>();
            mFlagTypeArrayList.addAll(mFlagTypeListResponse.flagTypeArrayList);
            GlobalContext.getInstance().setFlagTypeArrayList(mFlagTypeArrayList);
            //If Data Found
            flagTypeAutoCompleteAdapter = new FlagAutoCompleteAdapter(ClearFlagActivity.this, mFlagTypeArrayList);
            autoFlag.setAdapter(flagTypeAutoCompleteAdapter);
            autoFlag.setThreshold(1);

            startZebraScanner();

        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(ClearFlagActivity.this, mFlagTypeListResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable throwable) {
        // Also reached for the flag type request, where only the lower block applies. With no RFID
        // session the error is shown; otherwise the session moves to the next entry, or ends once
        // all entries are sent.
        if (requestCode == WSUtils.REQ_FLAG_CLEAR) {
            if (rfidLocalArrayList.size() == 0) {
                playAlertSound();
            }
            updateRTIStatus("FLAG_CLEAR_RTI", rtiString, false, throwable.getMessage());
            if (rfidLocalArrayList.size() == arrayCount) {
                clearData();
            }
        }

        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, throwable.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
        // Within a session that still has entries, it moves on and returns early; the toast,
        // loading dialog removal and scanner restart happen only once no entries remain.
        if (requestCode == WSUtils.REQ_FLAG_CLEAR) {
            updateRTIStatus("FLAG_CLEAR_RTI", rtiString, false, getString(R.string.internet_connection_not_available));
        }
        if (rfidLocalArrayList.size() > 0) {
            if (rfidLocalArrayList.size() != arrayCount) {
                performRFIDSubmit();
                return;
            }
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The counter is refreshed on every return, even a cancelled one; only an OK result for
        // request 901 fills the RTI field and submits it.
        showCounter("FLAG_CLEAR_RTI");
        if (!(resultCode == RESULT_OK)) {
            return;
        }

        switch (requestCode) {
            case 901:
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
                break;
        }
    }


    /*************************************** EMDKListener *******************************************************************************/
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        /**
         * Applies the named EMDK profile off the UI thread; params is the one-element array,
         * holding null, that initZybra passes.
         */
        @Override
        protected EMDKResults doInBackground(String... params) {
            //Get the profile name
            String profileName = "WAVE_Reusables";
            //Call processProfile with the profile name and GET flag
            return profileManager.processProfile(profileName, ProfileManager.PROFILE_FLAG.GET, params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            //Check the status code for profile result
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                // Runs on the UI thread once the profile succeeds: gets the default scanner,
                // routes each scan to AsyncDataUpdate, sets the hardware trigger and starts
                // scanning.
                try {
                    //Get the Barcode manager object
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    //Get the Default scanner defined on the device
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    //Add data listener
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            //the data from the scan is obtained
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    //Set trigger type to HARDware as default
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

    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        /**
         * Extracts the scanned text in the background; onPostExecute hands it to performScan,
         * which moves to the UI thread.
         */
        @Override
        protected String doInBackground(ScanDataCollection... params) {
            String resultData = "";
            ScanDataCollection scanDataCollection = params[0];
            // A null or unsuccessful collection yields an empty string, which performScan treats
            // as an invalid scan and rearms the scanner; when a collection holds several barcodes,
            // only the last one's data is kept.
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : scanData) {
                    resultData = data.getData();
                }
            }
            return resultData;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            performScan(StaticUtils.getText(result));
        }
    }
    /************************************************************************************************************************************/

    @Override
    public void handleTagdata(TagData[] tagData) {
        // Each tag in the batch goes through addZebraTag; a null batch is ignored.
        if (tagData != null) {
            for (int index = 0; index < tagData.length; index++) {
                addZebraTag(tagData[index]);
            }
        }
    }

    /**
     * Applies the same session rules as addTag, using the Zebra tag ID as the EPC and peak RSSI as
     * signal strength, so the pending dialog behaves the same for either reader.
     */
    private void addZebraTag(final TagData tagData) {
        if (tagData.getTagID().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //To Prevent Same EPC in case Decode EPC
                if (!epcArrayList.contains(tagData.getTagID()) || !isDecodeEPC) {

                    //Local List
                    epcArrayList.add(tagData.getTagID());

                    // In decode mode a tag ID already in epcArrayList is skipped, so each tag
                    // counts once per session.
                    epcScanCount++;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }

                    String barcode = "";
                    String epcStandard = "";

                    if (isDecodeEPC) {
                        decodeTag.decode(tagData.getTagID(), isEncryptBarcode, isRawEPC);
                        barcode = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }

                    // Example: with decode mode on, tags T1 and then T2 both decoding to barcode B
                    // create an entry for B on T1 and add a second child on T2, with no capture
                    // sound for T2.
                    for (RFID rfid : rfidLocalArrayList) {

                        if (isDecodeEPC) {
                            if (rfid.rti.equals(barcode)) {
                                boolean isFound = false;
                                for (RFID rfidInternal : rfid.rfidArrayList) {
                                    if (rfidInternal.epc.equals(tagData.getTagID())) {
                                        rfid.rssi = Math.round(tagData.getPeakRSSI());
                                        isFound = true;
                                        break;
                                    }
                                }

                                if (isFound) {
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else {
                                    RFID rfidTemp = new RFID();
                                    rfidTemp.epcStandard = epcStandard;
                                    rfidTemp.epc = tagData.getTagID();
                                    rfid.rssi = Math.round(tagData.getPeakRSSI());
                                    rfid.rfidArrayList.add(rfidTemp);

                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }

                                return;
                            }
                        } else {
                            if (rfid.epc.equals(tagData.getTagID())) {
                                rfid.rssi = Math.round(tagData.getPeakRSSI());
                                rfid.count++;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        }

                    }


                    //If RTI is new
                    RFID rfid = new RFID();

                    if (isDecodeEPC) {
                        RFID rfidTemp = new RFID();
                        rfidTemp.epc = tagData.getTagID();
                        rfidTemp.epcStandard = epcStandard;

                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(rfidTemp);

                    } else {
                        rfid.count = 1;
                        rfid.epc = tagData.getTagID();
                    }

                    rfid.rssi = Math.round(tagData.getPeakRSSI());
                    rfid.isChecked = true;

                    rfidLocalArrayList.add(rfid);

                    if (pendingSessionListener != null) {
                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                    }
                    playCaptureSound();

                } // If Check end

            }
        });
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        // Trigger down starts an RFID inventory; release stops it and, through the no-argument
        // performScan, opens the pending dialog if any tags were grouped.
        if (pressed) {
            //Start
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            rfidHandler.performInventory();
        } else {
            //STOP
            rfidHandler.stopInventory();
            performScan();
        }
    }

    /**
     * Validation runs first, so in non-serialized mode a missing SKU or quantity shows the message
     * instead of the session dialog.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String value = checkValidation();
                if (TextUtils.isEmpty(value)) {
                    if (rfidLocalArrayList.size() > 0) {
                        showPendingSessionDialog();
                    } else {
                        // When nothing was grouped but exactly one EPC is recorded, it is decoded
                        // in decode mode and the EPC list is cleared.
                        if (epcArrayList.size() == 1) {

                            if (isDecodeEPC) {
                                decodeTag.decode(epcArrayList.get(0), isEncryptBarcode, isRawEPC);
                                decodeTag.getBarcode();
                            }
                            epcArrayList.clear();

                        }

                    }
                } else {
                    //Error
                    DialogUtils.showFailureDialog(ClearFlagActivity.this, value, null);
                }
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Uses the same condition as onCreate, so rfidHandler exists here as long as the
        // SCAN_METHOD preference has not changed; the handler's status text is only logged.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            String responseResume = rfidHandler.onResume();
            Log.d("RFID connection" + responseResume);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the RFID handler under the same condition that created it.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Alien devices stop their barcode scanner, and Zebra RFID setups release the Bluetooth
        // handler.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(ClearFlagActivity.this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }



}
