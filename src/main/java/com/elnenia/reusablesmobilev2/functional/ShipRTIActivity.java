/*
 * Lets a user pick a destination location, enter a BOL value and ship either one scanned RTI or a
 * chosen non-serialized item with a quantity. Each shipment is sent as a ShipRTIRequest to the web
 * service, or queued locally when the IS_OFFLINE preference is set. Input can come from typing, a
 * camera scan screen, a Zebra EMDK barcode scanner, an Alien reader or a Bluetooth RFID handler,
 * and onCreate picks the source from the device type and the SCAN_METHOD preference. RFID reads
 * are gathered into rfidLocalArrayList and shown in a pending-session dialog, then submitted one
 * entry at a time: performRFIDSubmit advances the arrayCount cursor, and each response handler
 * calls it again until the list runs out. The fields rtiString, skuId and locationId carry the
 * current selection from the text watchers and dropdowns into checkValidation and
 * requestForShipRTI.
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
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesShipRTIScanActivity;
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
import com.elnenia.reusablesmobilev2.wsutils.request.LocationsAllowedShipRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ShipRTIActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {
    /**
     * Gate checked by the hardware trigger handlers before an RFID session is started or ended; it
     * starts out true.
     */
    boolean isWSCallingDone = true;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    @BindView(R.id.llNonBarcode)
    LinearLayout llNonBarcode;
    @BindView(R.id.txtShip)
    AppTextView txtShip;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    @BindView(R.id.edtBol)
    AppEditText edtBol;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.autocompleteNonBarcode)
    AppAutoCompleteTextView autocompleteNonBarcode;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.autocompleteLocation)
    AppAutoCompleteTextView autocompleteLocation;
    /**
     * Location dropdown adapter. setShipLocationAdapter replaces it once a location list exists,
     * and its row positions map to location ids in the item click listener.
     */
    private CommonAutoCompleteAdapter autoCompleteAdapter;
    NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    /**
     * Id of the location picked from the dropdown. It is emptied whenever the location text
     * changes, so an empty value means the current text was typed rather than selected.
     */
    private String locationId = "";
    @BindView(R.id.imgDropdownNonBarcode)
    ImageView imgDropdownNonBarcode;
    /**
     * Tag-handling flags read once from preferences in initComponent. They say whether EPCs are
     * decoded into an RTI barcode, and they supply the two options passed to DecodeTag.decode.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC;
    private DecodeTag decodeTag;
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * Every tag id accepted in the current RFID session. In decode mode it is the duplicate
     * filter; without decoding, repeated reads of the same tag are appended again.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Entries shown in the pending-session dialog and submitted in order. In decode mode there is
     * one entry per decoded RTI, holding its EPCs in rfidArrayList; otherwise there is one entry
     * per EPC, with a read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Non-null while the pending-session dialog is open; the tag handlers push live counts and
     * list updates through it.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * Number of reads added to epcArrayList in this session, reported to the open dialog.
     */
    private int epcScanCount = 0;
    /**
     * Cursor into rfidLocalArrayList during batch submission; it equals the list size once every
     * entry has been taken.
     */
    private int arrayCount = 0;
    /**
     * Value sent as the rti field: the trimmed edtRTI text, a non-serialized item name, or the
     * current RFID entry's RTI or EPC.
     */
    private String rtiString = "";
    /**
     * Id of the non-serialized item picked from its dropdown; any edit of that field empties it
     * again.
     */
    private String skuId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_rti);
        ButterKnife.bind(this);
        // Runs before any scanner setup, so the lists, flags and adapters that scan callbacks and
        // ProcessProfileAsyncTask use already exist.
        initComponent();

        // On Zebra hardware the camera button is hidden. An RFID model with SCAN_METHOD set uses
        // the Bluetooth RFID handler, with this activity receiving its tag and trigger callbacks;
        // any other Zebra uses the EMDK barcode scanner.
        if (isZebraDevice()) {

            imgScanner.setVisibility(View.GONE);
            if (isRFIDDevice() && AppPreferences.getInstance(ShipRTIActivity.this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);

            } else {
                initZybra();
            }

        } else if (isAlienDevice()) {
            // Alien devices use the reader set up by the base activity, and the camera scan button
            // is hidden here as well.
            initAlienScanner();
            imgScanner.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the EMDK manager asynchronously. The returned status only says whether the request
     * was accepted; the barcode scanner itself is bound later by ProcessProfileAsyncTask, once
     * onOpened runs.
     */
    private void initZybra() {
        try {
            // The EMDKManager object will be created and returned in the callback.
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                //Callback for EMDK open
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        // Stored in the shared field because ProcessProfileAsyncTask reads
                        // mEmdkManager again in onPostExecute to get the barcode manager.
                        mEmdkManager = emdkManager;
                        if (mEmdkManager != null) {

                            //Get the ProfileManager object to process the profiles
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            //Process the scanner profile in the background
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else {
                            // Log the error
                            Log.e("emdkManager null @ initZybra");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    //If global emdkManager is not null, then release the EMDK
                    if (mEmdkManager != null) {
                        // Releasing and nulling the manager on an unexpected close stops later
                        // code from using a closed EMDK instance.
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });
            //Check the return status of getEMDKManager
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
     * Puts a decoded barcode into the form and submits it. It runs on the UI thread because it is
     * reached from scanner callbacks. With the RTI checkbox ticked, the value goes into edtRTI,
     * whose watcher copies it into rtiString before performSubmit reads it; otherwise the scanned
     * text goes into edtQuantity. An empty scan submits nothing and only re-arms the Zebra
     * scanner.
     */
    private void performScan(String scan) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(scan)) {
                    if (checkbox.isChecked()) {
                        edtRTI.setText(scan);
                    } else {
                        edtQuantity.setText(scan);
                    }
                    performSubmit();
                } else {
                    startZebraScanner();
                }
            }
        });
    }

    @Override
    public void onBarcodeRead(String scan) {
        // The raw text is normalized by StaticUtils.getText before routing; the capture sound
        // plays after the UI work has been scheduled.
        scan = StaticUtils.getText(scan);
        performScan(scan);
        playCaptureSound();
    }

    @Override
    public void onTagRead(Tag tag) {
        // Alien tag reads use the same session logic as the Zebra path, through addTag.
        addTag(tag);
    }

    /**
     * Adds one reader tag to the current session. Worked example in decode mode: tags A and B both
     * decode to RTI X, giving one entry X with children A then B, and a second read of A returns
     * at the duplicate check. Without decoding, reading A twice gives one entry A with count 2,
     * and epcScanCount becomes 2. Every path ends by pushing the list to an open dialog.
     */
    public void addTag(final Tag tag) {
        // Tags with an empty EPC are dropped before any shared list is touched.
        if (tag.getEPC().isEmpty()) {
            return;
        }
        // List changes and dialog updates are posted to the UI thread, which also runs tag
        // callbacks one after another against the shared lists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The duplicate filter applies only in decode mode; raw mode counts repeated reads
                // instead.
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC) {
                    return;
                }

                epcArrayList.add(tag.getEPC());
                epcScanCount++;
                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }

                String rti = "";
                String epcStandards = "";
                // Decoding yields both the RTI barcode used for grouping and the EPC standard
                // stored on each child; without decoding, rti stays empty and is not used.
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                    rti = decodeTag.getBarcode();
                    epcStandards = decodeTag.getEpcStandards();
                }

                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        // An existing group for this RTI was found. A known EPC only refreshes the
                        // group's RSSI; a new EPC is appended as a child.
                        if (rfid.rti.equals(rti)) {
                            for (RFID r : rfid.rfidArrayList) {
                                if (r.epc.equals(tag.getEPC())) {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                    return;
                                }

                            }
                            // New EPC under an RTI that is already listed: it becomes a child, and
                            // the group RSSI takes the latest reading.
                            RFID rfid1 = new RFID();
                            rfid1.epcStandard = epcStandards;
                            rfid1.epc = tag.getEPC();
                            rfid.rssi = Math.round(tag.getRSSI());
                            rfid.rfidArrayList.add(rfid1);
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    } else {
                        // Raw mode: a repeated EPC bumps its count and RSSI instead of adding a
                        // row.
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
                // No existing entry matched, so a new one is created. isChecked is true, so
                // performRFIDSubmit includes it unless the user unticks it in the dialog.
                RFID rfid = new RFID();
                if (isDecodeEPC) {
                    RFID rfid1 = new RFID();
                    rfid1.epc = tag.getEPC();
                    rfid1.epcStandard = epcStandards;
                    rfid.rti = rti;
                    rfid.rfidArrayList.add(rfid1);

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
                // The capture sound plays only when a new entry is added, not for repeat reads.
                playCaptureSound();
            }
        });

    }

    /**
     * Opens the pending-session dialog at most once: while pendingSessionListener is set, further
     * calls do nothing. The first click handler throws the session away. The second receives the
     * dialog through the view's tag, clears the listener so tag reads stop updating it, closes the
     * dialog and starts batch submission.
     */
    private void showPendingSessionDialog() {
        if (pendingSessionListener == null)
            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetRFIDData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before submission starts, so a later trigger release can open a
                    // fresh dialog.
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
     * Ends a session. The cursor, the count and both lists return to empty, and the dialog
     * reference is dropped so the next trigger release can open a new dialog.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;
    }

    /**
     * Submits the next checked entry of rfidLocalArrayList. The cursor moves forward before
     * submitting, so that response handlers calling back into this method continue with the next
     * entry; unchecked entries are skipped by recursion. Example with [X checked, Y unchecked, Z
     * checked]: the first call ships X with the cursor at 1. The handler's call skips Y and ships
     * Z with the cursor at 3. The next call finds 3 equal to the size, resets and hides the
     * loader.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            arrayCount++;
            if (rfid.isChecked) {
                // Decoded entries ship their RTI barcode; raw entries ship the EPC itself.
                rtiString = isDecodeEPC ? rfid.rti : rfid.epc;
                performSubmit();
            } else {
                performRFIDSubmit();
            }
        } else {
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Returns the message for the first failing check, in the order written, or an empty string
     * when the form is complete. The location needs non-blank text and a dropdown-selected id, and
     * the BOL must be non-blank. The non-serialized item and quantity checks run only when the RTI
     * checkbox is unticked. Quantity is compared as trimmed text against "0".
     */
    private String checkValidation() {
        if (autocompleteLocation.getText().toString().trim().length() == 0) {
            return getString(R.string.please_select_location);
        } else if (edtBol.getText().toString().trim().length() == 0) {
            return getString(R.string.please_enter_bol);
        } else if (TextUtils.isEmpty(locationId)) {
            return getString(R.string.please_select_valid_location);
        } else if (!checkbox.isChecked()) {

            if (autocompleteNonBarcode.getText().toString().trim().length() == 0) {
                return getString(R.string.please_select_nonbarcode);
            } else if (TextUtils.isEmpty(skuId)) {
                return getString(R.string.please_select_valid_nonbarcode);
            } else if (edtQuantity.getText().toString().trim().length() == 0) {
                return getString(R.string.please_enter_quantity);
            } else if (edtQuantity.getText().toString().trim().equalsIgnoreCase("0")) {
                return getString(R.string.zero_is_not_valid_quantity);
            }

        }
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 139 is the device's hardware trigger key
        if ((keyCode == 139 && event.getRepeatCount() == 0)) {
            // Only the first key-down event counts, so holding the trigger does not restart
            // reading. It also requires no call in progress, RTI mode and the RFID scan method.
            if (isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
                String errorMessage = checkValidation();
                if (TextUtils.isEmpty(errorMessage)) {
                    // The form is validated before reading starts, so no tags are collected for an
                    // incomplete form.
                    startAlienRFIDScanner();
                } else {
                    DialogUtils.showFailureDialog(ShipRTIActivity.this, errorMessage, null);
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 139) {
            // Releasing the trigger always stops reading. The dialog opens only when the form is
            // valid; on key-down the user has already seen any error.
            if (isWSCallingDone && checkbox.isChecked() && pref.getBoolean("SCAN_METHOD")) {
                stopAlienRFIDScanner();
                String errorMessage = checkValidation();
                if (TextUtils.isEmpty(errorMessage)) {
                    showPendingSessionDialog();
                }
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the preferences again on each resume, so SCAN_METHOD and the other flags read
        // during use come from the current instance.
        pref = AppPreferences.getInstance(ShipRTIActivity.this);
    }

    private void initComponent() {
        initTopbar();
        // Shows the counter kept under the SHIP_RTI key; onActivityResult refreshes it again.
        showCounter("SHIP_RTI");
        autoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        decodeTag = new DecodeTag();
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        // HIDE_NS only hides the mode checkbox; its checked state is left unchanged.
        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }

        setNonBarcodeAdapter();
        // The location list is cached in GlobalContext and fetched when it is null or empty. The
        // Zebra scanner is started here only when a list already exists; otherwise
        // parseLocationAllowedList starts it after the response.
        if (GlobalContext.getInstance().getLocationList() == null) {
            requestForShipLocation();
        } else if (GlobalContext.getInstance().getLocationList().size() == 0) {
            requestForShipLocation();
        } else {
            setShipLocationAdapter();
            startZebraScanner();
        }

        // Calling setChecked from code does not fire the checkbox click listener, so setView is
        // called directly to switch the form to non-serialized mode. isStartScanAllowed is cleared
        // to keep the scanner off.
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            isStartScanAllowed = false;
            setView();
        }

        autocompleteNonBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit drops the selected item. AutoCompleteTextView replaces the text before
                // calling its item click listener, so a dropdown pick sets skuId and rtiString
                // again after this clears them.
                skuId = "";
                rtiString = "";
                setEnableDisableButton();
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
                // rtiString follows the RTI field, so clearField and setView, which empty this
                // field, also empty rtiString.
                rtiString = editable.toString().trim();
                setEnableDisableButton();
            }
        });

        autocompleteLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern as the item field: typing clears locationId, and only the item
                // click listener sets it again.
                locationId = "";
                setEnableDisableButton();
            }
        });

        edtBol.addTextChangedListener(new TextWatcher() {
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

        autocompleteLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id is taken from the adapter row at the clicked position. The focus then
                // moves to the BOL field, the next required input.
                locationId = autoCompleteAdapter.getCommonArrayList().get(i).id;
                autocompleteLocation.setSelection(0);
                edtBol.requestFocus();
                setEnableDisableButton();
            }
        });

        autocompleteNonBarcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                skuId = nonBarcodeAutoAdapter.getCommonArrayList().get(i).id;
                // The item name becomes rtiString, so a non-serialized shipment sends the name as
                // its rti value.
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(i).name;
                autocompleteLocation.setSelection(0);
                edtQuantity.requestFocus();
                setEnableDisableButton();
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

        autocompleteLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When focus leaves the location field, unselected text is cleared, so the user
                // can see that the value was not accepted.
                if (!b) {
                    checkSelection();
                }
            }
        });

    }

    /**
     * Builds a new adapter over the shared GlobalContext list; with a threshold of 1, suggestions
     * appear after one typed character.
     */
    private void setShipLocationAdapter() {
        autoCompleteAdapter = new CommonAutoCompleteAdapter(this, GlobalContext.getInstance().getLocationList());
        autocompleteLocation.setAdapter(autoCompleteAdapter);
        autocompleteLocation.setThreshold(1);
    }

    /**
     * Enables Ship only when every field visible in the current mode is non-blank. Selected ids
     * and a zero quantity are left to checkValidation when the button is pressed.
     */
    private void setEnableDisableButton() {
        if (checkbox.isChecked()) {
            txtShip.setEnabled(!(autocompleteLocation.getText().toString().trim().length() <= 0 || edtRTI.getText().toString().trim().length() <= 0 || edtBol.getText().toString().trim().length() <= 0));
        } else {
            txtShip.setEnabled(!(autocompleteLocation.getText().toString().trim().length() <= 0 || autocompleteNonBarcode.getText().toString().trim().length() <= 0 || edtBol.getText().toString().trim().length() <= 0 || edtQuantity.getText().toString().trim().length() <= 0));
        }

    }

    /**
     * Uses the non-serialized item list already held in GlobalContext; this screen never fetches
     * it.
     */
    private void setNonBarcodeAdapter() {
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autocompleteNonBarcode.setAdapter(nonBarcodeAutoAdapter);
        autocompleteNonBarcode.setThreshold(1);
    }

    /**
     * Switches between RTI mode and non-serialized mode. Inputs are cleared first, so values from
     * one mode are never submitted in the other. RTI mode allows and starts the Zebra scanner;
     * non-serialized mode stops it and shows the item and quantity fields.
     */
    private void setView() {
        edtRTI.setText("");
        autocompleteNonBarcode.setText("");
        edtQuantity.setText("");
        if (checkbox.isChecked()) {
            isStartScanAllowed = true;
            startZebraScanner();
            llCheckRti.setVisibility(View.VISIBLE);
            llNonBarcode.setVisibility(View.GONE);
            edtQuantity.setVisibility(View.GONE);
        } else {
            isStartScanAllowed = false;
            stopZebraScanner();
            llCheckRti.setVisibility(View.GONE);
            llNonBarcode.setVisibility(View.VISIBLE);
            edtQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears text that was typed but never picked from the dropdown. The location watcher then
     * keeps locationId empty.
     */
    private void checkSelection() {
        if (TextUtils.isEmpty(locationId)) {
            autocompleteLocation.setText("");
        }
    }

    /**
     * ButterKnife routes clicks on the listed views here; any other view id falls through to the
     * base activity.
     */
    @OnClick({R.id.imgDropdown, R.id.rlMainLayout, R.id.txtShip, R.id.checkbox, R.id.imgDropdownNonBarcode, R.id.imgScanner})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.checkbox:
                setView();
                break;
            case R.id.imgDropdown:
                // The dropdown opens only when the adapter has items. Otherwise the scanner is
                // paused while the failure dialog is shown, and restarted from its button.
                if (autoCompleteAdapter.getCount() > 0) {
                    autocompleteLocation.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ShipRTIActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.imgDropdownNonBarcode:
                // Same pattern for the non-serialized item list.
                if (nonBarcodeAutoAdapter.getCount() > 0) {
                    autocompleteNonBarcode.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ShipRTIActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.txtShip:
                // The Ship button runs the same validation and submission as a scan.
                performSubmit();
                break;
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(ShipRTIActivity.this);
                break;
            case R.id.imgScanner:
                checkSelection();
                // Camera scanning needs a camera and a non-Alien device. The scan screen returns
                // its result to onActivityResult with request code 901.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToContinuesScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ShipRTIActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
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
     * Passes the selected location id and the BOL text to the camera scan screen, whose result
     * comes back under request code 901.
     */
    private void navigateToContinuesScan() {
        Intent intent = new Intent(this, ContinuesShipRTIScanActivity.class);
        intent.putExtra("locationId", locationId);
        intent.putExtra("bol", edtBol.getText().toString().trim());
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * isValidationFail is true when checkValidation returned no message, that is, when the form
     * passed. In RTI mode, a negative StaticUtils.checkRTI result ships rtiString directly with
     * whatever skuId and edtQuantity hold. A non-negative result is an index into GlobalContext's
     * non-serialized list, and shipping then waits for the dialog's confirm button, which supplies
     * the item's id and quantity through the view tag.
     */
    private void performSubmit() {
        String errorMessage = checkValidation();
        boolean isValidationFail = true;
        if (!TextUtils.isEmpty(errorMessage)) {
            isValidationFail = false;
        }
        if (isValidationFail) {
            if (checkbox.isChecked()) {
                final int poss = StaticUtils.checkRTI(rtiString);
                if (poss < 0) {
                    requestForShipRTI(skuId, edtQuantity.getText().toString().trim());
                } else {
                    // The scanner is paused while the non-serialized dialog is open, so no new
                    // scan replaces rtiString before the choice is made.
                    stopZebraScanner();
                    Common common = GlobalContext.getInstance().getNonSerializeBarcodeList().get(poss);
                    DialogUtils.showNonSerializedDialog(ShipRTIActivity.this, common, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = poss;
                            Common common = (Common) v.getTag();
                            // rtiString is replaced with the item's name before the request is
                            // built, so the shipment is recorded under the item name rather than
                            // the scanned barcode.
                            rtiString = GlobalContext.getInstance().getNonSerializeBarcodeList().get(pos).name;
                            requestForShipRTI(common.id, common.qty);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel re-arms the scanner. With doNotPromptNSQuantity set, the
                            // scanned value is cleared as well.
                            startZebraScanner();
                            if (pref.getBoolean("doNotPromptNSQuantity")) {
                                edtRTI.setText("");
                            }
                        }
                    }, getString(R.string.barcode_s_is_non_serialized_shipped));
                }
            } else {
                requestForShipRTI(skuId, edtQuantity.getText().toString().trim());
            }
        } else {
            // Invalid form: the message is shown and the scanner restarts once the user
            // acknowledges it.
            DialogUtils.showFailureDialog(ShipRTIActivity.this, errorMessage, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Fetches the locations this user may ship to, using the access code, user, device and home
     * location from preferences. The reply arrives in successResponse under
     * REQ_LOCATIONS_ALLOWED_SHIP, or in errorResponse or noInternetConnection.
     */
    private void requestForShipLocation() {
        // The loading dialog stays up until parseLocationAllowedList or one of the error handlers
        // hides it.
        showLoadingDialog(false);
        LocationsAllowedShipRequest locationsAllowedShipRequest = new LocationsAllowedShipRequest();
        locationsAllowedShipRequest.accessCode = pref.getString("ACCESS_ID");
        locationsAllowedShipRequest.message = "";
        locationsAllowedShipRequest.moduleName = "ShipASN_Mobile";
        locationsAllowedShipRequest.pageName = "LocationsAllowedShip_Mobile";
        locationsAllowedShipRequest.userName = pref.getString("USER_NAME");

        locationsAllowedShipRequest.deviceId = pref.getString("DEVICE_ID");
        locationsAllowedShipRequest.locationId = pref.getString("LOCATION_ID");

        RequestBody requestBody = new RequestBody();
        requestBody.setLocationsAllowedShipRequest(locationsAllowedShipRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> locationsAllowedShipRequestCall = GlobalContext.wsEndPointListener.requestLocationsAllowedShip(requestEnvelope);
        new WSClient();
        WSClient.request(ShipRTIActivity.this, WSUtils.REQ_LOCATIONS_ALLOWED_SHIP, locationsAllowedShipRequestCall, this);
    }

    /**
     * Builds and sends one ship request from rtiString, the BOL text and locationId, plus the
     * given sku and quantity. Example: a serialized RTI with no item chosen goes out with skuId
     * "0" and quantity "0". The scanner is stopped first so that no scan arrives while the request
     * is pending.
     */
    private void requestForShipRTI(String skuID, String quant) {
        stopZebraScanner();
        ShipRTIRequest shipRTIRequest = new ShipRTIRequest();
        shipRTIRequest.accessCode = pref.getString("ACCESS_ID");
        shipRTIRequest.message = "";
        shipRTIRequest.moduleName = "ShipASN_Mobile";
        shipRTIRequest.pageName = "ShipASN_Mobile";
        shipRTIRequest.userName = pref.getString("USER_NAME");

        shipRTIRequest.deviceId = pref.getString("DEVICE_ID");
        shipRTIRequest.locationId = pref.getString("LOCATION_ID");
        shipRTIRequest.rti = rtiString;
        shipRTIRequest.supplierBOL = edtBol.getText().toString().trim();
        shipRTIRequest.toLocationId = locationId;

        // Empty quantity and sku values are sent as "0" rather than as blank fields.
        if (TextUtils.isEmpty(quant)) {
            shipRTIRequest.quantity = "0";
        } else {
            shipRTIRequest.quantity = quant;
        }
        if (TextUtils.isEmpty(skuID)) {
            shipRTIRequest.skuId = "0";
        } else {
            shipRTIRequest.skuId = skuID;
        }

        RequestBody requestBody = new RequestBody();
        requestBody.setShipRTIRequest(shipRTIRequest);


        // Offline: the serialized request body is stored with the counter entry, and no network
        // call is made. The follow-up that parseShipRTI would do is therefore done here.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SHIP_RTI", rtiString, quant, StaticUtils.getObjectToString(requestBody));
            // Non-Zebra or RFID devices: Alien and RFID devices continue the RFID batch, and other
            // devices show the offline dialog. A Zebra barcode device simply clears the RTI field
            // and re-arms the scanner.
            if (!isZebraDevice() || isRFIDDevice()) {
                if (isAlienDevice() || isRFIDDevice()) {
                    // No session means a single item, so only the field is cleared. A cursor equal
                    // to the size means the batch is done and is reset; otherwise the next entry
                    // is submitted.
                    if (rfidLocalArrayList.size() == 0) {
                        edtRTI.setText("");
                    } else if (rfidLocalArrayList.size() == arrayCount) {
                        edtRTI.setText("");
                        resetRFIDData();
                    } else {
                        performRFIDSubmit();
                    }

                } else {
                    DialogUtils.showOfflineDialog(ShipRTIActivity.this, String.format(getString(R.string.success_ship), rtiString), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            edtRTI.setText("");
                            startZebraScanner();
                        }
                    });
                }
            } else {
                startZebraScanner();
                edtRTI.setText("");
            }

        } else {
            // Online: the loader stays visible until a response handler hides it. The counter is
            // increased with an empty payload, and the final status is recorded later through
            // updateRTIStatus.
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> shipRTIRequestCall = GlobalContext.wsEndPointListener.requestShipRTI(requestEnvelope);
            new WSClient();
            WSClient.request(ShipRTIActivity.this, WSUtils.REQ_SHIP_RTI, shipRTIRequestCall, this);
            increaseRTICounter("SHIP_RTI", rtiString, quant, "");
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Dispatches each reply by the request code it was sent with; each code has its own
        // parser.
        switch (requestCode) {
            case WSUtils.REQ_LOCATIONS_ALLOWED_SHIP:
                parseLocationAllowedList(response);
                break;

            case WSUtils.REQ_SHIP_RTI:
                parseShipRTI(response);
                break;
        }
    }

    /**
     * An empty message means success. The list is stored in GlobalContext for reuse, bound to the
     * dropdown, and the scanner started. On failure the scanner starts only after the dialog is
     * acknowledged.
     */
    private void parseLocationAllowedList(Object response) {
        hideLoadingDialog();
        LocationListResponse locationListResponse = new LocationListResponse((String) response);
        if (TextUtils.isEmpty(locationListResponse.message)) {
            GlobalContext.getInstance().setLocationList(locationListResponse.commonArrayList);
            setShipLocationAdapter();
            startZebraScanner();
        } else {
            DialogUtils.showFailureDialog(ShipRTIActivity.this, locationListResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * An empty message means success, and the status for rtiString is recorded. RFID devices
     * either finish the batch or submit the next entry, other non-Zebra devices show a success
     * dialog that clears the form, and a Zebra barcode device clears the form and re-arms at once.
     */
    private void parseShipRTI(Object response) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("SHIP_RTI", rtiString, true, null);
            if (!isZebraDevice() || isRFIDDevice()) {
                if (isAlienDevice() || isRFIDDevice()) {
                    if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                        hideLoadingDialog();
                        clearField();
                        resetRFIDData();
                    } else {
                        performRFIDSubmit();
                    }
                } else {
                    DialogUtils.showSuccessDialog(ShipRTIActivity.this, String.format(getString(R.string.success_ship), rtiString), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearField();
                        }
                    });
                }
            } else {
                clearField();
                startZebraScanner();
            }
        } else {
            // Failure: the server message is recorded against rtiString, an alert sounds and the
            // item fields are cleared.
            updateRTIStatus("SHIP_RTI", rtiString, false, commonResponse.message);
            playAlertSound();
            clearField();
            // An empty list means a single item, so the message is shown. A cursor at the list
            // size means the batch is finished; otherwise the next entry is submitted, so one
            // rejected entry does not stop the rest.
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(ShipRTIActivity.this, commonResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * Location and BOL are kept, so the next item ships to the same place under the same BOL.
     * Emptying edtRTI and the item field also empties rtiString and skuId through their watchers.
     */
    private void clearField() {
        edtRTI.setText("");
        edtQuantity.setText("");
        autocompleteNonBarcode.setText("");
    }

    /**
     * Only ship requests record a failed status. Errors from the location request also reach the
     * dialog branch below, because no RFID batch is running then.
     */
    @Override
    public void errorResponse(int requestCode, Throwable th) {
        if (requestCode == WSUtils.REQ_SHIP_RTI) {
            updateRTIStatus("SHIP_RTI", rtiString, false, th.getMessage());
            clearField();
        }

        // Same three-way outcome as a server rejection in parseShipRTI: show the error, finish the
        // batch, or go on to the next entry.
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(ShipRTIActivity.this, th.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
        if (requestCode == WSUtils.REQ_SHIP_RTI) {
            updateRTIStatus("SHIP_RTI", rtiString, false, getString(R.string.internet_connection_not_available));
        }
        if (arrayCount > 0) {
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(ShipRTIActivity.this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    /**
     * The counter is refreshed on every return from another screen, whatever the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showCounter("SHIP_RTI");
        if (resultCode == RESULT_OK) {
            if (requestCode == 901) {
                // The returned value passes through edtRTI's watcher into rtiString, then goes
                // through the normal validation and submit path.
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
            }
        }
    }

    @Override
    public void handleTagdata(TagData[] tagData) {

        if (tagData != null) {
            for (int index = 0; index < tagData.length; index++) {
                addZebraTag(tagData[index]);
            }
        }


    }

    /**
     * Zebra counterpart of addTag, using getTagID and getPeakRSSI. Its grouping, duplicate and
     * dialog rules are the same, so a change to one method must be made in both.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (epcArrayList.contains(tag.getTagID()) && isDecodeEPC) {
                    return;
                }

                epcArrayList.add(tag.getTagID());
                epcScanCount++;
                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }

                String rti = "";
                String epcStandards = "";
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                    rti = decodeTag.getBarcode();
                    epcStandards = decodeTag.getEpcStandards();
                }

                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        if (rfid.rti.equals(rti)) {
                            for (RFID r : rfid.rfidArrayList) {
                                if (r.epc.equals(tag.getTagID())) {
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                    return;
                                }

                            }
                            RFID rfid1 = new RFID();
                            rfid1.epcStandard = epcStandards;
                            rfid1.epc = tag.getTagID();
                            rfid.rssi = Math.round(tag.getPeakRSSI());
                            rfid.rfidArrayList.add(rfid1);
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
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
                if (isDecodeEPC) {
                    RFID rfid1 = new RFID();
                    rfid1.epc = tag.getTagID();
                    rfid1.epcStandard = epcStandards;
                    rfid.rti = rti;
                    rfid.rfidArrayList.add(rfid1);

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
     * Runs on the UI thread because it is called from the handler's trigger callback. An invalid
     * form shows its message; a valid form opens the pending-session dialog when entries were
     * collected.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorMessage = checkValidation();
                boolean isValidationFail = true;
                if (!TextUtils.isEmpty(errorMessage)) {
                    isValidationFail = false;
                }
                if (isValidationFail) {
                    if (rfidLocalArrayList.size() > 0) {
                        showPendingSessionDialog();
                    } else {
                        // With no entries but exactly one recorded EPC, that EPC is cleared from
                        // epcArrayList, so a later read of the same tag is not filtered as a
                        // duplicate.
                        if (epcArrayList.size() == 1) {
                            if (isDecodeEPC) {
                                decodeTag.decode(epcArrayList.get(0), isEncryptBarcode, isRawEPC);
                                decodeTag.getBarcode();
                            }
                            epcArrayList.clear();
                        }

                    }
                } else {
                    DialogUtils.showFailureDialog(ShipRTIActivity.this, errorMessage, null);
                }
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Same three-part test used in onCreate to create rfidHandler. The result of reconnecting
        // the handler is logged.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(ShipRTIActivity.this).getBoolean("SCAN_METHOD")) {
            Log.d("RFID connection" + rfidHandler.onResume());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(ShipRTIActivity.this).getBoolean("SCAN_METHOD")) {
            // The Bluetooth RFID handler is paused together with the activity, under the same
            // test.
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Alien devices release their barcode scanner; RFID Zebra devices destroy the Bluetooth
        // handler.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(ShipRTIActivity.this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }

    }

    /**
     * Pulls the decoded text out of an EMDK scan off the UI thread. If a collection holds several
     * items, the last one's data is kept. A null or failed collection yields "", which makes
     * performScan only re-arm the scanner.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            String scan = "";
            ScanDataCollection scanDataCollection = params[0];
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : scanData) {
                    scan = data.getData();
                }
            }
            return scan;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(final String scan) {
            // onPostExecute runs on the UI thread; the text is normalized the same way as in
            // onBarcodeRead before routing.
            performScan(StaticUtils.getText(scan));
        }
    }

    /**
     * Applies the "WAVE_Reusables" EMDK profile with the GET flag in the background; initZybra
     * passes a one-element array as extra data.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... params) {
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);

            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    // On success the default barcode device is bound, and every scan collection is
                    // handed to a new AsyncDataUpdate. The hardware trigger is used to scan.
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            //Hand the scanned data to AsyncDataUpdate
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    // Scanning starts only if the location list is already loaded; otherwise
                    // parseLocationAllowedList starts it once the locations arrive.
                    if (autoCompleteAdapter != null && autoCompleteAdapter.getCommonArrayList().size() > 0) {
                        startZebraScanner();
                    } else {
                        stopZebraScanner();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Log the error
                Log.e("Profile initialize failed.");
            }
        }
    }
}
