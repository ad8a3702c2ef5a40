/*
 * Receives returnable items, either a serialized barcode or a non-serialized SKU with a quantity,
 * optionally against a location picked from a list the server supplies, and sends each receipt as
 * a web-service request or stores it offline. Input arrives by typing, by a camera scan screen, by
 * an EMDK hardware barcode scanner, or by RFID reads. Every input path ends in performSubmit,
 * which validates and then calls requestForReceiveRTI. RFID reads are grouped into
 * rfidLocalArrayList and shown in a pending-session dialog. They are then submitted one at a time:
 * performRFIDSubmit moves the arrayCount cursor forward, and each response handler calls it again
 * until the list is used up. The receive request reads its inputs from the fields rtiString,
 * locationId and SKUID, which the text watchers keep in step with the screen.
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
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesReceiveRTIScanActivity;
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
import com.elnenia.reusablesmobilev2.wsutils.request.CheckRTIStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CheckRTIStatusResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonFlagResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Serves as the click listener for the location dropdown and as the callback target of the
 * Bluetooth RFID handler. It also passes itself to WSClient, so successResponse, errorResponse and
 * noInternetConnection receive the replies to its requests, matched by request tag.
 */
public class ReceiveByLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener, RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.llLocation)
    LinearLayout llLocation;
    @BindView(R.id.autoLocation)
    AppAutoCompleteTextView autoLocation;
    @BindView(R.id.imgDropdown)
    ImageView imgDropdown;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.txtReceive)
    AppTextView txtReceive;
    @BindView(R.id.edtInfo)
    AppEditText edtInfo;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    @BindView(R.id.autoNonSerializedSku)
    AppAutoCompleteTextView autoNonSerializedSku;
    @BindView(R.id.imgDropdownNonSerializedSku)
    ImageView imgDropdownNonSerializedSku;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.llNonSerialized)
    LinearLayout llNonSerialized;

    /**
     * Overwritten in initComponent from RECEIVE_BLANK_LOCATION. When true, the location row is
     * hidden, validation skips the location, and the receive request sends toLocationId "0".
     */
    boolean isOptional = true;
    /**
     * Set once in initComponent. When true, each successful receive is followed by a status lookup
     * for the same barcode.
     */
    boolean doCheckStatusAfterReceive = false;
    /**
     * When set, each RFID EPC is decoded to a barcode and reads are grouped per barcode; otherwise
     * each distinct EPC becomes its own entry.
     */
    boolean isDecodeEPC;
    boolean isEncryptBarcode;
    boolean isRawEPC;
    /**
     * The trigger key handlers act only while this is true.
     */
    boolean isWSCallingDone = true;
    /**
     * Set only by onItemClick and cleared by any text change in autoLocation. Typed text that
     * matches a location is therefore not enough; the user has to pick an entry.
     */
    private String locationId = "";
    /**
     * Id of the picked non-serialized SKU. It is set only from a dropdown pick and cleared by any
     * edit of the SKU text.
     */
    private String SKUID = "";
    private CommonAutoCompleteAdapter commonAutoCompleteAdapter;
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    private DecodeTag decodeTag;
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * Grouped RFID results for the pending session. In decode mode there is one entry per decoded
     * barcode, each holding its EPCs as children; otherwise there is one entry per EPC with a read
     * count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Every raw EPC that was accepted, in read order. Duplicates are rejected here only in decode
     * mode.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Non-null only while the pending-session dialog is showing. Tag callbacks push live updates
     * through it.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * Counts accepted reads, not distinct items. In plain mode one EPC read three times adds 3.
     */
    private int epcScanCount = 0;
    /**
     * Cursor into rfidLocalArrayList for the one-at-a-time batch submit. resetRFIDData puts it
     * back to 0.
     */
    private int arrayCount = 0;
    /**
     * The value sent as RTI in receive and status requests. The edtRTI watcher sets it (trimmed),
     * as do a SKU pick and performRFIDSubmit; clearing edtRTI or editing the SKU blanks it.
     */
    private String rtiString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_by_location);
        // Views must be bound before initComponent, which adds listeners to them and reads their
        // state.
        ButterKnife.bind(this);
        initComponent();

        if (isZebraDevice()) {
            imgScanner.setVisibility(View.GONE);

            // On an RFID-capable device with SCAN_METHOD on, the Bluetooth RFID handler is used
            // and the EMDK barcode scanner is not set up. The lifecycle methods below check the
            // same condition before touching rfidHandler.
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
     * Opening EMDK is asynchronous. onOpened fetches the profile manager and starts
     * ProcessProfileAsyncTask, which then obtains the barcode scanner and attaches its data
     * listener.
     */
    private void initZybra() {
        try {
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;
                        // The profile task is passed a one-element array whose only entry is null;
                        // processProfile receives it as its extra-data argument.
                        if (mEmdkManager != null) {
                            // Get the ProfileManager object to process the profiles
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);

                            // Process the profile in the background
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
                    // Releases the manager when EMDK closes on its own, so that no released
                    // instance is used later.
                    if (mEmdkManager != null) {
                        // Clean up the objects created by EMDK manager
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });

            // This status only reports whether creating the manager was accepted; the manager
            // itself arrives later in onOpened.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends scanned text to edtRTI in serialized mode, or to edtQuantity when the checkbox is
     * unticked, and then submits. Setting edtRTI fires its watcher, so rtiString already holds the
     * scanned value when performSubmit runs. Empty text is ignored.
     */
    private void performScan(String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(data)) {
                    if (checkbox.isChecked()) {
                        edtRTI.setText(data);
                    } else {
                        edtQuantity.setText(data);
                    }
                    performSubmit();
                }
            }
        });
    }

    @Override
    public void onBarcodeRead(String barcode) {
        // The barcode is passed through StaticUtils.getText before routing. The capture sound
        // plays even when the result is empty.
        performScan(StaticUtils.getText(barcode));
        playCaptureSound();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first key-down event (repeat count 0), and only in serialized mode with
        // SCAN_METHOD on. The form is validated before the reader starts, so a missing location
        // stops the scan at once. Returning true consumes the key.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0 && isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
            String message = checkValidation();
            if (TextUtils.isEmpty(message)) {
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(this, message, null);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the trigger stops the reader, then opens the pending-session dialog if the
        // form is still valid.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
            stopAlienRFIDScanner();
            String message = checkValidation();
            if (TextUtils.isEmpty(message)) showPendingSessionDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onTagRead(Tag tag) {
        addTag(tag);
    }

    /**
     * Merges one tag read into epcArrayList and rfidLocalArrayList on the UI thread, so the lists
     * and the dialog are changed from one thread only. For example, in decode mode with EPCs E1
     * and E2 both decoding to barcode B, E1 creates entry B with child E1 and E2 adds child E2 to
     * that entry; a second E1 read stops at the duplicate check and is not counted.
     */
    public void addTag(final Tag tag) {
        // Reads with an empty EPC are dropped before anything is posted or counted.
        if (tag.getEPC().isEmpty()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rejecting repeated EPCs only in decode mode lets plain mode count repeat reads
                // per EPC.
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC) {
                    return;
                }
                epcArrayList.add(tag.getEPC());

                epcScanCount++;
                if (pendingSessionListener != null)
                    pendingSessionListener.onScanRFID(epcScanCount);

                String barcode = "";
                String epcStandard = "";
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                    barcode = decodeTag.getBarcode();
                    epcStandard = decodeTag.getEpcStandards();
                }

                // In decode mode this flag first means the child EPC already exists, then is set
                // to true to mean the parent barcode was found, which skips creating a new entry
                // below.
                boolean isAvailable = false;
                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        if (rfid.rti.equals(barcode)) {
                            isAvailable = false;
                            for (RFID childRFID : rfid.rfidArrayList) {
                                if (childRFID.epc.equals(tag.getEPC())) {
                                    isAvailable = true;
                                    break;
                                }
                            }
                            if (!isAvailable) {
                                RFID childRFID = new RFID();
                                childRFID.epcStandard = epcStandard;
                                childRFID.epc = tag.getEPC();
                                // RSSI is kept per entry and overwritten by the latest read,
                                // rounded to an int.
                                rfid.rssi = Math.round(tag.getRSSI());
                                rfid.rfidArrayList.add(childRFID);

                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                            } else {
                                rfid.rssi = Math.round(tag.getRSSI());
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                            }

                            isAvailable = true;
                            break;
                        }

                    } else {
                        // In plain mode, a repeated EPC raises that entry's count instead of
                        // adding an entry.
                        if (rfid.epc.equals(tag.getEPC())) {
                            rfid.rssi = Math.round(tag.getRSSI());
                            rfid.count = rfid.count + 1;
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            isAvailable = true;
                            break;
                        }
                    }
                }
                // A new entry starts ticked, so it is submitted unless the user unticks it in the
                // dialog. The capture sound plays only for new entries.
                if (!isAvailable) {
                    RFID rfid = new RFID();

                    if (isDecodeEPC) {
                        RFID childRFID = new RFID();
                        childRFID.epc = tag.getEPC();
                        childRFID.epcStandard = epcStandard;
                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(childRFID);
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
     * Opens at most one dialog. The returned listener lets tag callbacks refresh it. The first
     * button discards the whole session. The second clears the listener, dismisses the dialog
     * stored in the view's tag, and starts the batch submit.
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
                    // The submit starts only when the clicked view carries the dialog in its tag.
                    if (dialog != null) {
                        dialog.dismiss();
                        performRFIDSubmit();
                    }
                }
            });
        }
    }

    /**
     * Clears all RFID session state, including the submit cursor, so the next trigger press starts
     * a fresh session.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;
    }

    /**
     * Submits the entry at arrayCount and moves the cursor forward; unticked entries are skipped
     * by calling itself again. The receive response handlers call it again for each next entry.
     * Example with three entries, the second unticked: the first call submits index 0 and
     * arrayCount becomes 1. After that reply, the next call skips index 1 and submits index 2, and
     * arrayCount becomes 3. The handlers then see size equal to arrayCount and end the batch.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID childRFID = rfidLocalArrayList.get(arrayCount);
            arrayCount++;
            if (childRFID.isChecked) {
                // In decode mode the decoded barcode is sent, otherwise the raw EPC.
                rtiString = isDecodeEPC ? childRFID.rti : childRFID.epc;
                performSubmit();
            } else {
                performRFIDSubmit();
            }

        } else {
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    private void initComponent() {
        initTopbar();
        showCounter("RECEIVE_RTI");
        decodeTag = new DecodeTag();
        // The decode flags must be read before any tag arrives, since addTag and addZebraTag
        // branch on them.
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        isOptional = pref.getBoolean("RECEIVE_BLANK_LOCATION");
        if (pref.getBoolean("HIDE_NS")) checkbox.setVisibility(View.GONE);
        // With nonSerialDefault the screen opens in SKU-and-quantity mode and isStartScanAllowed
        // is cleared, the same as unticking the checkbox.
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            showNonSerialized();
            isStartScanAllowed = false;
        }
        // The status check is skipped offline, and on Alien devices when SCAN_METHOD is on.
        doCheckStatusAfterReceive = pref.getBoolean("CHECK_STATUS_AFTER_RECEIVE") && !pref.getBoolean("IS_OFFLINE") && (!isAlienDevice() || !pref.getBoolean("SCAN_METHOD"));
        // An empty adapter lets the dropdown button's size check work before any location list has
        // loaded.
        commonAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());

        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps rtiString equal to the trimmed barcode field, so clearing the field also
                // blanks rtiString.
                rtiString = editable.toString().trim();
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
            public void afterTextChanged(Editable editable) {
                setEnableDisableButton();
            }
        });

        // With a blank location allowed, no location listeners are added and the location list is
        // not requested.
        if (isOptional) {
            llLocation.setVisibility(View.GONE);
        } else {

            autoLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // When a dropdown entry is picked, the view replaces its text before calling
                    // onItemClick. This watcher therefore clears locationId first, and onItemClick
                    // then sets it, so only a pick survives.
                    locationId = "";
                    setEnableDisableButton();
                }
            });

            autoLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Leaving the field with an unpicked location clears its text.
                    if (!hasFocus) checkSelection();

                }
            });
            autoLocation.setOnItemClickListener(this);

            // The location list is cached in GlobalContext and fetched only when the cache is null
            // or empty.
            if (GlobalContext.getInstance().getReceiveLocationList() == null)
                requestForLocationList();
            else {
                if (GlobalContext.getInstance().getReceiveLocationList().size() == 0) {
                    requestForLocationList();
                } else {
                    setLocationAdapter(GlobalContext.getInstance().getReceiveLocationList());
                    // The hardware scanner starts only once locations are available. If the list
                    // has to be fetched, parseLocationList starts it instead.
                    startZebraScanner();
                }
            }
        }

        autoNonSerializedSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) checkSelection();
            }
        });

        autoNonSerializedSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with locations, the text replacement has already cleared SKUID and rtiString
                // through the watcher below, so these assignments come last and stick. The SKU
                // name becomes rtiString.
                SKUID = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                autoNonSerializedSku.setSelection(0);
                edtQuantity.requestFocus();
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
            public void afterTextChanged(Editable editable) {
                // Any edit of the SKU text drops the picked SKU and the value to send.
                SKUID = "";
                rtiString = "";
            }
        });

        setNonBarcodeAdapter();

    }

    /**
     * In serialized mode the Receive button needs a picked location (unless optional) and a
     * non-empty rtiString. Otherwise it needs the location, SKU text and quantity. For example,
     * with the location optional, SKU "A" and an empty quantity, the button stays disabled.
     */
    private void setEnableDisableButton() {
        if (checkbox.isChecked()) {
            txtReceive.setEnabled((!isOptional && TextUtils.isEmpty(locationId)) || rtiString.length() <= 0 ? false : true);
        } else {
            txtReceive.setEnabled((!isOptional && TextUtils.isEmpty(locationId)) || autoNonSerializedSku.getText().toString().trim().length() <= 0 || edtQuantity.getText().toString().trim().length() <= 0 ? false : true);
        }
    }

    private void checkSelection() {
        // Only one field is cleared per call: an unpicked required location wins, and the SKU is
        // checked only when the location passes.
        if (TextUtils.isEmpty(locationId) && !isOptional) autoLocation.setText("");
        else if (TextUtils.isEmpty(SKUID) && !checkbox.isChecked()) autoNonSerializedSku.setText("");
    }

    @OnClick({R.id.imgDropdown, R.id.txtReceive, R.id.imgScanner, R.id.rlMainLayout, R.id.rlScrollView, R.id.checkbox, R.id.imgDropdownNonSerializedSku})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                // Ticking the checkbox re-enables hardware scanning and switches to barcode entry.
                // Unticking stops the scanner and switches to SKU and quantity. Both clear the
                // inputs.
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
            case R.id.imgDropdown:
                // With no locations loaded, a message is shown instead, and the scanner is paused
                // until it is dismissed.
                if (commonAutoCompleteAdapter.getCommonArrayList().size() > 0)
                    autoLocation.showDropDown();
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ReceiveByLocationActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgDropdownNonSerializedSku:
                if (nonBarcodeAutoAdapter.getCommonArrayList().size() > 0)
                    autoNonSerializedSku.showDropDown();
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ReceiveByLocationActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.rlMainLayout:
            case R.id.rlScrollView:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.imgScanner:
                checkSelection();
                // The camera scan screen opens only when a camera exists and the device is not an
                // Alien device. Its result returns to onActivityResult under request code 901.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToContinuesScan();
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ReceiveByLocationActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.txtReceive:
                performSubmit();
                break;
            default:
                super.onClick(v);
        }
    }

    private void showSerialized() {
        clearData();
        llCheckRti.setVisibility(View.VISIBLE);
        llNonSerialized.setVisibility(View.GONE);
    }

    private void showNonSerialized() {
        // Focus moves to the SKU field before the fields are cleared.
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

    private void setNonBarcodeAdapter() {
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autoNonSerializedSku.setAdapter(nonBarcodeAutoAdapter);
        // Suggestions appear after one typed character.
        autoNonSerializedSku.setThreshold(1);
    }

    private void navigateToContinuesScan() {
        Intent intent = new Intent(ReceiveByLocationActivity.this, ContinuesReceiveRTIScanActivity.class);
        // The scan screen is passed whether a location is required and the location currently
        // picked.
        intent.putExtra("isOptional", isOptional);
        intent.putExtra("locationId", locationId);
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Returns an empty string when the input is valid, otherwise a message; invalid fields are
     * cleared and focused along the way. A missing SKU returns at once. A missing quantity
     * overwrites any location message set earlier, so with no location and no quantity the
     * quantity message is returned.
     */
    private String checkValidation() {
        String message = "";
        if (!isOptional) {
            if (autoLocation.getText().toString().length() == 0)
                message = getString(R.string.please_select_location);
            else if (TextUtils.isEmpty(locationId)) {
                autoLocation.setText("");
                autoLocation.requestFocus();
                message = getString(R.string.please_select_valid_location);
            }
        }
        if (!checkbox.isChecked()) {
            if (TextUtils.isEmpty(SKUID)) {
                autoNonSerializedSku.setText("");
                autoNonSerializedSku.requestFocus();
                return getString(R.string.please_select_valid_location);
            } else if (edtQuantity.getText().toString().trim().length() == 0) {
                edtQuantity.requestFocus();
                message = getString(R.string.please_enter_quantity);
            }
        }
        return message;
    }

    private void performSubmit() {
        final String message = checkValidation();
        if (TextUtils.isEmpty(message)) {
            if (checkbox.isChecked()) {
                // The result is used as an index into the global non-serialized barcode list. A
                // negative value means a serialized item, received with SKU "0" and quantity "0".
                int index = StaticUtils.checkRTI(rtiString);
                if (index < 0) {
                    requestForReceiveRTI("0", "0");
                } else {
                    stopZebraScanner();
                    // For a barcode found in the non-serialized list, a dialog asks for
                    // confirmation; confirming sends the SKU id and quantity of the Common item
                    // held in the view's tag.
                    DialogUtils.showNonSerializedDialog(ReceiveByLocationActivity.this, GlobalContext.getInstance().getNonSerializeBarcodeList().get(index), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common item = (Common) v.getTag();
                            requestForReceiveRTI(item.id, item.qty);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                            // Cancelling resumes scanning, and with doNotPromptNSQuantity it also
                            // clears the barcode.
                            if (pref.getBoolean("doNotPromptNSQuantity"))
                                edtRTI.setText("");
                        }
                    }, getString(R.string.barcode_s_is_non_serialized_received));
                }
            } else {
                requestForReceiveRTI(SKUID, edtQuantity.getText().toString().trim());
            }

        } else {
            // Validation failure: the scanner is paused and any loading dialog is hidden while the
            // message is shown. Dismissing it restarts the scanner, which is the pattern used for
            // each failure dialog here.
            stopZebraScanner();
            hideLoadingDialog();
            DialogUtils.showFailureDialog(ReceiveByLocationActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    private void requestForLocationList() {
        showLoadingDialog(false);
        LocationListRequest locationListRequest = new LocationListRequest();
        locationListRequest.accessCode = pref.getString("ACCESS_ID");
        locationListRequest.message = "";
        locationListRequest.moduleName = "ReceiveRTI_Mobile";
        locationListRequest.pageName = "ReceiveRTI_Mobile";
        locationListRequest.userName = pref.getString("USER_NAME");
        locationListRequest.deviceId = pref.getString("DEVICE_ID");
        locationListRequest.locationId = pref.getString("LOCATION_ID");

        RequestBody body = new RequestBody();
        body.setLocationListRequest(locationListRequest);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        // The reply comes back through successResponse with tag REQ_LOCATION_LIST.
        Call<ResponseBody> requestBodyCall = GlobalContext.wsEndPointListener.requestLocationList(envelope);
        WSClient client = new WSClient();
        client.request(this, WSUtils.REQ_LOCATION_LIST, requestBodyCall, this);
    }

    /**
     * Builds the receive request from rtiString, locationId and the stored session preferences.
     * Offline, the serialized request body is saved with the counter instead of being sent.
     * Online, it is sent and the counter is raised at once with an empty body, and updateRTIStatus
     * later records the outcome.
     */
    private void requestForReceiveRTI(String itemId, String quantity) {
        ReceiveRTIRequest receiveRTIRequest = new ReceiveRTIRequest();
        receiveRTIRequest.accessCode = pref.getString("ACCESS_ID");

        // A blank location is sent as "0".
        if (isOptional)
            receiveRTIRequest.toLocationId = "0";
        else
            receiveRTIRequest.toLocationId = locationId;

        receiveRTIRequest.RTI = rtiString;
        receiveRTIRequest.skuId = itemId;
        receiveRTIRequest.quantity = quantity;
        receiveRTIRequest.locationId = pref.getString("LOCATION_ID");
        receiveRTIRequest.deviceId = pref.getString("DEVICE_ID");
        receiveRTIRequest.flagMessage = "";
        receiveRTIRequest.message = "";
        receiveRTIRequest.moduleName = "ReceiveRTI_Mobile";
        receiveRTIRequest.pageName = "ReceiveRTI_Mobile";
        receiveRTIRequest.userName = pref.getString("USER_NAME");
        receiveRTIRequest.transDate = "";

        RequestBody body = new RequestBody();
        body.setReceiveRTIRequest(receiveRTIRequest);

        // Offline no reply will arrive, so this branch does the follow-up that the response
        // handlers would: it clears the form, or moves an RFID batch on to its next entry, or ends
        // the batch.
        if (pref.getBoolean("IS_OFFLINE")) {

            increaseRTICounter("RECEIVE_RTI", rtiString, quantity, StaticUtils.getObjectToString(body));
            if (isZebraDevice() && !isRFIDDevice()) {
                clearSuccessData();
                startZebraScanner();
            } else if (isAlienDevice() || isRFIDDevice()) {
                // An empty RFID list means a single manual receive. A full cursor means the last
                // batch entry was just stored. Anything else moves on to the next entry.
                if (rfidLocalArrayList.size() == 0)
                    clearSuccessData();
                else if (rfidLocalArrayList.size() == arrayCount) {
                    clearSuccessData();
                    resetRFIDData();
                } else {
                    performRFIDSubmit();
                }

            } else {
                DialogUtils.showOfflineDialog(ReceiveByLocationActivity.this, String.format(getString(R.string.success_receive_rti), rtiString), new View.OnClickListener() {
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

            Call<ResponseBody> requestBodyCall = GlobalContext.wsEndPointListener.requestReceiveRTI(envelope);
            WSClient client = new WSClient();
            client.request(this, WSUtils.REQ_RECEIVE_RTI, requestBodyCall, this);
            // Counted on dispatch, before the server replies.
            increaseRTICounter("RECEIVE_RTI", rtiString, quantity, "");
        }
    }

    /**
     * Looks up the status of the barcode in rtiString. Callers must call it before
     * clearSuccessData, since clearing edtRTI blanks rtiString through the watcher.
     */
    private void requestForCheckRTIStatus() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        CheckRTIStatusRequest checkRTIStatusRequest = new CheckRTIStatusRequest();
        checkRTIStatusRequest.accessCode = pref.getString("ACCESS_ID");
        checkRTIStatusRequest.barcode = rtiString;
        checkRTIStatusRequest.deviceID = pref.getString("DEVICE_ID");
        checkRTIStatusRequest.message = "";
        checkRTIStatusRequest.moduleName = "CheckStatus_Mobile";
        checkRTIStatusRequest.pageName = "CheckStatus_Mobile";
        checkRTIStatusRequest.userName = pref.getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setCheckRTIStatusRequest(checkRTIStatusRequest);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> requestBodyCall = GlobalContext.wsEndPointListener.requestCheckStatus(envelope);
        WSClient client = new WSClient();
        client.request(this, WSUtils.REQ_CHECK_RTI_STATUS, requestBodyCall, this);
    }

    @Override
    public void successResponse(int tag, Object response) {
        // Routes each reply by the tag it was requested with; other tags are ignored.
        switch (tag) {
            case WSUtils.REQ_LOCATION_LIST:
                parseLocationList(response);
                break;
            case WSUtils.REQ_RECEIVE_RTI:
                parseReceiveRTI(response);
                break;
            case WSUtils.REQ_CHECK_RTI_STATUS:
                parseCheckRTIStatus(response);
                break;
        }

    }

    private void parseLocationList(Object response) {
        hideLoadingDialog();
        LocationListResponse r = new LocationListResponse((String) response);
        // An empty message means success; the new list replaces the cache and the adapter.
        if (TextUtils.isEmpty(r.message)) {
            GlobalContext.getInstance().setReceiveLocationList(r.commonArrayList);
            setLocationAdapter(r.commonArrayList);
            // The scanner starts only when at least one location came back.
            if (isZebraDevice() && commonAutoCompleteAdapter.getCommonArrayList().size() > 0) {
                startZebraScanner();
            }
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(ReceiveByLocationActivity.this, r.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    private void setLocationAdapter(ArrayList<Common> itemArrayList) {
        // The adapter gets its own copy, so changes to its list do not reach the cached list.
        ArrayList<Common> list = new ArrayList<>();
        list.addAll(itemArrayList);

        commonAutoCompleteAdapter = new CommonAutoCompleteAdapter(ReceiveByLocationActivity.this, list);
        autoLocation.setAdapter(commonAutoCompleteAdapter);
        autoLocation.setThreshold(1);
    }

    /**
     * An empty message means the receive succeeded. A non-empty flagMessage is a server note shown
     * in place of the default success text. What happens next depends on the device type and on
     * whether an RFID batch is in progress.
     */
    private void parseReceiveRTI(Object response) {

        CommonFlagResponse r = new CommonFlagResponse((String) response);

        if (TextUtils.isEmpty(r.message)) {
            updateRTIStatus("RECEIVE_RTI", rtiString, true, null);

            // For example, with no flag message, the success text is formatted with rtiString.
            String msg = TextUtils.isEmpty(r.flagMessage) ? String.format(getString(R.string.success_receive_rti), rtiString) : r.flagMessage;
            // Zebra devices take this branch whether or not RFID is in use. A flag message waits
            // for the user before the follow-up step runs.
            if (isZebraDevice()) {
                hideLoadingDialog();
                if (TextUtils.isEmpty(r.flagMessage)) {
                    // The status request reads rtiString, so it is sent before clearSuccessData
                    // blanks it.
                    if (doCheckStatusAfterReceive) {
                        requestForCheckRTIStatus();
                    } else {
                        startZebraScanner();
                    }
                    clearSuccessData();
                } else {
                    DialogUtils.showSuccessDialog(ReceiveByLocationActivity.this, msg, new View.OnClickListener() {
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

            } else if (isAlienDevice()) {
                // On Alien devices an empty RFID list means a single receive. A full cursor ends
                // the batch with one optional status check, for the last rtiString sent. Otherwise
                // the next entry is submitted, and the loading dialog stays up.
                if (rfidLocalArrayList.size() == 0) {
                    hideLoadingDialog();
                    if (TextUtils.isEmpty(r.flagMessage)) {
                        if (doCheckStatusAfterReceive) {
                            requestForCheckRTIStatus();
                        }
                        clearSuccessData();
                    } else {
                        DialogUtils.showSuccessDialog(ReceiveByLocationActivity.this, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (doCheckStatusAfterReceive) {
                                    requestForCheckRTIStatus();
                                }
                                clearSuccessData();
                            }
                        });
                    }
                } else if (rfidLocalArrayList.size() == arrayCount) {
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
                hideLoadingDialog();
                DialogUtils.showSuccessDialog(ReceiveByLocationActivity.this, msg, new View.OnClickListener() {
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
            // On failure the outcome is recorded with the server message and an alert sounds. A
            // single receive shows the message, while a batch moves on silently or ends.
            updateRTIStatus("RECEIVE_RTI", rtiString, false, r.message);
            playAlertSound();

            clearSuccessData();
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(ReceiveByLocationActivity.this, r.message, new View.OnClickListener() {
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
     * Clearing edtRTI also blanks rtiString through its watcher, and clearing the SKU text blanks
     * SKUID.
     */
    private void clearSuccessData() {
        edtRTI.setText("");
        autoNonSerializedSku.setText("");
        edtQuantity.setText("");
    }

    private void parseCheckRTIStatus(Object response) {
        hideLoadingDialog();
        // An empty message means success. The status fields are joined into one multi-line block
        // in edtInfo, and the scanner resumes.
        CheckRTIStatusResponse r = new CheckRTIStatusResponse((String) response);
        if (TextUtils.isEmpty(r.message)) {
            edtInfo.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append(r.SKUPartNumber + "\n");
            builder.append("Location:" + "\n" + r.locationName + "\n");
            builder.append(r.addressLine1 + "\n");
            builder.append(r.city + ", ");
            builder.append(r.stateName + " ");
            builder.append(r.zipCode + "\n");
            builder.append(r.countryName + "\n");
            builder.append("Last Activity:" + r.activity + "\n");
            builder.append("Last Status:" + r.lastStatus + "\n");
            builder.append(r.gridLocation);
            edtInfo.setText(builder);
            startZebraScanner();
        } else {
            edtInfo.setVisibility(View.GONE);
            DialogUtils.showFailureDialog(ReceiveByLocationActivity.this, r.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    @Override
    public void errorResponse(int tag, Throwable response) {
        // Only a failed receive is recorded against rtiString; for every tag the same batch logic
        // follows.
        if (tag == WSUtils.REQ_RECEIVE_RTI) {
            updateRTIStatus("RECEIVE_RTI", rtiString, false, response.getMessage());
            clearSuccessData();
        }

        // With no RFID batch the error is shown. A finished batch is reset quietly. Otherwise the
        // next entry is still submitted after the error.
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, response.getMessage(), new View.OnClickListener() {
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
    public void noInternetConnection(int tag) {

        // Losing the connection records a failed receive and drops the rest of any RFID batch,
        // unlike errorResponse, which moves on to the next entry.
        if (tag == WSUtils.REQ_RECEIVE_RTI) {
            updateRTIStatus("RECEIVE_RTI", rtiString, false, getString(R.string.internet_connection_not_available));
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        if (rfidLocalArrayList.size() > 0) resetRFIDData();
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The counter is refreshed on every return, whatever the result.
        showCounter("RECEIVE_RTI");
        // Only a successful return from the camera scan screen is handled. Its barcode goes
        // through the usual watcher and submit path.
        if (resultCode == RESULT_OK && requestCode == 901) {
            String status = data.getStringExtra("data");
            edtRTI.setText(StaticUtils.getText(status));
            performSubmit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from the adapter attached to the view, so it refers to the entry list that
        // adapter holds.
        locationId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
        autoLocation.setSelection(0);
        setEnableDisableButton();
    }

    /**
     * Same merge rules as addTag, applied to reads from the Bluetooth RFID handler, which report
     * peak RSSI.
     */
    private void addZebraTag(TagData tagData) {
        if (tagData.getTagID().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (epcArrayList.contains(tagData.getTagID()) && isDecodeEPC) {
                    return;
                }
                epcArrayList.add(tagData.getTagID());

                epcScanCount++;
                if (pendingSessionListener != null)
                    pendingSessionListener.onScanRFID(epcScanCount);

                String barcode = "";
                String epcStandard = "";
                if (isDecodeEPC) {
                    decodeTag.decode(tagData.getTagID(), isEncryptBarcode, isRawEPC);
                    barcode = decodeTag.getBarcode();
                    epcStandard = decodeTag.getEpcStandards();
                }

                boolean isAvailable = false;
                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        if (rfid.rti.equals(barcode)) {
                            isAvailable = false;
                            for (RFID childRFID : rfid.rfidArrayList) {
                                if (childRFID.epc.equals(tagData.getTagID())) {
                                    isAvailable = true;
                                    break;
                                }
                            }
                            if (!isAvailable) {
                                RFID childRFID = new RFID();
                                childRFID.epcStandard = epcStandard;
                                childRFID.epc = tagData.getTagID();
                                rfid.rssi = Math.round(tagData.getPeakRSSI());
                                rfid.rfidArrayList.add(childRFID);

                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                            } else {
                                rfid.rssi = Math.round(tagData.getPeakRSSI());
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                            }
                            isAvailable = true;
                            break;
                        }
                    } else {
                        if (rfid.epc.equals(tagData.getTagID())) {
                            rfid.rssi = Math.round(tagData.getPeakRSSI());
                            rfid.count = rfid.count + 1;
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            isAvailable = true;
                            break;
                        }
                    }
                }
                if (!isAvailable) {
                    RFID rfid = new RFID();

                    if (isDecodeEPC) {
                        RFID childRFID = new RFID();
                        childRFID.epc = tagData.getTagID();
                        childRFID.epcStandard = epcStandard;
                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(childRFID);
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
                }
            }
        });
    }

    @Override
    public void handleTagdata(TagData[] tagData) {
        // A null batch is ignored; each tag is merged in array order.
        if (tagData != null) {
            for (int i = 0; i < tagData.length; i++) {
                addZebraTag(tagData[i]);
            }
        }
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        // Pressing the trigger starts inventory; releasing it stops inventory and then checks the
        // session through performScan().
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
     * After the trigger is released: if the form is valid and reads were grouped, the
     * pending-session dialog opens. With no grouped entries but exactly one raw read, that read is
     * decoded when decoding is on and the read list is cleared. An invalid form only shows the
     * message.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final String message = checkValidation();
                if (TextUtils.isEmpty(message)) {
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
                    DialogUtils.showFailureDialog(ReceiveByLocationActivity.this, message, null);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Uses the same condition as onCreate, so rfidHandler exists whenever it is resumed,
        // paused or destroyed here; the reconnect result is logged.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            Log.d("RFID connection" + rfidHandler.onResume());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Alien devices stop their barcode scanner; otherwise the Bluetooth RFID handler is
        // released when it was created.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }

    /**
     * Pulls the text out of one EMDK scan event off the UI thread; onPostExecute then hands it to
     * performScan on the UI thread.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {

            String dataStr = "";
            ScanDataCollection scanDataCollection = params[0];

            // A null or unsuccessful collection yields an empty string, which performScan ignores.
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();

                // The last scanned item wins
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

        @Override
        protected void onPreExecute() {
        }
    }

    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... profileName) {
            // Runs the named profile with the GET flag in the background; the scanner is obtained
            // only after it succeeds.
            return profileManager.processProfile("WAVE_Reusables",
                    ProfileManager.PROFILE_FLAG.GET, profileName);
        }

        @Override
        protected void onPostExecute(final EMDKResults results) {
            super.onPostExecute(results);

            // On success, the default barcode device gets a data listener that passes each scan to
            // AsyncDataUpdate, and it is set to the hardware trigger.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

                    // Add data listener
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });

                    // Set the trigger type
                    scanner.triggerType = Scanner.TriggerType.HARD;

                    // The scanner starts right away when no location is required, or when
                    // locations are already loaded. Otherwise it stays stopped until
                    // parseLocationList starts it.
                    if (isOptional)
                        startZebraScanner();
                    else if (commonAutoCompleteAdapter != null && commonAutoCompleteAdapter.getCommonArrayList().size() > 0)
                        startZebraScanner();
                    else
                        stopZebraScanner();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                Log.e("Profile initialize failed.");
            }
        }
    }
}
