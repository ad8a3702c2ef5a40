/*
 * Receives items at a dock door: it fills location, carrier and dock door pickers from
 * GlobalContext or from chained web calls, then sends one receive request per scanned RTI or per
 * non-serialized SKU and quantity, or a completion request for the dock door. Input from the EMDK
 * scanner, the camera screen and both RFID paths funnels into performSubmit, which runs
 * checkValidation first. RFID reads are grouped in rfidLocalArrayList and, once the pending
 * session dialog is confirmed, sent one entry per request, with arrayCount as the cursor each
 * response handler advances. Offline, receive bodies are stored through increaseRTICounter instead
 * of being sent.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.ViewGroup;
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
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesReceiveByLocationDockDoorActivity;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.Common;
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
import com.elnenia.reusablesmobilev2.wsutils.request.CarrierListByLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.CheckRTIStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DockDoorListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTILocationWithDockScannerCompleteRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTILocationWithDockScannerRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CheckRTIStatusResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonFlagResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.DockDoorListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Web service results come back through successResponse, errorResponse and noInternetConnection,
 * because every WSClient request passes this activity as its listener. The
 * ResponseHandlerInterface methods, handleTagdata and handleTriggerPress, are the callbacks
 * rfidHandler uses for tag batches and trigger presses.
 */
public class ReceiveByLocationDockDoorActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.txtReceive)
    AppTextView txtReceive;

    @BindView(R.id.autoLocation)
    AppAutoCompleteTextView autoLocation;

    @BindView(R.id.imgDropdown)
    ImageView imgDropdown;

    @BindView(R.id.edtRTI)
    AppEditText edtRTI;

    @BindView(R.id.edtTrailer)
    AppEditText edtTrailer;

    @BindView(R.id.autoNonSerializedSku)
    AppAutoCompleteTextView autoNonSerializedSku;

    @BindView(R.id.imgDropdownNonSerializedSku)
    ImageView imgDropdownNonSerializedSku;

    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    /**
     * Starts true but initComponent overwrites it from the RECEIVE_BLANK_LOCATION preference
     * before loadData runs. When true, the location row is hidden, location is skipped in
     * validation, and requests send "0" as toLocationId.
     */
    boolean isLocationOptional = true;

    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;

    @BindView(R.id.llNonSerialized)
    LinearLayout llNonSerialized;

    @BindView(R.id.llLocation)
    LinearLayout llLocation;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.imgScanner)
    ImageView imgScanner;

    @BindView(R.id.edtInfo)
    AppEditText edtInfo;

    /**
     * Read from preferences in initComponent. isDecodeEPC decides whether RFID reads are grouped
     * by decoded barcode (with per-EPC inner entries) or kept as one entry per raw EPC with a read
     * count; the other two flags are passed to decodeTag.decode.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC;
    /**
     * Set in initComponent; when true, a successful receive is followed by
     * requestForCheckRTIStatus on the same rtiString, and the result is shown in edtInfo.
     */
    boolean doCheckStatusAfterReceive = false;
    @BindView(R.id.imgCompleteOverlay)
    ImageView imgCompleteOverlay;
    @BindView(R.id.txtComplete)
    AppTextView txtComplete;
    @BindView(R.id.autocompleteCarrier)
    AppAutoCompleteTextView autocompleteCarrier;
    @BindView(R.id.imgDropdownCarrier)
    ImageView imgDropdownCarrier;
    @BindView(R.id.autocompleteDockDoor)
    AppAutoCompleteTextView autocompleteDockDoor;
    @BindView(R.id.imgDropdownDockdoor)
    ImageView imgDropdownDockdoor;

    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    private RFIDHandlerForBluethooth2 rfidHandler;
    private DecodeTag decodeTag;

    private IPendingSessionListener pendingSessionListener;
    /**
     * Grouped RFID reads for the current session, shown by the pending session dialog and walked
     * by performRFIDSubmit. Its size also tells the response handlers whether a batch is in
     * progress: zero means a single manual or barcode submit.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Every EPC accepted by addTag or addZebraTag since the last reset; with isDecodeEPC it is the
     * duplicate filter, so a tag seen twice is counted once.
     */
    private ArrayList<String> epcArrayList;
    private CommonAutoCompleteAdapter carrierAutoCompleteAdapter;
    private CommonAutoCompleteAdapter dockdoorAutoCompleteAdapter;
    private CommonAutoCompleteAdapter locationAutoCompleteAdapter;

    /**
     * Read by onKeyDown and onKeyUp as a gate on the hardware-key RFID path.
     */
    boolean isWSCallingDone = true;
    /**
     * Each id is "" until the user picks an item from its dropdown; the matching text watcher
     * clears it again on any edit, so an id is non-empty only while the field text came from a
     * list selection.
     */
    private String locationId = "";
    private String SKUID = "";
    /**
     * The value sent as rti. It is fed by the edtRTI watcher (trimmed text), by the SKU dropdown
     * (the SKU name) and by performRFIDSubmit (the entry's barcode or EPC).
     */
    private String rtiString = "";
    private String carrierId = "";
    private String dockDoorId = "";
    /**
     * epcScanCount is the running number of accepted reads shown by the pending dialog; arrayCount
     * is the index of the next rfidLocalArrayList entry performRFIDSubmit will look at, and both
     * go back to zero in resetRFIDData.
     */
    private int epcScanCount = 0;
    private int arrayCount = 0;

    /**
     * Views are bound and initComponent runs before any scanner is set up, since the scanner
     * callbacks read the bound views and preference flags. The camera button is hidden whenever a
     * hardware scanner path is chosen. rfidHandler is created only for an RFID-capable device with
     * SCAN_METHOD set; onPostResume, onPause and onDestroy repeat that same condition before
     * touching it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_by_location_dockdoor);
        ButterKnife.bind(this);
        initComponent();

        if (isZebraDevice()) {
            imgScanner.setVisibility(View.GONE);
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                //initializing handler for RFID
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            }else {
                initZybra();
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
            imgScanner.setVisibility(View.GONE);
        }
    }

    /**
     * Opening the EMDK manager is asynchronous: onOpened stores the manager, takes the profile
     * manager and starts ProcessProfileAsyncTask, which in turn attaches the barcode scanner. The
     * returned status below is only logged.
     */
    private void initZybra() {
        try {
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;
                        if (mEmdkManager != null) {
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            ProcessProfileAsyncTask task = new ProcessProfileAsyncTask();
                            // Passes a one-element array whose element is null as the modifyData
                            // argument of processProfile.
                            task.execute(new String[1]);
                        } else {
                            Log.e("emdkManager null @ initZybra");
                        }
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    //This callback will be issued when the EMDK closes unexpectedly.
                    if (mEmdkManager != null) {
                        //Clean up the objects created by EMDK manager
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });
            // A failure status is logged and nothing else happens, so no barcode scanner is
            // attached in that case.
            switch (results.statusCode) {
                case SUCCESS:
                    Log.e("EMDKManager object creation success @ initZybra");
                    break;
                case FAILURE:
                default:
                    Log.e("EMDKManager object creation failed @ initZybra");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the hardware scanner only once the pickers it needs have data: carrier and dock door
     * lists when location is optional, all three lists otherwise. For example, with location
     * required and an empty location list, the scanner is stopped even if carriers and dock doors
     * are loaded.
     */
    private void setZebraScanner() {


        if (isLocationOptional && carrierAutoCompleteAdapter != null && carrierAutoCompleteAdapter.getCommonArrayList().size() > 0
                && dockdoorAutoCompleteAdapter != null && dockdoorAutoCompleteAdapter.getCommonArrayList().size() > 0) {

            startZebraScanner();


        } else if (locationAutoCompleteAdapter != null && locationAutoCompleteAdapter.getCommonArrayList().size() > 0
                && carrierAutoCompleteAdapter != null && carrierAutoCompleteAdapter.getCommonArrayList().size() > 0
                && dockdoorAutoCompleteAdapter != null && dockdoorAutoCompleteAdapter.getCommonArrayList().size() > 0) {
            startZebraScanner();

        } else {
            stopZebraScanner();
        }
    }

    /**
     * Runs on the UI thread because it is reached from scanner and AsyncTask callbacks. In
     * serialized mode the scan goes into edtRTI; otherwise it is written into the quantity field.
     * Setting edtRTI's text fires its watcher, which updates rtiString before performSubmit reads
     * it. An empty result does nothing.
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
                    performSubmit(true);
                }
            }
        });
    }

    /**
     * Barcode callback; the text is passed through StaticUtils.getText before being submitted,
     * then the capture sound plays.
     */
    @Override
    public void onBarcodeRead(String barcode) {
        performScan(StaticUtils.getText(barcode));
        playCaptureSound();
    }

    /**
     * For the two hardware key codes checked here, and only on the first press (repeat count 0),
     * in serialized mode with SCAN_METHOD set, the header fields are validated before the RFID
     * scanner starts; a failure shows the message and the scanner does not start. Returning true
     * consumes the event; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0) {

            if (isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
                String validation = checkValidation();
                if (TextUtils.isEmpty(validation)) {
                    startAlienRFIDScanner();
                } else {
                    DialogUtils.showFailureDialog(this, validation, null);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * On release the RFID scanner is stopped and, if the header fields still validate, the pending
     * session dialog is shown with the reads collected during the press. No error dialog is shown
     * here on failure.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == 139 || keyCode == 280) && isWSCallingDone) {

            if (isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {

                stopAlienRFIDScanner();
                String validation = checkValidation();
                if (TextUtils.isEmpty(validation)) {
                    showPendingSessionDialog();
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * RFID tag callback; all grouping is done in addTag.
     */
    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }

    /**
     * Folds one read into rfidLocalArrayList. Without decoding, repeats of an EPC raise that
     * entry's count: EPC A read three times gives one entry with count 3. With decoding, EPCs X
     * and Y that decode to barcode B give one entry with rti B and two inner entries, and a repeat
     * of X is dropped before counting. Each change is pushed to an open pending dialog.
     */
    public void addTag(final Tag tag) {
        // Empty EPCs are dropped before any state changes.
        if (tag.getEPC().isEmpty())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With decoding, a repeated EPC returns here, so epcScanCount counts distinct
                // tags; without decoding every read, repeats included, is counted.
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC) {
                    return;
                }
                epcArrayList.add(tag.getEPC());
                epcScanCount = epcScanCount + 1;
                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }
                String barcode = "";
                String code = "";
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                    barcode = decodeTag.getBarcode();
                    code = decodeTag.getEpcStandards();
                }
                // The loop updates an existing entry and returns, so no new entry is added and no
                // capture sound plays for a tag already grouped.
                for (RFID rfid : rfidLocalArrayList) {
                    if (!isDecodeEPC) {
                        if (rfid.epc.equals(tag.getEPC())) {
                            rfid.rssi = Math.round(tag.getRSSI());
                            rfid.count = rfid.count + 1;
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    } else {
                        if (rfid.rti.equals(barcode)) {
                            boolean isAdded = true;
                            for (RFID rfidInner : rfid.rfidArrayList) {
                                if (rfidInner.epc.equals(tag.getEPC())) {
                                    isAdded = false;
                                    break;
                                }
                            }

                            if (isAdded) {
                                RFID rfidInner = new RFID();
                                rfidInner.epcStandard = code;
                                rfidInner.epc = tag.getEPC();
                                rfid.rssi = Math.round(tag.getRSSI());
                                rfid.rfidArrayList.add(rfidInner);
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                            } else {
                                rfid.rssi = Math.round(tag.getRSSI());
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                            }
                            return;
                        }
                    }

                }

                // Reached only when no existing entry matched. New entries start checked, so
                // performRFIDSubmit sends them unless the user unchecks them in the pending
                // dialog.
                RFID rfid = new RFID();

                if (isDecodeEPC) {

                    RFID rfidInner = new RFID();
                    rfidInner.epc = tag.getEPC();
                    rfidInner.epcStandard = code;
                    rfid.rti = barcode;
                    rfid.rfidArrayList.add(rfidInner);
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
        });
    }

    /**
     * Only one dialog is created while pendingSessionListener is set; later reads update that
     * dialog through onScanRFID and onNewSession. The first click handler discards the session;
     * the second clears the listener, dismisses the dialog taken from the view's tag, and starts
     * the batch submit.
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
     * Resets the session and the submit cursor, and clears the listener so the next session opens
     * a new dialog.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;

    }

    /**
     * Sends one checked entry per call; each response handler calls back in while arrayCount is
     * below the list size. Example with [A checked, B unchecked, C checked]: the first call sends
     * A (cursor 1); after A's response, B is skipped by the recursive call and C is sent (cursor
     * 3); after C's response the size equals the cursor and the batch is reset.
     */
    private void performRFIDSubmit() {

        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            arrayCount = arrayCount + 1;
            if (rfid.isChecked) {
                // The entry's value is written straight into rtiString rather than through edtRTI,
                // so the field's watcher is not involved.
                rtiString = isDecodeEPC ? rfid.rti : rfid.epc;
                performSubmit(true);
            } else {
                performRFIDSubmit();
            }
        } else {
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Preference flags are read before loadData, which depends on isLocationOptional. The three
     * adapters start with empty lists so that size checks in setZebraScanner and onClick work
     * before the web lists arrive.
     */
    private void initComponent() {
        initTopbar();
        showCounter("RECEIVE_RTI_DOCKDOOR");
        decodeTag = new DecodeTag();
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        isLocationOptional = pref.getBoolean("RECEIVE_BLANK_LOCATION");

        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }

        // Starts in non-serialized mode and clears isStartScanAllowed; the checkbox handler sets
        // it back when serialized mode is chosen.
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            showNonSerialized();
            isStartScanAllowed = false;
        }

        // The status check after receive is enabled only when its preference is on, the app is
        // online, and the device is not an Alien unit using the RFID scan method.
        if (pref.getBoolean("CHECK_STATUS_AFTER_RECEIVE") && !pref.getBoolean("IS_OFFLINE")
                && !(isAlienDevice() && pref.getBoolean("SCAN_METHOD"))) {
            doCheckStatusAfterReceive = true;
        } else {
            doCheckStatusAfterReceive = false;
        }

        // The overlay is shown in offline mode, where dock door completion is not offered:
        // txtComplete is enabled elsewhere only when IS_OFFLINE is false.
        if (pref.getBoolean("IS_OFFLINE")) {
            imgCompleteOverlay.setVisibility(View.VISIBLE);
        }

        locationAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        carrierAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        dockdoorAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());

        autocompleteCarrier.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        loadData();
        setItemClickListeners();
        setAutoFocusListeners();
        setTextChangeListeners();
    }

    /**
     * Each picker's watcher clears its id on any text change. On a dropdown pick the view replaces
     * the text before calling the item click listener, so the id set there is not wiped by the
     * watcher; typed text that matches nothing leaves the id empty.
     */
    private void setTextChangeListeners() {

        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so surrounding spaces in a scan or typed value are not sent.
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

        autoLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                locationId = "";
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

            // Editing the SKU text drops both the chosen SKU id and the SKU name held in
            // rtiString.
            @Override
            public void afterTextChanged(Editable s) {
                SKUID = "";
                rtiString = "";
            }
        });

        autocompleteCarrier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                carrierId = "";
                setEnableDisableButton();
            }
        });

        autocompleteDockDoor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dockDoorId = "";
                setEnableDisableButton();
            }
        });

        edtTrailer.addTextChangedListener(new TextWatcher() {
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

    /**
     * Each listener takes the id at the clicked position in its adapter's getCommonArrayList, then
     * moves the cursor to the start of the text and refreshes the Receive button.
     */
    private void setItemClickListeners() {


        autoLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                locationId = locationAutoCompleteAdapter.getCommonArrayList().get(i).id;
                autoLocation.setSelection(0);
                setEnableDisableButton();
            }
        });

        autocompleteCarrier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                carrierId = carrierAutoCompleteAdapter.getCommonArrayList().get(i).id;
                autocompleteCarrier.setSelection(0);
                setEnableDisableButton();
            }
        });

        autocompleteDockDoor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dockDoorId = dockdoorAutoCompleteAdapter.getCommonArrayList().get(i).id;
                autocompleteDockDoor.setSelection(0);
                setEnableDisableButton();
                // Picking a dock door enables Complete when online; gaining focus on the dock door
                // field disables it again until a new pick.
                txtComplete.setEnabled(!pref.getBoolean("IS_OFFLINE"));
            }
        });

        autoNonSerializedSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The SKU name is kept as rtiString and sent as rti together with SKUID as skuId;
                // focus moves to quantity for the next entry.
                SKUID = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                autoNonSerializedSku.setSelection(0);
                edtQuantity.requestFocus();
                setEnableDisableButton();
            }
        });
    }


    /**
     * When any picker loses focus, checkSelection clears text that was typed but never picked from
     * a list.
     */
    private void setAutoFocusListeners() {

        autoNonSerializedSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });

        autoLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });

        autocompleteCarrier.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });
        autocompleteDockDoor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                } else {
                    txtComplete.setEnabled(false);
                }
            }
        });
    }

    /**
     * Uses the cached lists in GlobalContext and requests only what is missing; each parse handler
     * then chains the next request. Example with location required and nothing cached: location
     * list, then carriers, then dock doors, and parseDockDoor calls setZebraScanner. With all
     * lists cached, the adapters are set and the scanner starts without any call. A null or empty
     * cached list counts as missing.
     */
    private void loadData() {
        if (isLocationOptional) {
            llLocation.setVisibility(View.GONE);
            if (GlobalContext.getInstance().getCarrierList() == null) {
                requestForCarrierLocation();
            } else {
                if (GlobalContext.getInstance().getCarrierList().size() == 0) {
                    requestForCarrierLocation();
                } else {

                    setCarrierAdapter(GlobalContext.getInstance().getCarrierList());
                    if (GlobalContext.getInstance().getDockDoorList() == null) {
                        requestForDockDoorList();
                    } else {
                        if (GlobalContext.getInstance().getDockDoorList().size() == 0) {
                            requestForDockDoorList();
                        } else {
                            setDockDoorAdapter(GlobalContext.getInstance().getDockDoorList());
                            startZebraScanner();

                        }
                    }
                }


            }
        } else {
            if (GlobalContext.getInstance().getReceiveLocationList() == null) {
                requestForLocationList();
            } else {
                if (GlobalContext.getInstance().getReceiveLocationList().size() == 0) {
                    requestForLocationList();
                } else {


                    setLocationAdapter(GlobalContext.getInstance().getReceiveLocationList());
                    if (GlobalContext.getInstance().getCarrierList() == null) {
                        requestForCarrierLocation();
                    } else {
                        if (GlobalContext.getInstance().getCarrierList().size() == 0) {
                            requestForCarrierLocation();
                        } else {


                            setCarrierAdapter(GlobalContext.getInstance().getCarrierList());
                            if (GlobalContext.getInstance().getDockDoorList() == null) {
                                requestForDockDoorList();
                            } else {
                                if (GlobalContext.getInstance().getDockDoorList().size() == 0) {
                                    requestForDockDoorList();
                                } else {
                                    setDockDoorAdapter(GlobalContext.getInstance().getDockDoorList());
                                    startZebraScanner();

                                }
                            }
                        }


                    }
                }
            }
        }

        // The non-serialized SKU list is taken from GlobalContext as is; no request is made for it
        // here.
        setNonBarcodeAdapter();
    }

    /**
     * Receive is enabled when every required value is present: location id (if required), carrier
     * id, dock door id and trailer, plus rtiString in serialized mode or SKU text and quantity
     * otherwise. Example: serialized, location optional, carrier and dock door picked, trailer
     * "T1", rtiString empty gives disabled.
     */
    private void setEnableDisableButton() {
        boolean isButtonEnable = false;
        if (checkbox.isChecked()) {

            isButtonEnable = !((!isLocationOptional && TextUtils.isEmpty(locationId))
                    || rtiString.length() <= 0 || edtTrailer.getTrimText().length() <= 0
                    || TextUtils.isEmpty(carrierId) || TextUtils.isEmpty(dockDoorId));

        } else {

            isButtonEnable = !((!isLocationOptional && TextUtils.isEmpty(locationId)) || autoNonSerializedSku.getText().toString().trim().length() <= 0
                    || edtQuantity.getText().toString().trim().length() <= 0 || edtTrailer.getTrimText().length() <= 0
                    || TextUtils.isEmpty(carrierId) || TextUtils.isEmpty(dockDoorId));
        }

        txtReceive.setEnabled(isButtonEnable);
    }

    /**
     * Clears only the first invalid field in the order location, SKU, carrier, dock door, so each
     * call clears at most one. Example: with carrierId and dockDoorId both empty, only the carrier
     * text is cleared.
     */
    private void checkSelection() {
        if (TextUtils.isEmpty(locationId) && !isLocationOptional) {
            autoLocation.setText("");
        } else if (TextUtils.isEmpty(SKUID) && !checkbox.isChecked()) {
            autoNonSerializedSku.setText("");
        } else if (TextUtils.isEmpty(carrierId)) {
            autocompleteCarrier.setText("");
        } else if (TextUtils.isEmpty(dockDoorId)) {
            autocompleteDockDoor.setText("");
        }
    }

    /**
     * Each dropdown arrow opens its list or, when the list is empty, shows a no-data dialog.
     * Around every dialog here the scanner is stopped and then restarted from the dialog's button
     * handler.
     */
    @Override
    @OnClick({R.id.imgDropdownCarrier, R.id.imgDropdownDockdoor, R.id.imgDropdownNonSerializedSku, R.id.checkbox, R.id.imgScanner, R.id.txtComplete,
            R.id.imgDropdown, R.id.txtReceive, R.id.rlScrollView, R.id.rlMainLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgDropdown:
                if (locationAutoCompleteAdapter.getCommonArrayList().size() > 0) {
                    autoLocation.showDropDown();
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

            case R.id.imgDropdownCarrier:
                if (carrierAutoCompleteAdapter.getCommonArrayList().size() > 0) {
                    autocompleteCarrier.showDropDown();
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
            case R.id.imgDropdownDockdoor:
                if (dockdoorAutoCompleteAdapter.getCommonArrayList().size() > 0) {
                    autocompleteDockDoor.showDropDown();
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
            case R.id.imgDropdownNonSerializedSku:
                if (nonBarcodeAutoAdapter.getCommonArrayList().size() > 0) {
                    autoNonSerializedSku.showDropDown();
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


            // Switching modes clears the entry fields through showSerialized or showNonSerialized;
            // the scanner runs only in serialized mode.
            case R.id.checkbox:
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
            case R.id.txtReceive:

                // Receive goes through the same validation and submit path as a scan.
                performSubmit(true);
                break;
            // checkSelection runs first so half-typed picker text is cleared before the selections
            // are copied into the camera screen's extras. The camera screen is used only on a
            // device with a camera that is not an Alien unit.
            case R.id.imgScanner:
                checkSelection();
                if (getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    // this device has a camera
                    navigateToContinuesScan();
                } else {
                    // no camera on this device
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            // Complete asks for confirmation; yes calls performSubmit(false), which sends the
            // completion request instead of a receive, and no restarts the scanner.
            case R.id.txtComplete:
                stopZebraScanner();
                DialogUtils.showDialog(this, getString(R.string.are_you_sure_you_want_to_complete_this_dockdoor), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performSubmit(false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                }, false, null, getString(R.string.yes), getString(R.string.no));
                break;
            case R.id.rlScrollView:
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Shows the RTI entry row and hides the SKU and quantity row after clearing all entry fields.
     */
    private void showSerialized() {
        clearData();
        llCheckRti.setVisibility(View.VISIBLE);
        llNonSerialized.setVisibility(View.GONE);
    }

    /**
     * Focus is moved to the SKU field before the fields are cleared and the rows swapped.
     */
    private void showNonSerialized() {
        autoNonSerializedSku.requestFocus();
        clearData();
        llCheckRti.setVisibility(View.GONE);
        llNonSerialized.setVisibility(View.VISIBLE);
    }

    private void clearData() {
        edtRTI.setText("");
        autoNonSerializedSku.setText("");
        edtQuantity.setText("");
    }

    /**
     * Threshold 1 makes suggestions appear after the first typed character.
     */
    private void setNonBarcodeAdapter() {
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autoNonSerializedSku.setAdapter(nonBarcodeAutoAdapter);
        autoNonSerializedSku.setThreshold(1);
    }

    /**
     * Passes the current selections and trailer to the continuous scan screen; request code 901 is
     * matched in onActivityResult.
     */
    private void navigateToContinuesScan() {
        Intent intent = new Intent(this, ContinuesReceiveByLocationDockDoorActivity.class);
        intent.putExtra("isOptional", isLocationOptional);
        intent.putExtra("locationId", locationId);
        intent.putExtra("carrierId", carrierId);
        intent.putExtra("dockDoorId", dockDoorId);
        intent.putExtra("trailer", edtTrailer.getTrimText());
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Returns the first error message, or "" when all checks pass, in the order location (if
     * required), carrier, dock door, trailer, then SKU and quantity in non-serialized mode. Picker
     * text without a picked id is cleared and focused so the user must choose again. rtiString is
     * not checked here.
     */
    private String checkValidation() {
        if (!isLocationOptional) {
            if (autoLocation.getText().toString().length() == 0) {
                return getString(R.string.please_select_location);
            } else if (TextUtils.isEmpty(locationId)) {
                autoLocation.setText("");
                autoLocation.requestFocus();
                return getString(R.string.please_select_valid_location);
            }
        }

        if (autocompleteCarrier.getText().toString().length() == 0) {
            return getString(R.string.please_select_carrier);
        } else if (TextUtils.isEmpty(carrierId)) {
            autocompleteCarrier.setText("");
            autocompleteCarrier.requestFocus();
            return getString(R.string.please_select_valid_carrier);
        }else if (autocompleteDockDoor.getText().toString().length() == 0) {
            return getString(R.string.please_select_dock_door);
        } else if (TextUtils.isEmpty(dockDoorId)) {
            autocompleteDockDoor.setText("");
            autocompleteDockDoor.requestFocus();
            return getString(R.string.please_seelct_valid_dock_door);
        } else if (edtTrailer.getTrimText().length() == 0) {
            return getString(R.string.please_enter_trailer_number);
        }


        if (!checkbox.isChecked()) {
            if (TextUtils.isEmpty(SKUID)) {
                autoNonSerializedSku.setText("");
                autoNonSerializedSku.requestFocus();
                return getString(R.string.please_select_valid_location);
            } else if (edtQuantity.getText().toString().trim().length() == 0) {
                edtQuantity.requestFocus();
                return getString(R.string.please_enter_quantity);
            }
        }
        return "";
    }

    /**
     * isReceiveClicked chooses between a receive and a dock door completion. In serialized mode, a
     * value that StaticUtils.checkRTI finds in the non-serialized barcode list (index 0 or more)
     * opens a dialog whose view tag holds a Common with the SKU id and quantity to send; any other
     * value is sent with "0" as both SKU and quantity.
     */
    private void performSubmit(final boolean isReceiveClicked) {
        String validation = checkValidation();
        if (TextUtils.isEmpty(validation)) {
            if (checkbox.isChecked()) {
                int index = StaticUtils.checkRTI(rtiString);
                if (index >= 0) {
                    stopZebraScanner();
                    DialogUtils.showNonSerializedDialog(this, GlobalContext.getInstance().getNonSerializeBarcodeList().get(index), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common common = (Common) v.getTag();
                            if (isReceiveClicked) {
                                requestForReceiveByLocation(common.id, common.qty);
                            } else {
                                requestForComplete(common.id, common.qty);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                            // With doNotPromptNSQuantity set, cancelling the dialog also clears
                            // the RTI field.
                            if (pref.getBoolean("doNotPromptNSQuantity")) {
                                edtRTI.setText("");
                            }
                        }
                    }, getString(R.string.barcode_s_is_non_serialized_received));

                } else {
                    if (isReceiveClicked) {
                        requestForReceiveByLocation("0", "0");
                    } else {
                        requestForComplete("0", "0");
                    }
                }

            } else {
                if (isReceiveClicked) {
                    requestForReceiveByLocation(SKUID, edtQuantity.getText().toString().trim());
                } else {
                    requestForComplete(SKUID, edtQuantity.getText().toString().trim());
                }

            }
        } else {
            // The loading dialog is hidden here because a batch submit may have left it showing.
            stopZebraScanner();
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, validation, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }


    }

    /**
     * Starts the list chain; this is the only list request that shows a loading dialog, and
     * parseLocationList hides it.
     */
    private void requestForLocationList() {
        showLoadingDialog(false);
        LocationListRequest request = new LocationListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ReceiveByLocationDockDoor_Mobile";
        request.pageName = "LocationList_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.deviceId = pref.getString("DEVICE_ID");
        // The request's locationId is the user's own location from preferences; the picked
        // locationId is not used in list requests.
        request.locationId = pref.getString("LOCATION_ID");
        RequestBody body = new RequestBody();
        body.setLocationListRequest(request);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationList(envelope);
        new WSClient().request(this, WSUtils.REQ_LOCATION_LIST, call, this);
    }

    private void requestForCarrierLocation() {

        CarrierListByLocationRequest request = new CarrierListByLocationRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ReceiveByLocationDockDoor_Mobile";
        request.pageName = "CarrierListByLocation_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");
        RequestBody body = new RequestBody();
        body.setCarrierListByLocationRequest(request);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCarrierListByLocation(envelope);
        new WSClient().request(this, WSUtils.REQ_CARRIER_LIST_BY_LOCATION, call, this);

    }

    private void requestForDockDoorList() {

        DockDoorListRequest request = new DockDoorListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ReceiveByLocationDockDoor_Mobile";
        request.pageName = "DockDoorList_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");
        RequestBody body = new RequestBody();
        body.setDockDoorListRequest(request);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDockDoorListByLocation(envelope);
        new WSClient().request(this, WSUtils.REQ_DOCK_DOOR_LIST_BY_LOCATION, call, this);

    }

    /**
     * In serialized mode rtiString is the scanned value and quantity is "0"; in non-serialized
     * mode it is the SKU name with the typed quantity. Online, the receive is counted through
     * increaseRTICounter with an empty body when it is sent, and its outcome is recorded later by
     * updateRTIStatus.
     */
    private void requestForReceiveByLocation(String skuId, String quantity) {

        ReceiveRTILocationWithDockScannerRequest request = new ReceiveRTILocationWithDockScannerRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        if (isLocationOptional) {
            request.toLocationId = "0";
        } else {
            request.toLocationId = locationId;
        }
        request.rti = rtiString;
        request.skuId = skuId;
        request.quantity = quantity;

        request.locationId = pref.getString("LOCATION_ID");
        request.deviceId = pref.getString("DEVICE_ID");
        request.flagMessage = "";
        request.message = "";
        request.moduleName = "ReceiveRTI_Mobile";
        request.pageName = "ReceiveRTI_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.transDate = "";
        request.trailer = edtTrailer.getTrimText();
        request.dockDoorID = dockDoorId;
        request.carrierID = carrierId;
        RequestBody body = new RequestBody();
        body.setReceiveRTILocationWithDockScannerRequest(request);

        // Offline, the serialized request body is stored with the counter and no web call is made,
        // so the RFID batch is advanced here with the same size and cursor checks that
        // parseReceiveRTI uses online.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("RECEIVE_RTI_DOCKDOOR", rtiString, quantity, StaticUtils.getObjectToString(body));
            if (isZebraDevice() && !isRFIDDevice()) {
                clearSuccessData();
                startZebraScanner();
            }
            else if (isAlienDevice() || isRFIDDevice()) {
                if (rfidLocalArrayList.size() == 0) {
                    clearSuccessData();
                } else if (rfidLocalArrayList.size() == arrayCount) {
                    clearSuccessData();
                    resetRFIDData();
                } else {
                    performRFIDSubmit();
                }
            } else {
                // Devices with no hardware scanner path get a confirmation dialog, and the entry
                // fields are cleared only when it is dismissed.
                DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_receive_rti), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSuccessData();
                    }
                });
            }

        } else {
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope envelope = new RequestEnvelope();
            envelope.setBody(body);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestReceiveRTILocationWithDockDoor(envelope);
            new WSClient().request(this, WSUtils.REQ_RECEIVE_BY_LOCATION, call, this);
            increaseRTICounter("RECEIVE_RTI_DOCKDOOR", rtiString, quantity, "");
        }

    }


    /**
     * Builds the same fields as a receive but posts to the completion endpoint, and always goes to
     * the web service; the counter entry stores the serialized body.
     */
    private void requestForComplete(String skuId, String quantity) {

        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        ReceiveRTILocationWithDockScannerCompleteRequest request = new ReceiveRTILocationWithDockScannerCompleteRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        if (isLocationOptional) {
            request.toLocationId = "0";
        } else {
            request.toLocationId = locationId;
        }
        request.rti = rtiString;
        request.skuId = skuId;
        request.quantity = quantity;

        request.locationId = pref.getString("LOCATION_ID");
        request.deviceId = pref.getString("DEVICE_ID");
        request.flagMessage = "";
        request.message = "";
        request.moduleName = "ReceiveRTI_Mobile";
        request.pageName = "ReceiveRTI_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.transDate = "";
        request.trailer = edtTrailer.getTrimText();
        request.dockDoorID = dockDoorId;
        request.carrierID = carrierId;
        RequestBody body = new RequestBody();
        body.setReceiveRTILocationWithDockScannerCompleteRequest(request);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestReceiveRTILocationDockDoorComplete(envelope);
        new WSClient().request(this, WSUtils.REQ_RECEIVE_BY_LOCATION_COMPLETE, call, this);

        increaseRTICounter("RECEIVE_RTI_DOCKDOOR", rtiString, quantity, StaticUtils.getObjectToString(body));
    }


    /**
     * request.barcode captures rtiString at call time. Callers invoke this before
     * clearSuccessData, which empties edtRTI and through its watcher empties rtiString.
     */
    private void requestForCheckRTIStatus() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        CheckRTIStatusRequest request = new CheckRTIStatusRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.barcode = rtiString;
        request.deviceID = pref.getString("DEVICE_ID");
        request.message = "";
        request.moduleName = "CheckStatus_Mobile";
        request.pageName = "CheckStatus_Mobile";
        request.userName = pref.getString("USER_NAME");
        RequestBody body = new RequestBody();
        body.setCheckRTIStatusRequest(request);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCheckStatus(envelope);
        new WSClient().request(this, WSUtils.REQ_CHECK_RTI_STATUS, call, this);
    }


    /**
     * Dispatches by the request code each request was sent with; codes not listed are ignored.
     */
    @Override
    public void successResponse(int requestCode, Object data) {

        switch (requestCode) {
            case WSUtils.REQ_LOCATION_LIST:
                parseLocationList(data);
                break;
            case WSUtils.REQ_RECEIVE_BY_LOCATION:
                parseReceiveRTI(data);
                break;

            case WSUtils.REQ_RECEIVE_BY_LOCATION_COMPLETE:
                parseReceiveComplete(data);
                break;
            case WSUtils.REQ_CHECK_RTI_STATUS:
                parseCheckRTIStatus(data);
                break;
            case WSUtils.REQ_CARRIER_LIST_BY_LOCATION:
                parseCarrierLocationList(data);
                break;
            case WSUtils.REQ_DOCK_DOOR_LIST_BY_LOCATION:
                parseDockDoor(data);
                break;
        }
    }


    /**
     * On success the list is cached for later screens, the adapter is set and the carrier request
     * follows. The loading dialog is hidden before the next request starts.
     */
    private void parseLocationList(Object data) {

        hideLoadingDialog();
        LocationListResponse response = new LocationListResponse((String) data);
        if (TextUtils.isEmpty(response.message)) {
            GlobalContext.getInstance().setReceiveLocationList(response.commonArrayList);
            setLocationAdapter(response.commonArrayList);
            requestForCarrierLocation();
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * The adapter gets its own ArrayList holding the same Common objects, so the adapter's list
     * and the cached list are separate lists.
     */
    private void setLocationAdapter(final ArrayList<Common> commonArrayList) {

        ArrayList<Common> locationArrayList = new ArrayList<>();
        locationArrayList.addAll(commonArrayList);

        locationAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, locationArrayList);
        autoLocation.setAdapter(locationAutoCompleteAdapter);
        autoLocation.setThreshold(1);

    }

    /**
     * The carrier response is parsed with LocationListResponse; on success it is cached and the
     * dock door request follows.
     */
    private void parseCarrierLocationList(Object data) {

        LocationListResponse response = new LocationListResponse((String) data);
        if (TextUtils.isEmpty(response.message)) {
            GlobalContext.getInstance().setCarrierList(response.commonArrayList);
            setCarrierAdapter(response.commonArrayList);
            requestForDockDoorList();
        } else {
            hideLoadingDialog();
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    private void setCarrierAdapter(final ArrayList<Common> commonArrayList) {

        ArrayList<Common> locationArrayList = new ArrayList<>();
        locationArrayList.addAll(commonArrayList);

        carrierAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, locationArrayList);
        autocompleteCarrier.setAdapter(carrierAutoCompleteAdapter);
        autocompleteCarrier.setThreshold(1);

    }

    /**
     * Last step of the list chain: caches the dock doors and calls setZebraScanner, which starts
     * the scanner only when every needed list has entries.
     */
    private void parseDockDoor(Object data) {
        hideLoadingDialog();
        DockDoorListResponse response = new DockDoorListResponse((String) data);
        if (TextUtils.isEmpty(response.message)) {
            GlobalContext.getInstance().setDockDoorList(response.commonArrayList);
            setDockDoorAdapter(response.commonArrayList);
            setZebraScanner();
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    private void setDockDoorAdapter(final ArrayList<Common> commonArrayList) {

        ArrayList<Common> locationArrayList = new ArrayList<>();
        locationArrayList.addAll(commonArrayList);

        dockdoorAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, locationArrayList);
        autocompleteDockDoor.setAdapter(dockdoorAutoCompleteAdapter);
        autocompleteDockDoor.setThreshold(1);

    }

    /**
     * Success and failure both run the batch logic: an empty rfidLocalArrayList means a single
     * submit, a size equal to arrayCount means the last batch entry has answered, and anything
     * else sends the next entry. A flagMessage from the server turns the silent success into a
     * dialog on single submits on hardware scanner devices.
     */
    private void parseReceiveRTI(Object data) {
        CommonFlagResponse response = new CommonFlagResponse((String) data);
        if (TextUtils.isEmpty(response.message)) {
            // The status is recorded before clearSuccessData, which empties rtiString through the
            // edtRTI watcher.
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", rtiString, true, null);
            String message = TextUtils.isEmpty(response.flagMessage) ? String.format(getString(R.string.success_receive_rti), rtiString) : response.flagMessage;
            txtComplete.setEnabled(!pref.getBoolean("IS_OFFLINE"));

            if (isZebraDevice() && !isRFIDDevice()) {
                hideLoadingDialog();
                if (TextUtils.isEmpty(response.flagMessage)) {
                    if (doCheckStatusAfterReceive) {
                        requestForCheckRTIStatus();
                    } else {
                        startZebraScanner();
                    }
                    clearSuccessData();
                } else {
                    DialogUtils.showSuccessDialog(this, message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (doCheckStatusAfterReceive) {
                                requestForCheckRTIStatus();
                            } else {
                                startZebraScanner();
                            }
                            clearSuccessData();
                        }
                    });
                }
            }
            else if (isAlienDevice() || isRFIDDevice()) {
                if (rfidLocalArrayList.size() == 0) {
                    hideLoadingDialog();
                    if (TextUtils.isEmpty(response.flagMessage)) {
                        if (doCheckStatusAfterReceive) {
                            requestForCheckRTIStatus();
                        } else {
                            startZebraScanner();
                        }
                        clearSuccessData();
                    } else {
                        DialogUtils.showSuccessDialog(this, message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (doCheckStatusAfterReceive) {
                                    requestForCheckRTIStatus();
                                } else {
                                    startZebraScanner();
                                }
                                clearSuccessData();
                            }
                        });
                    }
                } else if (rfidLocalArrayList.size() == arrayCount) {
                    // At the end of a batch no success dialog is shown; the status check, if
                    // enabled, runs on the last sent value before the fields and session are
                    // cleared.
                    hideLoadingDialog();
                    if (doCheckStatusAfterReceive) {
                        requestForCheckRTIStatus();
                    }
                    clearSuccessData();
                    resetRFIDData();
                } else {
                    performRFIDSubmit();
                }
            } else {
                // Devices with no hardware scanner path get a success dialog every time, and the
                // fields are cleared only when it is closed.
                hideLoadingDialog();
                DialogUtils.showSuccessDialog(this, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (doCheckStatusAfterReceive) {
                            requestForCheckRTIStatus();
                        } else {
                            startZebraScanner();
                        }
                        clearSuccessData();
                    }
                });
            }
        } else {
            // On failure the entry fields are cleared before the dialog, and a batch moves on to
            // its next entry instead of stopping.
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", rtiString, false, response.message);
            playAlertSound();
            clearSuccessData();
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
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
    }

    /**
     * On success the message is built from the dock door text, since response.message is empty in
     * this branch. clearAllData empties carrier, dock door and trailer, and their watchers clear
     * the ids, so the Receive button is disabled until new picks are made.
     */
    private void parseReceiveComplete(Object data) {
        CommonResponse response = new CommonResponse((String) data);
        if (TextUtils.isEmpty(response.message)) {
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", rtiString, true, null);
            String message = TextUtils.isEmpty(response.message) ? String.format(getString(R.string.success_receive_dockdoor_complete), autocompleteDockDoor.getText().toString().trim()) : response.message;
            txtComplete.setEnabled(false);
            hideLoadingDialog();
            DialogUtils.showSuccessDialog(this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doCheckStatusAfterReceive) {
                        requestForCheckRTIStatus();
                    } else {
                        startZebraScanner();
                    }
                    clearAllData();
                }
            });
        } else {
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", rtiString, false, response.message);
            playAlertSound();
            clearAllData();
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            }
        }
    }

    /**
     * Clears only the per-item fields; carrier, dock door and trailer stay for the next scan at
     * the same door. Emptying edtRTI and the SKU field also empties rtiString and SKUID through
     * their watchers.
     */
    private void clearSuccessData() {
        edtRTI.setText("");
        autoNonSerializedSku.setText("");
        edtQuantity.setText("");
    }

    /**
     * Also clears the header fields, used after a dock door completion whether it succeeded or
     * failed.
     */
    private void clearAllData() {
        clearSuccessData();
        autocompleteDockDoor.setText("");
        autocompleteCarrier.setText("");
        edtTrailer.setText("");
    }

    /**
     * The info box gets one block of text: SKU part number, location name, address line, city,
     * state and zip, country, last activity, last status and grid location. On an error message
     * the box is hidden and a dialog is shown instead.
     */
    private void parseCheckRTIStatus(Object data) {
        hideLoadingDialog();
        CheckRTIStatusResponse response = new CheckRTIStatusResponse((String) data);
        if (TextUtils.isEmpty(response.message)) {
            edtInfo.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append(response.SKUPartNumber + "\n");
            builder.append("Location:\n" + response.locationName + "\n");
            builder.append(response.addressLine1 + "\n");
            builder.append(response.city + ", ");
            builder.append(response.stateName + " ");
            builder.append(response.zipCode + "\n");
            builder.append(response.countryName + "\n");
            builder.append("Last Activity:" + response.activity + "\n");
            builder.append("Last Status:" + response.lastStatus + "\n");
            builder.append(response.gridLocation);
            edtInfo.setText(builder);
            startZebraScanner();
        } else {
            edtInfo.setVisibility(View.GONE);
            DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }

    }

    /**
     * Receive and completion failures are recorded against rtiString before the fields are
     * cleared. The same batch rule as parseReceiveRTI follows, so a failed entry does not stop the
     * rest of an RFID batch.
     */
    @Override
    public void errorResponse(int requestCode, Throwable t) {

        if (requestCode == WSUtils.REQ_RECEIVE_BY_LOCATION) {
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", rtiString, false, t.getMessage());
            clearSuccessData();
        } else if (requestCode == WSUtils.REQ_RECEIVE_BY_LOCATION_COMPLETE) {
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", rtiString, false, t.getMessage());
            clearAllData();
        }

        hideLoadingDialog();
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, t.getMessage(), new View.OnClickListener() {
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

    /**
     * Handles any request code. A started batch (arrayCount above zero) is discarded, so its
     * remaining entries are not sent.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        if (requestCode == WSUtils.REQ_RECEIVE_BY_LOCATION || requestCode == WSUtils.REQ_RECEIVE_BY_LOCATION_COMPLETE) {
            updateRTIStatus("RECEIVE_RTI_DOCKDOOR", rtiString, false, getString(R.string.internet_connection_not_available));
        }
        if (arrayCount > 0) {
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    /**
     * The counter is refreshed for every returning screen. For request 901 with RESULT_OK, the
     * value is written into edtRTI, whose watcher sets rtiString before performSubmit runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showCounter("RECEIVE_RTI_DOCKDOOR");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 901) {
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit(true);
            }
        }
    }

    /**
     * Same grouping rules as addTag, applied to TagData from rfidHandler: the tag id is the EPC
     * and the peak RSSI is rounded into rssi.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (epcArrayList.contains(tag.getTagID()) && isDecodeEPC) {
                    return;
                }
                epcArrayList.add(tag.getTagID());
                epcScanCount = epcScanCount + 1;
                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }
                String barcode = "";
                String code = "";
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                    barcode = decodeTag.getBarcode();
                    code = decodeTag.getEpcStandards();
                }
                for (RFID rfid : rfidLocalArrayList) {
                    if (!isDecodeEPC) {
                        if (rfid.epc.equals(tag.getTagID())) {
                            rfid.rssi = Math.round(tag.getPeakRSSI());
                            rfid.count = rfid.count + 1;
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    } else {
                        if (rfid.rti.equals(barcode)) {
                            boolean isAdded = true;
                            for (RFID rfidInner : rfid.rfidArrayList) {
                                if (rfidInner.epc.equals(tag.getTagID())) {
                                    isAdded = false;
                                    break;
                                }
                            }

                            if (isAdded) {
                                RFID rfidInner = new RFID();
                                rfidInner.epcStandard = code;
                                rfidInner.epc = tag.getTagID();
                                rfid.rssi = Math.round(tag.getPeakRSSI());

                                rfid.rfidArrayList.add(rfidInner);
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                            } else {
                                rfid.rssi = Math.round(tag.getPeakRSSI());

                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                            }
                            return;
                        }
                    }

                }

                RFID rfid = new RFID();

                if (isDecodeEPC) {

                    RFID rfidInner = new RFID();
                    rfidInner.epc = tag.getTagID();
                    rfidInner.epcStandard = code;

                    rfid.rti = barcode;
                    rfid.rfidArrayList.add(rfidInner);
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
        });
    }

    /**
     * rfidHandler delivers reads in batches; a null batch is ignored and each tag is posted to the
     * UI thread on its own.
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
     * Pressing the trigger starts inventory; releasing it stops inventory and runs performScan(),
     * which decides whether to show the pending session dialog.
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
     * The header fields are validated before any collected reads are offered for submit; on
     * failure the message is shown and the reads are kept. The pending dialog opens only when at
     * least one read was grouped.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String validation = checkValidation();
                if (TextUtils.isEmpty(validation)) {
                    if (rfidLocalArrayList.size() > 0) {
                        showPendingSessionDialog();
                    }else if (epcArrayList.size() == 1) {
                        if (isDecodeEPC) {
                            decodeTag.decode(epcArrayList.get(0), isEncryptBarcode, isRawEPC);
                            decodeTag.getBarcode();
                        }
                        epcArrayList.clear();
                    }
                } else {
                    DialogUtils.showFailureDialog(ReceiveByLocationDockDoorActivity.this, validation, null);
                }
            }
        });
    }

    /**
     * Must keep the same condition used in onCreate, since rfidHandler is created only under it.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            String connectionStatus = rfidHandler.onResume();
            Log.d("RFID connection" + connectionStatus);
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
     * Alien devices stop their barcode scanner; the RFID handler is released under the same
     * condition used to create it.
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
     * Reads scan data off the UI thread. When a collection holds several items, the last item's
     * data is kept; a failed or null collection yields "", which performScan ignores.
     * onPostExecute runs on the UI thread and hands the text to performScan.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {

            ScanDataCollection scanDataCollection = params[0];
            String barcode = "";
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : scanData) {
                    barcode = data.getData();

                }
            }

            return barcode;
        }

        @Override
        protected void onPostExecute(String result) {
            performScan(StaticUtils.getText(result));
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * processProfile runs off the UI thread; on success the default barcode scanner gets a data
     * listener and the hard trigger.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {


        @Override
        protected EMDKResults doInBackground(String... modifyData) {
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, modifyData);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager manager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

                    // Get default scanner defined on the device
                    scanner = manager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

                    // Add data listener
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);

                        }
                    });

                    scanner.triggerType = Scanner.TriggerType.HARD;

                    // With location optional the scanner is started directly; otherwise
                    // setZebraScanner checks that the lists are loaded, and parseDockDoor runs the
                    // same check again once the dock door list arrives.
                    if (isLocationOptional) {
                        startZebraScanner();
                    } else {
                        setZebraScanner();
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
