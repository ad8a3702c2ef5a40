/*
 * Ships returnable items to a chosen destination location, either as serialized RTI barcodes or as
 * a non-serialized SKU with a quantity, and reports each shipment to the web service or, when
 * offline, hands the serialized request to increaseRTICounter. Input comes from the Zebra EMDK
 * barcode scanner, a Zebra RFID reader through RFIDHandlerForBluethooth2, an Alien scanner, a
 * camera scan screen or typing, and every path ends in performSubmit, which validates the form and
 * calls requestForShipByLocation. RFID reads collect in rfidLocalArrayList while the trigger is
 * held. On release a pending-session dialog lists them, and once it is confirmed performRFIDSubmit
 * ships the checked entries one at a time, each response handler calling it again until arrayCount
 * reaches the list size. The destination list is cached in GlobalContext and fetched first when it
 * is missing or empty.
 */
package com.elnenia.reusablesmobilev2.functional;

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
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesShipByLocationActivity;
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
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTITransactionOnlyRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Screen controller for shipping by location; it implements the RFID handler callbacks, so Zebra
 * RFID reads and trigger presses arrive in handleTagdata and handleTriggerPress.
 */
public class ShipByLocationActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {
    @BindView(R.id.autocompleteLocation)
    AppAutoCompleteTextView autocompleteLocation;
    @BindView(R.id.autocompleteNonBarcode)
    AppAutoCompleteTextView autocompleteNonBarcode;
    @BindView(R.id.txtShip)
    AppTextView txtShip;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    @BindView(R.id.llNonBarcode)
    LinearLayout llNonBarcode;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    /**
     * Suggestions for the non-serialized item field, built from GlobalContext's non-serialized
     * barcode list; the item-click listener indexes into its list by the clicked position.
     */
    NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;


    /**
     * Read by the trigger-key handlers, which act on the RFID keys only while this is true.
     */
    boolean isWSCallingDone = true;
    /**
     * Location suggestions, replaced by setShipLocationAdapter once the list is available; its
     * size also decides in ProcessProfileAsyncTask whether the barcode scanner starts.
     */
    private CommonAutoCompleteAdapter autoCompleteAdapter;
    /**
     * Id of the picked destination. Every edit of the location text empties it and only a dropdown
     * pick sets it, so typed text that was never picked fails validation.
     */
    private String locationId = "";
    /**
     * Id of the picked non-serialized item, emptied and set under the same rules as locationId.
     */
    private String skuId = "";
    /**
     * Copied from preferences in initComponent. isDecodeEPC switches RFID grouping between decoded
     * barcodes and raw EPCs; the other two are passed through to DecodeTag.decode.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC;
    private DecodeTag decodeTag;
    /**
     * epcScanCount counts accepted reads for the pending dialog. arrayCount is the index of the
     * next rfidLocalArrayList entry performRFIDSubmit will take, and it equals the list size once
     * every entry has been taken.
     */
    private int epcScanCount = 0, arrayCount = 0;
    /**
     * The value sent as rti. It is set from the RTI field, a non-serialized pick, the current RFID
     * entry, or the item chosen in the non-serialized dialog.
     */
    private String rtiString = "";


    /**
     * EPCs accepted so far. In decode mode it filters out repeat reads; in raw mode repeats are
     * still appended.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Non-null only while the pending-session dialog is open. The tag handlers push counts and the
     * list to it, and showPendingSessionDialog checks for null so it never opens a second dialog.
     */
    private IPendingSessionListener pendingSessionListener;
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * The RFID session. In decode mode it holds one entry per decoded barcode with its EPCs in an
     * inner list; in raw mode it holds one entry per EPC with a read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initComponent, which attaches listeners to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_by_location);
        ButterKnife.bind(this);
        initComponent();
        // Zebra devices hide the camera button and use either the RFID handler (RFID hardware with
        // the SCAN_METHOD preference on) or the EMDK barcode scanner. Alien devices start their
        // own scanner. Any other device keeps the camera button as its scan source.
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
     * Initialize ZYBRA scanner module*/
    private void initZybra() {
        try {
            // getEMDKManager returns at once and the manager arrives later in onOpened, which
            // loads the scanner profile in the background. The scanner therefore exists only after
            // ProcessProfileAsyncTask succeeds.
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;
                        if (mEmdkManager != null) {
                            profileManager = (ProfileManager) mEmdkManager
                                    .getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            // new String[1] holds one null element and becomes the extra-data
                            // argument of processProfile.
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else
                            Log.e("emdkManager null @ initZybra");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    // Releases the closed manager and clears the reference so it is not used again
                    // here.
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

    private void performScan(final String result) {
        // Runs on the UI thread so it can be called from scanner callbacks. A non-empty scan fills
        // edtRTI in serialized mode or edtQuantity otherwise, then submits. An empty result, such
        // as a failed EMDK read passed on by AsyncDataUpdate, only re-arms the Zebra scanner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    if (checkbox.isChecked())
                        edtRTI.setText(result);
                    else
                        edtQuantity.setText(result);
                    performSubmit();
                } else
                    startZebraScanner();

            }
        });
    }

    /**
     * Barcode scanner call back method*/
    @Override
    public void onBarcodeRead(String result) {
        // Normalizes the raw barcode through StaticUtils.getText before it is shown or submitted.
        result = StaticUtils.getText(result);
        performScan(result);
        playCaptureSound();
    }

    /**
     * Alien RFID scanner call back*/
    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }

    /**
     * Process and manage RFID tags
     */
    public void addTag(final Tag tag) {
        // Reads with an empty EPC are dropped before any list or counter changes.
        if(tag.getEPC().isEmpty())
            return;

        // All session changes run on the UI thread, the same thread that updates the pending
        // dialog's views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // In decode mode an EPC already seen is ignored entirely; in raw mode this
                // condition is always true, so every read goes on. Example: one tag read three
                // times gives epcScanCount 1 with decoding on and 3 with it off.
                if(!(epcArrayList.contains(tag.getEPC()) && isDecodeEPC))
                {
                    epcArrayList.add(tag.getEPC());
                    epcScanCount++;
                    if(pendingSessionListener !=null)
                        pendingSessionListener.onScanRFID(epcScanCount);

                    String tempBarcode = "", tempStandard = "";
                    if (isDecodeEPC) {
                        // decode stores its result in the helper, which is then read back through
                        // getBarcode and getEpcStandards, so these calls must stay in this order.
                        decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                        tempBarcode = decodeTag.getBarcode();
                        tempStandard = decodeTag.getEpcStandards();
                    }

                    // Looks for an existing entry, by decoded barcode in decode mode or by EPC in
                    // raw mode. A match updates that entry and returns, which skips the new-entry
                    // code and the capture sound.
                    for (RFID rfid : rfidLocalArrayList) {

                        if (isDecodeEPC) {
                            if (rfid.rti.equals(tempBarcode)) {
                                boolean isEPCExist = false;
                                for (RFID rfidInner : rfid.rfidArrayList) {
                                    if (rfidInner.epc.equals(tag.getEPC())) {
                                        isEPCExist = true;
                                        break;
                                    }
                                }
                                // Two different EPCs that decode to the same barcode share one
                                // entry, and each EPC is recorded once in its inner list. The
                                // entry's RSSI is the latest read's, rounded.
                                if (!isEPCExist) {
                                    RFID rfidInner = new RFID();
                                    rfidInner.epcStandard = tempStandard;
                                    rfidInner.epc = tag.getEPC();

                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(rfidInner);

                                    if(pendingSessionListener !=null)
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    return;
                                } else {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if(pendingSessionListener !=null)
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    return;
                                }
                            }
                        } else {
                            // Raw mode counts repeated reads of the same EPC on its entry; three
                            // reads of one tag leave count at 3.
                            if (rfid.epc.equals(tag.getEPC())) {
                                rfid.rssi = Math.round(tag.getRSSI());
                                rfid.count++;
                                if(pendingSessionListener !=null)
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                return;
                            }
                        }
                    }


                    // No match was found, so a new entry is made. It starts checked, so
                    // performRFIDSubmit ships it unless its isChecked is cleared.
                    RFID rfid = new RFID();
                    if (isDecodeEPC) {

                        RFID rfidInner = new RFID();
                        rfidInner.epc = tag.getEPC();
                        rfidInner.epcStandard = tempStandard;

                        rfid.rti = tempBarcode;
                        rfid.rfidArrayList.add(rfidInner);
                    } else {
                        rfid.count = 1;
                        rfid.epc = tag.getEPC();
                    }

                    rfid.rssi = Math.round(tag.getRSSI());
                    rfid.isChecked = true;
                    rfidLocalArrayList.add(rfid);
                    if(pendingSessionListener !=null)
                        pendingSessionListener.onNewSession(rfidLocalArrayList);

                    // The capture sound plays only when a new entry is added, never for repeat
                    // reads.
                    playCaptureSound();

                }
            }
        });
    }

    /**
     * Display list of captured pending session list
     * */
    private void showPendingSessionDialog() {
        // The null check stops a second dialog opening while one is showing. The dialog returns
        // the listener that later reads are pushed to.
        if(pendingSessionListener ==null) {
            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Discards the whole session.
                    resetRFIDData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the listener first lets a later trigger release open a fresh
                    // dialog. Shipping starts only if the dialog is found on the button's tag.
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
     * Returns the RFID session to empty: both counters, both lists and the dialog listener. Called
     * when a session is discarded, and when performRFIDSubmit or a response handler finds every
     * entry handled.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;
    }

    /**
     * Ships the session one entry at a time: it takes the entry at arrayCount, advances the index,
     * and either submits the entry or, if it is unchecked, recurses to the next. The response
     * handlers call it again after each reply. Example with three entries, the second unchecked:
     * index 0 is submitted and arrayCount becomes 1. After the reply, index 1 is skipped and index
     * 2 is submitted, leaving arrayCount at 3. The next reply sees 3 equal to the size and resets.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {

            RFID rfid = rfidLocalArrayList.get(arrayCount);
            arrayCount++;
            if(rfid.isChecked)
            {
                // The value submitted is the decoded barcode in decode mode and the raw EPC
                // otherwise.
                rtiString = isDecodeEPC? rfid.rti : rfid.epc;
                performSubmit();
            }else
            performRFIDSubmit();
        } else {
            // Past the end: clears the session and hides the loading dialog.
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Returns an empty string when the form can be submitted, otherwise the message to show.
     * Serialized mode needs only a picked location. Non-serialized mode also needs a picked item
     * and a quantity that is neither blank nor the literal 0.
     */
    private String checkValidation() {
        if (autocompleteLocation.getText().toString().trim().length() == 0)
            return getString(R.string.please_select_location);
        else if (TextUtils.isEmpty(locationId))
            return getString(R.string.please_select_valid_location);
        else if (checkbox.isChecked()) {

        } else {
            if (autocompleteNonBarcode.getText().toString().trim().length() == 0)
                return getString(R.string.please_select_nonbarcode);
            else if (TextUtils.isEmpty(skuId))
                return getString(R.string.please_select_valid_nonbarcode);
            else if (edtQuantity.getText().toString().trim().length() == 0)
                return getString(R.string.please_enter_quantity);
            else if(edtQuantity.getText().toString().trim().equalsIgnoreCase("0"))
                return getString(R.string.zero_is_not_valid_quantity);
        }
        return "";
    }



    // Key codes 139 and 280 are the RFID trigger keys
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits the start to the first key-down of a press. The keys are
        // handled here only in serialized mode with SCAN_METHOD on, and the form is validated
        // before the Alien reader starts.
        if ((keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0 && isWSCallingDone && checkbox.isChecked() ) {
            if (pref.getBoolean("SCAN_METHOD")) {
                String validation = checkValidation();
                if (TextUtils.isEmpty(validation))
                    startAlienRFIDScanner();
                else
                    DialogUtils.showFailureDialog(this, validation, null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release the Alien reader stops even if validation fails. The collected reads are
        // offered in the pending dialog only when the form is valid.
        if ((keyCode == 139 || keyCode == 280) && isWSCallingDone && checkbox.isChecked() ) {
            if (pref.getBoolean("SCAN_METHOD")) {
                stopAlienRFIDScanner();
                String validation = checkValidation();
                if (TextUtils.isEmpty(validation))
                    showPendingSessionDialog();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads preferences on every resume, so later key, submit and request code reads current
        // settings.
        pref=AppPreferences.getInstance(this);
    }

    private void initComponent() {
        // Sets up the adapters, the RFID flags and lists, the mode checkbox and all field
        // listeners, then loads the destination list. The lists are created here, before onCreate
        // creates any scanner, because addTag and addZebraTag use them without null checks.
        initTopbar();
        showCounter("SHIP_BY_LOCATION");
        autoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        decodeTag=new DecodeTag();
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC =pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();
        // HIDE_NS hides the checkbox, so the user cannot switch modes.
        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }
        // nonSerialDefault starts the screen in non-serialized mode.
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            setView();
            isStartScanAllowed = false;
        }
        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps rtiString in step with the RTI field, whether the text was typed or
                // scanned, so the value shipped is what the field shows.
                rtiString = s.toString().trim();
                setEnableDisableButton();
            }
        });

        autocompleteLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates the picked id, and only a dropdown pick sets it again. The
                // picked text is written before the click arrives, so the id set in the click
                // listener survives this reset.
                locationId = "";
                setEnableDisableButton();
            }
        });

        autocompleteNonBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the item text drops both the picked SKU and the name held in rtiString.
                skuId = "";
                rtiString = "";
                setEnableDisableButton();
            }
        });

        edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableDisableButton();
            }
        });

        autocompleteLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Takes the id at the clicked position of the adapter's list, then moves focus on
                // to the RTI field.
                locationId = autoCompleteAdapter.getCommonArrayList().get(position).id;
                autocompleteLocation.setSelection(0);
                edtRTI.requestFocus();
                setEnableDisableButton();
            }
        });

        autocompleteNonBarcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                skuId = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                // The item's name doubles as the rti value sent with the non-serialized shipment.
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                autocompleteNonBarcode.setSelection(0);
                edtQuantity.requestFocus();
                setEnableDisableButton();
            }
        });

        autocompleteLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving the field with text but no picked id clears that text; see
                // checkSelection.
                if (!hasFocus)
                    checkSelection();
            }
        });

        autocompleteNonBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus)
                    checkSelection();
            }
        });

        setNonBarcodeAdapter();
        // Fetches the location list from the service when the cached list is null or empty.
        // Otherwise it uses the cached list and starts the scanner at once.
        if (GlobalContext.getInstance().getLocationList() == null) {
            requestForShipLocation();

        } else {
            if (GlobalContext.getInstance().getLocationList().size() == 0) {
                requestForShipLocation();
            } else {
                setShipLocationAdapter();
                startZebraScanner();
            }
        }
    }

    private void setShipLocationAdapter() {
        autoCompleteAdapter = new CommonAutoCompleteAdapter(this, GlobalContext.getInstance().getLocationList());
        autocompleteLocation.setAdapter(autoCompleteAdapter);
        // A threshold of 1 shows suggestions after the first typed character.
        autocompleteLocation.setThreshold(1);
    }

    private void setEnableDisableButton() {
        // Enables Ship only on whether the fields hold text; whether ids were picked is left to
        // checkValidation at submit.
        if(checkbox.isChecked())
            txtShip.setEnabled((autocompleteLocation.getText().toString().trim().length() > 0
                    && edtRTI.getText().toString().trim().length() > 0));
        else
            txtShip.setEnabled((autocompleteLocation.getText().toString().trim().length() > 0
                    && autocompleteNonBarcode.getText().toString().trim().length() > 0
                    && edtQuantity.getText().toString().trim().length() > 0));

    }
    private void checkSelection() {
        // Clears text that does not match a picked entry. The item field is checked only in
        // non-serialized mode, where it is visible.
        if (TextUtils.isEmpty(locationId))
            autocompleteLocation.setText("");

        if (!checkbox.isChecked()) {
            if (TextUtils.isEmpty(skuId))
                autocompleteNonBarcode.setText("");
        }
    }

    @OnClick({R.id.checkbox, R.id.imgDropdownNonBarcode, R.id.imgDropdown, R.id.txtShip, R.id.imgScanner, R.id.rlMainLayout})
    @Override
    public void onClick(View view) {
        // Each message path stops the Zebra scanner before showing its dialog and restarts it from
        // the dialog's button, so scanning is paused while the message is up.
        switch (view.getId()) {
            case R.id.checkbox:
                setView();
                break;

            case R.id.imgDropdown:
                if (autoCompleteAdapter.getCount() > 0)
                    autocompleteLocation.showDropDown();
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.imgDropdownNonBarcode:
                if (nonBarcodeAutoAdapter.getCount() > 0)
                    autocompleteNonBarcode.showDropDown();
                else {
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

            case R.id.txtShip:
                performSubmit();
                break;

            case R.id.imgScanner:
                // Clears unpicked text before leaving for the camera screen.
                checkSelection();
                // The camera screen is used only when the device has a camera and is not an Alien
                // device; otherwise a message is shown.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToContinuesScan();
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            default:
                super.onClick(view);
        }
    }

    private void navigateToContinuesScan() {
        Intent intent = new Intent(this, ContinuesShipByLocationActivity.class);
        intent.putExtra("locationId", locationId);
        // Request code 901 must match the case in onActivityResult, which submits the scanned
        // value.
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void setNonBarcodeAdapter() {
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autocompleteNonBarcode.setAdapter(nonBarcodeAutoAdapter);
        autocompleteNonBarcode.setThreshold(1);
    }

    /**
     * Switches between the serialized layout (RTI field, scanner allowed and started) and the
     * non-serialized layout (item and quantity, scanner stopped). Entered values are cleared first
     * so nothing typed in one mode is submitted in the other.
     */
    private void setView() {
        clearSuccessData();
        if (checkbox.isChecked()) {
            isStartScanAllowed=true;
            startZebraScanner();
            llCheckRti.setVisibility(View.VISIBLE);
            llNonBarcode.setVisibility(View.GONE);
            edtQuantity.setVisibility(View.GONE);
        } else {
            isStartScanAllowed=false;
            stopZebraScanner();
            llCheckRti.setVisibility(View.GONE);
            llNonBarcode.setVisibility(View.VISIBLE);
            edtQuantity.setVisibility(View.VISIBLE);
        }
    }

    private void clearSuccessData() {
        edtRTI.setText("");
        autocompleteNonBarcode.setText("");
        edtQuantity.setText("");
    }

    private void performSubmit() {
        // In serialized mode StaticUtils.checkRTI looks up rtiString. A negative result ships it
        // as a serialized RTI with quantity 0. A non-negative one is a position in GlobalContext's
        // non-serialized list, and a dialog for that item opens; its confirm button carries a
        // Common with the id and quantity to ship. Non-serialized mode ships skuId with the typed
        // quantity.
        String validation = checkValidation();
        if (TextUtils.isEmpty(validation)) {

            if (checkbox.isChecked()) {
                int pos = StaticUtils.checkRTI(rtiString);
                if (pos < 0)
                    requestForShipByLocation(skuId, "0");
                else {
                    stopZebraScanner();
                    DialogUtils.showNonSerializedDialog(ShipByLocationActivity.this, GlobalContext.getInstance().getNonSerializeBarcodeList().get(pos), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common common = (Common) v.getTag();
                            // The confirmed shipment uses the item's name as rti instead of the
                            // scanned text.
                            rtiString = GlobalContext.getInstance().getNonSerializeBarcodeList().get(pos).name;
                            requestForShipByLocation(common.id, common.qty);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                            // Cancel re-arms the scanner; with doNotPromptNSQuantity on it also
                            // clears the scanned value.
                            if (pref.getBoolean("doNotPromptNSQuantity"))
                                edtRTI.setText("");
                        }
                    }, getString(R.string.barcode_s_is_non_serialized_shipped_by_location));
                }

            } else
                requestForShipByLocation(skuId, edtQuantity.getText().toString().trim());
        } else
            DialogUtils.showFailureDialog(ShipByLocationActivity.this, validation, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
    }

    private void requestForShipLocation() {
        // Builds the allowed-destinations request from the saved session values and sends it. The
        // reply arrives in successResponse under REQ_LOCATIONS_ALLOWED_SHIP and is handled by
        // parseLocationAllowedList.
        showLoadingDialog(false);
        LocationsAllowedShipRequest locationsAllowedRequest = new LocationsAllowedShipRequest();
        locationsAllowedRequest.accessCode = pref.getString("ACCESS_ID");
        locationsAllowedRequest.message = "";
        locationsAllowedRequest.moduleName = "ShipASN_Mobile";
        locationsAllowedRequest.pageName = "LocationsAllowedShip_Mobile";
        locationsAllowedRequest.userName = pref.getString("USER_NAME");
        locationsAllowedRequest.deviceId = pref.getString("DEVICE_ID");
        locationsAllowedRequest.locationId = pref.getString("LOCATION_ID");

        RequestBody requestBody = new RequestBody();
        requestBody.setLocationsAllowedShipRequest(locationsAllowedRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationsAllowedShip(requestEnvelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_LOCATIONS_ALLOWED_SHIP, call, this);
    }

    private void requestForShipByLocation(String skuId, String qtyString) {
        // Builds one shipment from rtiString and locationId plus the given SKU and quantity, each
        // sent as "0" when empty. For example, a serialized scan that checkRTI does not find, with
        // no item picked, goes out with skuId "0" and quantity "0".
        ShipRTITransactionOnlyRequest shipRTITransactionOnlyRequest = new ShipRTITransactionOnlyRequest();
        shipRTITransactionOnlyRequest.accessCode = pref.getString("ACCESS_ID");
        shipRTITransactionOnlyRequest.message = "";
        shipRTITransactionOnlyRequest.moduleName = "ShipRTITransactionOnly_Mobile";
        shipRTITransactionOnlyRequest.pageName = "ShipRTITransactionOnly_Mobile";
        shipRTITransactionOnlyRequest.userName = pref.getString("USER_NAME");
        shipRTITransactionOnlyRequest.deviceId = pref.getString("DEVICE_ID");
        shipRTITransactionOnlyRequest.locationId = pref.getString("LOCATION_ID");
        shipRTITransactionOnlyRequest.rti = rtiString;
        shipRTITransactionOnlyRequest.toLocationId = locationId;
        if (TextUtils.isEmpty(qtyString))
            shipRTITransactionOnlyRequest.quantity = "0";
        else
            shipRTITransactionOnlyRequest.quantity = qtyString;

        if (TextUtils.isEmpty(skuId))
            shipRTITransactionOnlyRequest.skuId = "0";
        else
            shipRTITransactionOnlyRequest.skuId = skuId;

        RequestBody requestBody = new RequestBody();
        requestBody.setShipRTITransactionOnlyRequest(shipRTITransactionOnlyRequest);
        // Offline, the serialized request goes to increaseRTICounter and no call is made, so the
        // RFID chain has to be advanced here rather than by a response handler. Plain Zebra
        // devices re-arm the scanner, RFID-capable devices continue or finish the session, and
        // other devices show a dialog.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SHIP_BY_LOCATION", rtiString, qtyString, StaticUtils.getObjectToString(requestBody));
            if (isZebraDevice() && !isRFIDDevice()) {
                startZebraScanner();
                edtRTI.setText("");
            } else if (isAlienDevice() || isRFIDDevice()) {
                if (rfidLocalArrayList.size() == 0)
                    edtRTI.setText("");
                else {
                    // arrayCount equal to the size means the last entry has just been handled.
                    if (rfidLocalArrayList.size() == arrayCount){
                        edtRTI.setText("");
                        resetRFIDData();
                    }
                    else
                        performRFIDSubmit();
                }
            } else {
                DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_ship), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edtRTI.setText("");
                    }
                });
            }
        } else {
            // Online, the scanner is paused and a loading dialog stays up until
            // parseShipByLocation, errorResponse or noInternetConnection runs. The counter is
            // raised here with an empty request string.
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipRTITransactionOnly(requestEnvelope);
            new WSClient();
            WSClient.request(this, WSUtils.REQ_SHIP_BY_LOCATION, call, this);
            increaseRTICounter("SHIP_BY_LOCATION", rtiString, qtyString, "");
        }
    }

    @Override
    public void successResponse(int requestCode, Object result) {
        // Routes a reply by the request code passed to WSClient.request.
        switch (requestCode) {
            case WSUtils.REQ_SHIP_BY_LOCATION:
                parseShipByLocation(result);
                break;

            case WSUtils.REQ_LOCATIONS_ALLOWED_SHIP:
                parseLocationAllowedList(result);
                break;
        }
    }

    /**
     * Parse location list*/
    private void parseLocationAllowedList(Object result) {
        hideLoadingDialog();
        LocationListResponse locationListResponse = new LocationListResponse((String) result);
        // An empty message means success. The list is cached in GlobalContext so a later visit to
        // this screen skips the fetch.
        if (TextUtils.isEmpty(locationListResponse.message)) {
            GlobalContext.getInstance().setLocationList(locationListResponse.commonArrayList);
            setShipLocationAdapter();
            startZebraScanner();
        } else {
            DialogUtils.showFailureDialog(this, locationListResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Parse ship by location response */
    private void parseShipByLocation(Object result) {
        hideLoadingDialog();
        // Records the result for rtiString through updateRTIStatus, then either re-arms for the
        // next scan or, in an RFID session, moves on to the next entry.
        CommonResponse commonResponse = new CommonResponse((String) result);
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("SHIP_BY_LOCATION", rtiString, true, null);
            if (isZebraDevice() && !isRFIDDevice()) {
                clearField();
                startZebraScanner();
            } else if (isAlienDevice() || isRFIDDevice()) {
                // Either there is no session, as with manual entry on an RFID device, or the last
                // entry has just been answered, so the session is finished and reset; otherwise
                // the next entry is shipped.
                if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    clearField();
                    resetRFIDData();
                    startZebraScanner();
                } else
                    performRFIDSubmit();
            } else {
                DialogUtils.showSuccessDialog(this, String.format(getString(R.string.success_ship), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearField();
                    }
                });
            }
        } else {
            updateRTIStatus("SHIP_BY_LOCATION", rtiString, false, commonResponse.message);
            playAlertSound();
            clearField();
            // A failure does not stop an RFID session. Outside a session the error is shown;
            // inside one the chain continues without a dialog, so each entry's failure is recorded
            // only through updateRTIStatus.
            if(rfidLocalArrayList.size()==0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startZebraScanner();
                    }
                });
            }else{
                if (rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    resetRFIDData();
                } else
                    performRFIDSubmit();
            }
        }
    }

    /**
     * Clear all fields*/
    private void clearField() {
        edtRTI.setText("");
        edtQuantity.setText("");
        autocompleteNonBarcode.setText("");
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // Only a failed shipment is recorded. The session handling below runs for either request
        // code and continues or finishes an RFID session the same way a reply would.
        if (requestCode == WSUtils.REQ_SHIP_BY_LOCATION) {
            updateRTIStatus("SHIP_BY_LOCATION", rtiString, false, t.getMessage());
            clearField();
        }
        if(rfidLocalArrayList.size()==0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, t.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }else{
            if (rfidLocalArrayList.size() == arrayCount) {
                hideLoadingDialog();
                resetRFIDData();
            } else
                performRFIDSubmit();
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // A missing connection during a shipment abandons the whole RFID session, whereas a failed
        // reply moves on to the next entry.
        if (requestCode == WSUtils.REQ_SHIP_BY_LOCATION) {
            updateRTIStatus("SHIP_BY_LOCATION", rtiString, false, getString(R.string.internet_connection_not_available));
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showCounter("SHIP_BY_LOCATION");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 901:
                    // The camera screen returns the scanned text under the data extra. It is
                    // normalized and submitted like a hardware scan.
                    String result = data.getStringExtra("data");
                    result = StaticUtils.getText(result);
                    edtRTI.setText(result);
                    performSubmit();
                    break;
            }
        }
    }

    /**
     * Process and manage Zebra RFID tags*/
    private void addZebraTag(final TagData tag) {

        // Same grouping as addTag, applied to Zebra TagData: the tag ID serves as the EPC and the
        // peak RSSI, rounded, as the signal value.
        if(tag.getTagID().isEmpty())
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(!(epcArrayList.contains(tag.getTagID()) && isDecodeEPC))
                {
                    epcArrayList.add(tag.getTagID());
                    epcScanCount++;
                    if(pendingSessionListener !=null)
                        pendingSessionListener.onScanRFID(epcScanCount);

                    String tempBarcode = "", tempStandard = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        tempBarcode = decodeTag.getBarcode();
                        tempStandard = decodeTag.getEpcStandards();
                    }

                    for (RFID rfid : rfidLocalArrayList) {

                        if (isDecodeEPC) {
                            if (rfid.rti.equals(tempBarcode)) {
                                boolean isEPCExist = false;
                                for (RFID rfidInner : rfid.rfidArrayList) {
                                    if (rfidInner.epc.equals(tag.getTagID())) {
                                        isEPCExist = true;
                                        break;
                                    }
                                }
                                if (!isEPCExist) {
                                    RFID rfidInner = new RFID();
                                    rfidInner.epcStandard = tempStandard;
                                    rfidInner.epc = tag.getTagID();

                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    rfid.rfidArrayList.add(rfidInner);

                                    if(pendingSessionListener !=null)
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    return;
                                } else {
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    if(pendingSessionListener !=null)
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    return;
                                }
                            }
                        } else {
                            if (rfid.epc.equals(tag.getTagID())) {
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                                rfid.count++;
                                if(pendingSessionListener !=null)
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                return;
                            }
                        }
                    }


                    RFID rfid = new RFID();
                    if (isDecodeEPC) {

                        RFID rfidInner = new RFID();
                        rfidInner.epc = tag.getTagID();
                        rfidInner.epcStandard = tempStandard;

                        rfid.rti = tempBarcode;
                        rfid.rfidArrayList.add(rfidInner);
                    } else {
                        rfid.count = 1;
                        rfid.epc = tag.getTagID();
                    }

                    rfid.rssi = Math.round(tag.getPeakRSSI());
                    rfid.isChecked = true;
                    rfidLocalArrayList.add(rfid);
                    if(pendingSessionListener !=null)
                        pendingSessionListener.onNewSession(rfidLocalArrayList);

                    playCaptureSound();

                }
            }
        });
    }

    @Override
    public void handleTagdata(TagData[] tagData) {
        // Each tag in the batch is processed on its own; a null batch is ignored.
        if (tagData != null)
            for (int j = 0; j < tagData.length; j++)
                addZebraTag(tagData[j]);
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        // Holding the trigger runs inventory; releasing it stops inventory and offers what was
        // read.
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
     * Runs after a Zebra RFID trigger release. A valid form with grouped reads opens the
     * pending-session dialog; an invalid form shows the validation message and keeps the reads.
     */
    private void performScan(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String validation = checkValidation();
                if (TextUtils.isEmpty(validation)) {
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
                } else
                    DialogUtils.showFailureDialog(ShipByLocationActivity.this, validation, null);
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Uses the same condition under which onCreate created rfidHandler.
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
        // Alien devices stop their barcode scanner; the Zebra RFID handler is destroyed under the
        // condition that created it.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }

    /**
     * Extracts the text of an EMDK scan in the background. On a successful result the last item's
     * data is kept; a null or failed collection yields an empty string, which performScan treats
     * as a cue to restart the scanner.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {
        @Override
        protected String doInBackground(ScanDataCollection... params) {
            ScanDataCollection scanDataCollection = params[0];
            String dataStr = "";
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                for (ScanDataCollection.ScanData data : scanDataCollection.getScanData()) {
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
     * Applies the named scanner profile in the background. On success it gets the default barcode
     * device, routes that device's reads through AsyncDataUpdate and sets a hardware trigger.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {
        @Override
        protected EMDKResults doInBackground(String... params) {
            return profileManager
                    .processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET,
                            params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    // Starts the scanner only when locations are already loaded; otherwise
                    // parseLocationAllowedList starts it once the list arrives.
                    if (autoCompleteAdapter == null || autoCompleteAdapter.getCommonArrayList().size() <= 0)
                        stopZebraScanner();
                    else
                        startZebraScanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("Profile initialize failed.");
            }
        }
    }
}
