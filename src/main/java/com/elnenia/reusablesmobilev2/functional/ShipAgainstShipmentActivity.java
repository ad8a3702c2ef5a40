/*
 * Runs the screen for shipping returnable items against an existing shipment (BOL). The user picks
 * a ship-to location and an open shipment, then ships serialized RTIs (typed, barcode- or
 * camera-scanned, or read by RFID) or non-serialized items by SKU and quantity, and can mark the
 * shipment complete. Online, startup runs a chain of web-service calls, each started by the parser
 * of the one before, with results cached in GlobalContext; every reply comes back through
 * successResponse, errorResponse or noInternetConnection and is routed by request id. Offline mode
 * swaps the location and BOL dropdowns for a typed BOL field and stores each ship request with
 * increaseRTICounter instead of sending it. Batched RFID reads are grouped in rfidLocalArrayList
 * and submitted one entry per request, with each reply advancing the arrayCount cursor.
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

import androidx.appcompat.widget.AppCompatSpinner;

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
import com.elnenia.reusablesmobilev2.adapters.DropDownAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesShipAgainstShipmentScanActivity;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.RFID;
import com.elnenia.reusablesmobilev2.models.ShipmentTruck;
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
import com.elnenia.reusablesmobilev2.wsutils.request.DockDoorListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetFilteredListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationsAllowedShipRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipMethodListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTINoTrailerScannerRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentCompleteRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentOpenListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentTrailerInfoCreateShipmentOptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.DockDoorListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.GetFilteredListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ShipMethodListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ShipmentOpenListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ShipmentTrailerInfoResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements ResponseHandlerInterface so RFIDHandlerForBluethooth2 can push tag batches and
 * trigger events here. Fields used without a declaration in this class, such as pref,
 * mEmdkManager, profileManager, scanner and isStartScanAllowed, are inherited from BaseActivity or
 * one of its ancestors.
 */
public class ShipAgainstShipmentActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The SKU detail screen
     * is started with a literal 100, which onActivityResult has no branch for.
     */
    private final static int REQUEST_CONTINUES_SCAN = 1001;
    private final static int REQUEST_BOL_SCAN = 1002;
    private final static int REQUEST_SHIPMENT_FIELDS = 1003;

    @BindView(R.id.txtDetials)
    AppTextView txtDetail;
    @BindView(R.id.txtTruck)
    AppTextView txtTruck;
    @BindView(R.id.txtShip)
    AppTextView txtShip;
    @BindView(R.id.txtComplete)
    AppTextView txtComplete;
    @BindView(R.id.autocompleteShipToLocation)
    AppAutoCompleteTextView autocompleteShipToLocation;
    @BindView(R.id.spinnerBOL)
    AppCompatSpinner spinnerBOL;
    @BindView(R.id.edtBol)
    AppEditText edtBol;
    @BindView(R.id.imgDropdownBOL)
    ImageView imgDropdownBOL;
    @BindView(R.id.imgBolScanner)
    ImageView imgBolScanner;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.imgRTIScanner)
    ImageView imgRTIScanner;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    @BindView(R.id.llNonBarcode)
    LinearLayout llNonBarcode;
    @BindView(R.id.autocompleteNonBarcode)
    AppAutoCompleteTextView autocompleteNonBarcode;
    @BindView(R.id.imgDropdownNonBarcode)
    ImageView imgDropdownNonBarcode;
    @BindView(R.id.llShiptolocation)
    LinearLayout llShiptolocation;
    @BindView(R.id.imgCompleteOverlay)
    ImageView imgCompleteOverlay;
    @BindView(R.id.llMain)
    LinearLayout llMain;

    /**
     * Gates the trigger-key RFID handling in onKeyDown and onKeyUp; it starts true and nothing in
     * this class changes it.
     */
    boolean isWSCallingDone = true;

    /**
     * Set once any child screen returns a result. reInitEMDK is also set then, and it makes the
     * next onResume release and rebuild the EMDK scanner instead of just restarting it.
     */
    boolean onActivityResult = false;
    boolean reInitEMDK = false;
    /**
     * Starts with an empty list so the ship-location dropdown button can call getCount before the
     * location list has loaded; setShipLocationAdapter replaces it once the data exists.
     */
    private CommonAutoCompleteAdapter commonAutoCompleteAdapter;
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    /**
     * Empty means no ship-to location is resolved yet. Any edit of the location text clears it. It
     * is set again by a dropdown pick, by the name match in checkValidation, or by a trailer-info
     * reply.
     */
    private String locationId = "";
    /**
     * The selected shipment id; empty means none. Online it is set from the spinner, a scan or a
     * trailer-info reply; offline it mirrors the edtBol text.
     */
    private String bol = "";
    /**
     * Position 0 always holds a placeholder entry, so real shipments start at position 1, and a
     * list size above 1 means at least one open shipment is loaded. Offline mode never creates
     * this adapter.
     */
    private DropDownAdapter bolAdapter;
    /**
     * Carrier, ship method, trailer and dock door for the current shipment. It is replaced whole
     * by a trailer-info reply or by the result of the field dialog.
     */
    private ShipmentTruck shipmentTruck;
    /**
     * Id of the chosen non-serialized item. Any text change resets it, so only a pick from the
     * dropdown can set it, and checkValidation rejects free-typed text.
     */
    private String skuId;

    /**
     * Preference flags read once in initComponent. isDecodeEPC switches RFID grouping from one
     * entry per raw EPC with a read count to one entry per decoded RTI that holds its EPCs.
     */
    boolean isDecodeEPC;
    boolean isRawEPC;
    boolean isEncryptBarcode;
    private DecodeTag decodeTag;
    /**
     * Every EPC accepted during the current RFID session. It is used to skip repeat EPCs when
     * decoding is on and to drive epcScanCount.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Grouped RFID results for the session. The pending-session dialog shows them, and
     * performRFIDSubmit sends them one at a time.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Shipment fields that come from the field dialog or a trailer-info reply. typeId must be
     * non-empty to pass checkValidation.
     */
    private String pickupId = "", typeId = "", type = "", reference = "", stop = "";
    /**
     * Each flag makes its field required: pickupId when isPickup, reference when isReference, stop
     * when isStop.
     */
    private boolean isPickup = false, isReference = false, isStop = false;
    /**
     * Non-null while the pending-session dialog is open. Tag reads push live counts and lists
     * through it, and a non-null value stops a second dialog from opening.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * Set when the chosen spinner entry has id "0", so that after its trailer info arrives the
     * open-shipment list is loaded again.
     */
    private boolean shipmentCreated = false;
    /**
     * epcScanCount counts accepted reads shown in the dialog. arrayCount is the next index of
     * rfidLocalArrayList to submit, and reaching its size ends the batch.
     */
    private int epcScanCount = 0, arrayCount = 0;
    /**
     * Created only on RFID-capable Zebra devices with SCAN_METHOD on. The lifecycle methods check
     * the same condition before they touch it.
     */
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * The value sent as rti in each ship request. It comes from the edtRTI text watcher, the
     * chosen non-barcode item name, or the RFID entry being submitted.
     */
    private String rtiString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_against_shipment);
        ButterKnife.bind(this);
        // initComponent must run after ButterKnife.bind because it reads and wires the bound
        // views, and before scanner setup, whose callbacks use the adapters and lists it creates.
        initComponent();
        Log.e("ShipAgainsShipment onCreate " );
        // These devices scan in hardware, so the camera scan icons are hidden.
        if (isZebraDevice()) {
            imgRTIScanner.setVisibility(View.GONE);
            imgBolScanner.setVisibility(View.GONE);
            // With SCAN_METHOD on, an RFID-capable device reads tags through the Bluetooth RFID
            // handler instead of the EMDK barcode scanner.
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            } else {
                initZybra();
            }
        } else if(isAlienDevice())
        {
            initAlienScanner();
            imgRTIScanner.setVisibility(View.GONE);
            imgBolScanner.setVisibility(View.GONE);
        }
    }


    /**
     * EMDK setup is asynchronous. getEMDKManager returns at once, and only the later onOpened
     * callback gets the profile manager and starts ProcessProfileAsyncTask, which attaches the
     * barcode scanner. The statusCode logged below only tells whether the request was accepted.
     */
    private void initZybra() {
        try {
            EMDKResults emdkResults = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;
                        if (mEmdkManager != null) {
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            // The one-element array carries a single null entry as the extra-data
                            // argument that doInBackground passes to processProfile.
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else {
                            Log.e("emdkManager null @ initZybra");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    // Releases and clears the manager so later code does not use a closed
                    // instance; a fresh initZybra call is needed to scan again.
                    if (mEmdkManager != null) {
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });

            if (emdkResults.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends a decoded barcode down the same path as EMDK scan data, after cleaning it with
     * StaticUtils.getText, and then plays the capture sound.
     */
    @Override
    public void onBarcodeRead(String data) {
        performScan(StaticUtils.getText(data));
        playCaptureSound();
    }

    /**
     * Decides what a scan means. Offline, it is the BOL while edtBol is empty and an item after
     * that. Online, it is the BOL while the spinner is on its placeholder and an item after that.
     * For a BOL, the first "BOL" is removed from the upper-cased text and the rest must be a
     * number. For example, "bol123" gives "123" and passes, "BOL12.5" gives "12.5" and passes, and
     * "ABC" fails.
     */
    private void performScan(String data) {
        // Posted to the UI thread because the method reads and writes views.
        runOnUiThread(new Runnable() {
            public void run() {
                if (pref.getBoolean("IS_OFFLINE")) {
                    // Offline item scans are validated before anything is written. A failure shows
                    // a dialog and restarts the scanner when it is closed.
                    if (edtBol.getText().toString().trim().length() > 0) {
                        String validation = checkValidation();
                        if (TextUtils.isEmpty(validation)) {
                            // The checkbox picks the meaning of the scan: checked puts it in the
                            // RTI field (serialized), unchecked puts it in the quantity field.
                            if (checkbox.isChecked()) {
                                edtRTI.setText(data);
                            } else {
                                edtQuantity.setText(data);
                            }
                            // performSubmit validates again and sends; the text set just above has
                            // already updated rtiString through the edtRTI watcher.
                            performSubmit();
                        } else {
                            DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, validation, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                }
                            });
                        }
                    } else {
                        bol = data.trim().toUpperCase().replaceFirst("BOL", "");
                        if (bol.matches("\\d+(?:\\.\\d+)?")) {
                            edtBol.setText(bol);
                            startZebraScanner();
                        } else {
                            DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.invalid_shipment), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                }
                            });
                        }
                    }
                } else {
                    // An empty scan only restarts the scanner and leaves the form as it is.
                    if (!TextUtils.isEmpty(data)) {
                        if (spinnerBOL.getSelectedItemPosition() == 0) {
                            bol = data.trim().toUpperCase().replaceFirst("BOL", "");
                            if (bol.matches("\\d+(?:\\.\\d+)?")) {
                                // The spinner is moved to the scanned BOL only when real shipments
                                // are loaded. Trailer info is requested either way, and its parser
                                // reloads the open list when only the placeholder exists.
                                if (bolAdapter.getList().size() > 1) {
                                    int position = getBOLPosition();
                                    if (position >= 0) {
                                        spinnerBOL.setSelection(position);
                                    }
                                }
                                requestForShipmentTrailerInfo();
                            } else {
                                // The scanner is stopped while the error dialog is open. Closing
                                // the dialog restarts it and returns the spinner to the
                                // placeholder.
                                stopZebraScanner();
                                DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.invalid_shipment), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startZebraScanner();
                                        spinnerBOL.setSelection(0);
                                    }
                                });
                            }
                        } else {
                            // The spinner already holds a shipment, so the scan is an item, routed
                            // by the checkbox as in the offline branch.
                            if (checkbox.isChecked()) {
                                edtRTI.setText(data);
                            } else {
                                edtQuantity.setText(data);
                            }
                            performSubmit();
                        }
                    } else {
                        startZebraScanner();
                    }
                }
            }
        });
    }

    /**
     * For key codes 139 and 280, only the first press (repeat count 0) starts Alien RFID
     * inventory, and only when SCAN_METHOD is on and the form passes validation; otherwise the
     * reason is shown. Returning true consumes the key so the default handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == 139 || keyCode == 280)
                && event.getRepeatCount() == 0 && isWSCallingDone && pref.getBoolean("SCAN_METHOD")) {
            String valid = checkValidation();
            if (TextUtils.isEmpty(valid)) {
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(this, valid, null);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Releasing the same keys stops inventory and, if the form is still valid, opens the
     * pending-session dialog with the reads gathered while the key was held.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == 139 || keyCode == 280)
                && isWSCallingDone && pref.getBoolean("SCAN_METHOD")) {
            stopAlienRFIDScanner();
            String valid = checkValidation();
            if (TextUtils.isEmpty(valid)) {
                showPendingSessionDialog();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Alien reader callback; it hands each tag to addTag.
     */
    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }


    /**
     * Groups Alien tag reads into rfidLocalArrayList on the UI thread. With decoding on, a repeat
     * EPC is ignored, and a new EPC is decoded to an RTI and stored under the entry with that RTI.
     * With decoding off, each raw EPC has one entry and repeat reads raise its count. For example,
     * decoding off with EPC A read three times gives one entry with count 3 and epcScanCount 3.
     * Decoding on with EPCs A and B both decoding to RTI X gives one entry for X holding two child
     * EPCs.
     */
    public void addTag(final Tag tag) {
        // Reads with an empty EPC are dropped before any state changes.
        if (tag.getEPC().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The read is skipped only when decoding is on and the EPC was seen before. With
                // decoding off, every read gets through so the per-EPC count can grow.
                if (!(epcArrayList.contains(tag.getEPC()) && isDecodeEPC)) {
                    epcArrayList.add(tag.getEPC());
                    epcScanCount++;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }
                    String rti = "", epcStandard = "";
                    if (isDecodeEPC) {
                        // decode stores its result inside decodeTag, so the getters must be read
                        // right after it and before the next tag is decoded.
                        decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                        rti = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }
                    boolean isRFIDExist = false;
                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            if (rfid.rti.equals(rti)) {
                                isRFIDExist = true;
                                boolean isEpcExist = false;
                                for (RFID rfid1 : rfid.rfidArrayList) {
                                    if (rfid1.epc.equals(tag.getEPC())) {
                                        isEpcExist = true;
                                        break;
                                    }
                                }
                                if (!isEpcExist) {
                                    RFID rfid1 = new RFID();
                                    rfid1.epcStandard = epcStandard;
                                    rfid1.epc = tag.getEPC();
                                    // Signal strength is kept on the parent RTI entry, so it shows
                                    // the latest read of any of its EPCs.
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(rfid1);
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }
                                // Returning here ends the runnable, so the capture sound below
                                // plays only when a brand-new entry is created.
                                return;
                            }
                        } else {
                            if (rfid.epc.equals(tag.getEPC())) {
                                isRFIDExist = true;
                                rfid.rssi = Math.round(tag.getRSSI());
                                rfid.count = rfid.count + 1;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        }
                    }
                    if (!isRFIDExist) {
                        RFID rfid = new RFID();
                        if (isDecodeEPC) {
                            RFID rfid1 = new RFID();
                            rfid1.epc = tag.getEPC();
                            rfid1.epcStandard = epcStandard;
                            rfid.rti = rti;
                            rfid.rfidArrayList.add(rfid1);
                        } else {
                            rfid.count = 1;
                            rfid.epc = tag.getEPC();
                        }
                        rfid.rssi = Math.round(tag.getRSSI());
                        // New entries start checked, so performRFIDSubmit sends them unless the
                        // user unchecks them in the pending-session dialog.
                        rfid.isChecked = true;
                        rfidLocalArrayList.add(rfid);
                        if (pendingSessionListener != null) {
                            pendingSessionListener.onNewSession(rfidLocalArrayList);
                        }
                        playCaptureSound();
                    }
                }
            }
        });
    }

    /**
     * Opens the pending-session dialog once; while it is open, pendingSessionListener is non-null
     * and later calls do nothing. The first button clears the whole session. The second takes the
     * dialog from the button's tag, dismisses it and starts the batch submit. The listener is
     * cleared first so later reads do not update a closed dialog.
     */
    private void showPendingSessionDialog() {
        if (pendingSessionListener == null) {
            pendingSessionListener = DialogUtils.showPendingSessionList(ShipAgainstShipmentActivity.this, rfidLocalArrayList, epcScanCount,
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
     * Ends an RFID session: counters, cursor, both lists and the dialog listener all go back to
     * their start state, ready for the next trigger.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;
    }

    /**
     * Walks rfidLocalArrayList with the arrayCount cursor. It skips unchecked entries by calling
     * itself, sends one checked entry, and returns; the reply handler calls it again to continue.
     * For example, with three entries and the second unchecked: the first call sends entry 0
     * (cursor 1); after the reply, entry 1 is skipped and entry 2 is sent (cursor 3); that reply
     * sees size equal to cursor and resets. The final else branch only runs when the cursor has
     * already passed the end.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            arrayCount++;
            if (rfid.isChecked) {
                // A decoded entry ships under its RTI and a raw entry under its EPC. Both use "0"
                // for SKU and quantity, as a serialized ship.
                rtiString = isDecodeEPC ? rfid.rti : rfid.epc;
                requestShipRTINoTrailerScanner("0", "0");
                return;
            } else {
                performRFIDSubmit();
            }
        } else {
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Sets up the screen in both modes. It reads the decode flags and creates the RFID lists,
     * wires every text watcher and picker, and derives isPickup from the cached pickup list, where
     * a missing or empty list means false. The online branch also loads or reuses the ship-to
     * locations and puts a placeholder-only BOL adapter in the spinner.
     */
    private void initComponent() {
        initTopbar();
        showCounter("SHIP_AGAINST_SHIPMENT");
        shipmentTruck = new ShipmentTruck();
        decodeTag = new DecodeTag();
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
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
                rtiString = s.toString().trim();
                setShipEnableDisable();
            }
        });
        if (GlobalContext.getInstance().getPickupLocationList() == null) {
            isPickup = false;
        } else if (GlobalContext.getInstance().getPickupLocationList().size() > 0) {
            isPickup = true;
        } else if (GlobalContext.getInstance().getPickupLocationList().size() == 0) {
            isPickup = false;
        }
        shipmentTruck = new ShipmentTruck();
        commonAutoCompleteAdapter = new CommonAutoCompleteAdapter(ShipAgainstShipmentActivity.this, new ArrayList<Common>());
        // Offline there are no location or shipment lists. The BOL is typed or scanned into
        // edtBol, the overlay covers the complete action, and the Truck action is enabled only
        // while the BOL text is non-empty.
        if (pref.getBoolean("IS_OFFLINE")) {
            imgCompleteOverlay.setVisibility(View.VISIBLE);
            edtBol.setVisibility(View.VISIBLE);
            llShiptolocation.setVisibility(View.GONE);
            txtDetail.setVisibility(View.GONE);
            spinnerBOL.setVisibility(View.GONE);
            imgDropdownBOL.setVisibility(View.GONE);
            edtBol.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    bol = s.toString().trim();
                    txtTruck.setEnabled(!TextUtils.isEmpty(bol));
                    setShipEnableDisable();
                }
            });
        } else {
            // Creating and adding bolAdapter to the BOL dropdown
            if (GlobalContext.getInstance().getLocationList() == null) {
                // An empty or missing cached list starts the full web-service chain, which also
                // loads carriers, ship methods, dock doors, pickup locations and shipment types.
                requestForShipLocation();
            } else if (GlobalContext.getInstance().getLocationList().size() == 0) {
                requestForShipLocation();
            } else {
                setShipLocationAdapter();
            }
            // The spinner starts with only the placeholder, so no shipment can be picked until a
            // location is chosen and its open shipments load.
            ArrayList<Common> commonArrayList = new ArrayList<>();
            Common common = new Common();
            common.name = getString(R.string.bol);
            commonArrayList.add(0, common);
            bolAdapter = new DropDownAdapter(ShipAgainstShipmentActivity.this, commonArrayList);
            spinnerBOL.setAdapter(bolAdapter);
            spinnerBOL.setSelection(0);

            // Focusing the BOL spinner without a resolved location shows an error. Closing it
            // clears the location field, focuses it and restarts the scanner.
            spinnerBOL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && TextUtils.isEmpty(locationId)) {
                        StaticUtils.hideKeyBoard(ShipAgainstShipmentActivity.this);
                        stopZebraScanner();
                        DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.please_select_valid_ship_to_location), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                autocompleteShipToLocation.setText("");
                                autocompleteShipToLocation.requestFocus();
                                startZebraScanner();
                            }
                        });
                    }
                }
            });
            // Setting the listeners for autocomplete ship and BOL field
            autocompleteShipToLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit, including setText from code, drops the resolved location id. Code
                    // that sets both the text and the id must set the text first.
                    locationId = "";
                    // When a shipment was selected, its actions are disabled because the location
                    // it belonged to has just changed.
                    if (spinnerBOL.getSelectedItemPosition() > 0) {
                        txtDetail.setEnabled(false);
                        txtTruck.setEnabled(false);
                        txtComplete.setEnabled(false);
                    }
                    setShipEnableDisable();
                }
            });
            autocompleteShipToLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id is read from the adapter's current list at the clicked position, then
                    // the BOL is reset and that location's open shipments are loaded.
                    locationId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                    spinnerBOL.setSelection(0);
                    autocompleteShipToLocation.setSelection(0);
                    requestForShipmentOpenList(true);
                    hideFocus();
                }
            });

            // Gaining focus wipes the location and returns the BOL to the placeholder, so picking
            // a new location always starts clean.
            autocompleteShipToLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        autocompleteShipToLocation.setText("");
                        spinnerBOL.setSelection(0);
                    }
                }
            });
            // Calls to setSelection elsewhere also reach this listener when the position changes.
            // Choosing a real shipment enables its actions and loads its trailer info; returning
            // to the placeholder clears bol and disables them.
            spinnerBOL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        bol = ((DropDownAdapter) parent.getAdapter()).getList().get(position).id;
                        if (bol.equals("0")) {
                            shipmentCreated = true;
                        }
                        txtDetail.setEnabled(true);
                        txtTruck.setEnabled(true);
                        txtComplete.setEnabled(true);
                        requestForShipmentTrailerInfo();
                    } else {
                        bol = "";
                        txtDetail.setEnabled(false);
                        txtTruck.setEnabled(false);
                        txtComplete.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // An autocomplete pick replaces the field text first, which fires the watcher below
            // and blanks skuId and rtiString; this listener then sets both from the chosen item.
            autocompleteNonBarcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    skuId = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                    rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                    autocompleteNonBarcode.setSelection(0);
                    edtQuantity.requestFocus();
                    setShipEnableDisable();
                }
            });

            // Leaving the field without a valid pick clears the typed text, so only dropdown
            // choices can stay in it.
            autocompleteNonBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (TextUtils.isEmpty(skuId)) {
                            autocompleteNonBarcode.setText("");
                        }
                    }
                }
            });

            // Any typing cancels the current item, so the user has to pick from the dropdown again
            // before shipping.
            autocompleteNonBarcode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    skuId = "";
                    rtiString = "";
                    setShipEnableDisable();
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
                    setShipEnableDisable();
                }
            });
        }
        // Making the checkbox invisible
        if (pref.getBoolean("HIDE_NS")) {
            checkbox.setVisibility(View.GONE);
        }
        // The non-barcode adapter is set in both modes, although its listeners are only wired in
        // the online branch.
        setNonBarcodeAdapter();
        // With nonSerialDefault set, the screen opens in quantity mode, unchecks serialized mode
        // and stops the scanner from being started.
        if (pref.getBoolean("nonSerialDefault")) {
            showNonSerialized();
            checkbox.setChecked(false);
            isStartScanAllowed = false;
        }
    }

    /**
     * A threshold of 1 shows suggestions after the first typed character. The list comes from
     * GlobalContext's non-serialized barcode cache, the same list performSubmit indexes.
     */
    private void setNonBarcodeAdapter() {
        // Set the non barcode adapter
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(ShipAgainstShipmentActivity.this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autocompleteNonBarcode.setAdapter(nonBarcodeAutoAdapter);
        autocompleteNonBarcode.setThreshold(1);
    }

    /**
     * Rebuilt from GlobalContext's cached location list, both when the cache exists at startup and
     * after the location request returns.
     */
    private void setShipLocationAdapter() {
        // Set the ship location adapter
        commonAutoCompleteAdapter = new CommonAutoCompleteAdapter(ShipAgainstShipmentActivity.this, GlobalContext.getInstance().getLocationList());
        autocompleteShipToLocation.setAdapter(commonAutoCompleteAdapter);
        autocompleteShipToLocation.setThreshold(1);
    }

    /**
     * Moves focus to the main layout, away from the location field, whose focus listener clears it
     * on the next gain of focus.
     */
    private void hideFocus() {
        llMain.requestFocus();
    }


    // Validation to making the ship button enable and disable
    private void setShipEnableDisable() {
        if (autocompleteShipToLocation.getText().toString().trim().length() > 0 || pref.getBoolean("IS_OFFLINE")) {
            if (bol.length() > 0 && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(shipmentTruck.method)
                    && !TextUtils.isEmpty(shipmentTruck.carrier)) {
                if (checkbox.isChecked() && rtiString.length() == 0) {
                    txtShip.setEnabled(false);
                } else if (!checkbox.isChecked() && TextUtils.isEmpty(edtQuantity.getText().toString())) {
                    txtShip.setEnabled(false);
                } else if (!checkbox.isChecked() && edtQuantity.getText().toString().trim().equalsIgnoreCase("0")) {
                    txtShip.setEnabled(false);
                } else {
                    if (isPickup && pickupId.equals("")) {
                        txtShip.setEnabled(false);
                    } else {
                        if (isStop) {
                            txtShip.setEnabled(!TextUtils.isEmpty(stop));
                            return;
                        }
                        if (isReference) {
                            txtShip.setEnabled(!TextUtils.isEmpty(reference));
                            return;
                        }
                        txtShip.setEnabled(true);
                    }
                }

            } else {
                txtShip.setEnabled(false);
            }
        } else {
            txtShip.setEnabled(false);
        }
    }

    /**
     * Empties all item inputs and focuses the one for the current mode, ready for the next item.
     */
    private void clearData() {
        edtRTI.setText("");
        autocompleteNonBarcode.setText("");
        edtQuantity.setText("");
        if (checkbox.isChecked())
            edtRTI.requestFocus();
        else
            autocompleteNonBarcode.requestFocus();
    }

    /**
     * Serialized mode shows the RTI row and hides the non-barcode row, after the inputs are
     * emptied.
     */
    private void showSerialized() {
        clearData();
        llCheckRti.setVisibility(View.VISIBLE);
        llNonBarcode.setVisibility(View.GONE);
    }

    /**
     * Quantity mode shows the non-barcode row and hides the RTI row, after the inputs are emptied.
     */
    private void showNonSerialized() {
        clearData();
        llCheckRti.setVisibility(View.GONE);
        llNonBarcode.setVisibility(View.VISIBLE);
    }

    /**
     * ButterKnife routes the listed view ids here. Ids with no case of their own go to the
     * superclass handler.
     */
    @Override
    @OnClick({R.id.imgDropdownShipLocation, R.id.imgDropdownBOL, R.id.imgBolScanner, R.id.txtDetials,
            R.id.txtTruck, R.id.txtShip, R.id.imgRTIScanner, R.id.checkbox, R.id.imgDropdownNonBarcode, R.id.rlMainLayout, R.id.txtComplete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDropdownShipLocation:
                // The location dropdown opens only if the adapter has entries; otherwise the
                // scanner is paused while a no-data dialog is shown.
                if (commonAutoCompleteAdapter.getCount() > 0) {
                    autocompleteShipToLocation.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.imgDropdownBOL:
                // The BOL dropdown needs a resolved location and at least one real shipment; a
                // count of 1 means the adapter holds only the placeholder.
                if (!TextUtils.isEmpty(locationId)) {
                    if (bolAdapter.getCount() > 1) {
                        spinnerBOL.performClick();
                    } else {
                        stopZebraScanner();
                        DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startZebraScanner();
                            }
                        });
                    }
                } else {
                    StaticUtils.hideKeyBoard(ShipAgainstShipmentActivity.this);
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.please_select_valid_ship_to_location), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autocompleteShipToLocation.requestFocus();
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.imgDropdownNonBarcode:
                if (nonBarcodeAutoAdapter.getCount() > 0) {
                    autocompleteNonBarcode.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.imgBolScanner:
                // Camera scanning needs a camera feature and is not offered on Alien devices;
                // otherwise an error dialog is shown.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToSimpleScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            case R.id.txtDetials:
                navigateToShipmentSkuDetail();
                break;

            case R.id.txtTruck:
                navigateToShipmentFieldDialog();
                break;

            case R.id.txtComplete:
                // Completing asks for confirmation first. Yes sends the complete request; No only
                // restarts the scanner.
                if (!TextUtils.isEmpty(bol)) {
                    stopZebraScanner();
                    DialogUtils.showDialog(ShipAgainstShipmentActivity.this, getString(R.string.are_you_sure_you_want_to_complete_this_shipment), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestForShipmentComplete();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    }, false, null, getString(R.string.yes), getString(R.string.no));
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.please_select_bol), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            // Ship runs the same validate-and-send path as a scan.
            case R.id.txtShip:
                performSubmit();
                break;

            case R.id.imgRTIScanner:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToContinuesScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;

            // Checking turns on serialized mode and lets the scanner start. Unchecking stops the
            // scanner and blocks restarts while quantity mode is active.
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

            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(ShipAgainstShipmentActivity.this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    /**
     * Passes the current shipment fields and requirement flags to the field dialog; the edited
     * values return through REQUEST_SHIPMENT_FIELDS.
     */
    private void navigateToShipmentFieldDialog() {
        Intent ii = new Intent(ShipAgainstShipmentActivity.this, ShipAgainstShipmentFieldDialogActivity.class);
        ii.putExtra("shipmentTruck", shipmentTruck);
        ii.putExtra("typeId", typeId);
        ii.putExtra("type", type);
        ii.putExtra("pickupId", pickupId);
        ii.putExtra("reference", reference);
        ii.putExtra("stop", stop);
        ii.putExtra("isPickup", isPickup);
        ii.putExtra("isReference", isReference);
        ii.putExtra("isStop", isStop);
        startActivityForResult(ii, REQUEST_SHIPMENT_FIELDS);
    }

    /**
     * Opens the SKU list for the current shipment id.
     */
    private void navigateToShipmentSkuDetail() {
        Intent i = new Intent(ShipAgainstShipmentActivity.this, ShipmentSKUListActivity.class);
        i.putExtra("shipmentId", bol);
        startActivityForResult(i, 100);
    }

    /**
     * Online with no resolved location, locationId is set to "0" in the field itself, so later
     * checkValidation calls treat the location as resolved. The continuous scanner gets all
     * shipment fields, and its scanned value returns through REQUEST_CONTINUES_SCAN.
     */
    private void navigateToContinuesScan() {
        if (TextUtils.isEmpty(locationId) && !pref.getBoolean("IS_OFFLINE")) {
            locationId = "0";
        }
        Intent ii = new Intent(ShipAgainstShipmentActivity.this, ContinuesShipAgainstShipmentScanActivity.class);
        ii.putExtra("locationId", locationId);
        ii.putExtra("bol", bol);
        ii.putExtra("trailer", shipmentTruck.trailer);
        ii.putExtra("carrier", shipmentTruck.carrier);
        ii.putExtra("dock", shipmentTruck.dockdoor);
        ii.putExtra("method", shipmentTruck.method);
        ii.putExtra("typeId", typeId);
        ii.putExtra("type", type);
        ii.putExtra("pickupId", pickupId);
        ii.putExtra("reference", reference);
        ii.putExtra("stop", stop);
        ii.putExtra("isPickupRequired", isPickup);
        startActivityForResult(ii, REQUEST_CONTINUES_SCAN);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Validates, then ships. In serialized mode StaticUtils.checkRTI returns an index into the
     * non-serialized barcode list, or a negative value. A match opens a quantity dialog whose
     * confirm button carries the chosen item in its tag, and that item's id and quantity are sent.
     * No match sends the RTI with "0" for SKU and quantity. Quantity mode sends skuId and the
     * trimmed quantity.
     */
    private void performSubmit() {
        String valid = checkValidation();
        if (TextUtils.isEmpty(valid)) {
            if (checkbox.isChecked()) {
                int position = StaticUtils.checkRTI(rtiString);
                if (position >= 0) {
                    stopZebraScanner();
                    Common common = GlobalContext.getInstance().getNonSerializeBarcodeList().get(position);
                    DialogUtils.showNonSerializedDialog(ShipAgainstShipmentActivity.this, common, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Common common = (Common) v.getTag();
                                    requestShipRTINoTrailerScanner(common.id, common.qty);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                    // With doNotPromptNSQuantity set, cancelling also empties the
                                    // RTI field.
                                    if (pref.getBoolean("doNotPromptNSQuantity")) {
                                        edtRTI.setText("");
                                    }
                                }
                            },
                            getString(R.string.barcode_s_is_non_serialized_shipped_against_shipped));
                } else {
                    requestShipRTINoTrailerScanner("0", "0");
                }
            } else {
                requestShipRTINoTrailerScanner(skuId, edtQuantity.getText().toString().trim());
            }
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, valid, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    private String checkValidation() {
        // Typed location text is resolved to an id by a case-insensitive exact name match; when
        // nothing matches, the field is cleared. Once resolved here, the later checks still run in
        // this same call.
        if (TextUtils.isEmpty(locationId) && !pref.getBoolean("IS_OFFLINE")) {
            ArrayList<Common> list = commonAutoCompleteAdapter.getCommonArrayListAll();
            Common locationObject = getCommonObject(list, autocompleteShipToLocation.getText().toString().trim());
            if (locationObject != null) {
                locationId = locationObject.id;
            } else {
                autocompleteShipToLocation.setText("");
                autocompleteShipToLocation.requestFocus();
                return getString(R.string.please_select_valid_ship_to_location);
            }
        }
        // The checks run in a fixed order and only the first failure is returned. For example,
        // with bol and typeId both empty, the BOL message is returned. Quantity-mode checks run
        // only when the checkbox is unchecked, and only an exact "0" after trimming counts as
        // zero.
        if (TextUtils.isEmpty(bol)) {
            return (getString(R.string.please_select_bol));
        } else if (isPickup && TextUtils.isEmpty(pickupId)) {
            return (getString(R.string.please_select_pickup_location));
        } else if (TextUtils.isEmpty(typeId)) {
            return (getString(R.string.please_select_type));
        } else if (isReference && TextUtils.isEmpty(reference)) {
            return (getString(R.string.please_enter_reference));
        } else if (isStop && TextUtils.isEmpty(stop)) {
            return (getString(R.string.please_enter_stop));
        } else {
            if (!checkbox.isChecked()) {
                if (autocompleteNonBarcode.getText().toString().trim().length() == 0)
                    return (getString(R.string.please_select_nonbarcode));
                else if (TextUtils.isEmpty(skuId))
                    return (getString(R.string.please_select_valid_nonbarcode));
                else if (edtQuantity.getText().toString().trim().length() == 0)
                    return (getString(R.string.please_enter_quantity));
                else if (edtQuantity.getText().toString().trim().equalsIgnoreCase("0")) {
                    return (getString(R.string.zero_is_not_valid_quantity));
                }
            }
        }
        // An empty string means the form is valid; callers test it with TextUtils.isEmpty.
        return "";
    }


    /**
     * Returns the first entry whose name equals the given text ignoring case, or null if none
     * matches; every entry needs a non-null name.
     */
    private Common getCommonObject(ArrayList<Common> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.equalsIgnoreCase(name)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Starts the camera scanner for a BOL; its result is handled under REQUEST_BOL_SCAN.
     */
    private void navigateToSimpleScan() {
        Intent ii = new Intent(ShipAgainstShipmentActivity.this, SimpleScanActivity.class);
        startActivityForResult(ii, REQUEST_BOL_SCAN);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * First call of the startup chain. The loading dialog shown here stays up through carriers,
     * ship methods, dock doors, pickup locations and shipment types, each started by the previous
     * parser. It closes when the type list arrives or when any step returns a message.
     */
    private void requestForShipLocation() {
        showLoadingDialog(false);
        LocationsAllowedShipRequest request = new LocationsAllowedShipRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipASN_Mobile";
        request.pageName = "LocationsAllowedShip_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.deviceId = pref.getString("DEVICE_ID");
        request.locationId = pref.getString("LOCATION_ID");
        RequestBody requestBody = new RequestBody();
        requestBody.setLocationsAllowedShipRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationsAllowedShip(requestEnvelope);
        (new WSClient()).request(this, WSUtils.REQ_LOCATIONS_ALLOWED_SHIP, call, this);
    }

    /**
     * Second step of the chain; it fetches carriers for the user's own location, which
     * parseCarrierLocationList caches.
     */
    private void requestForCarrierLocation() {
        CarrierListByLocationRequest request = new CarrierListByLocationRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment_Mobile";
        request.pageName = "CarrierListByLocation_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");
        RequestBody requestBody = new RequestBody();
        requestBody.setCarrierListByLocationRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCarrierListByLocation(requestEnvelope);
        (new WSClient()).request(this, WSUtils.REQ_CARRIER_LIST_BY_LOCATION, call, this);

    }

    /**
     * Third step of the chain; the ship method list is not filtered by location.
     */
    private void requestForShipMethodList() {
        ShipMethodListRequest request = new ShipMethodListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment _Mobile";
        request.pageName = "CarrierListByLocation _Mobile";
        request.userName = pref.getString("USER_NAME");
        RequestBody requestBody = new RequestBody();
        requestBody.setShipMethodListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipMethodList(requestEnvelope);
        (new WSClient()).request(this, WSUtils.REQ_SHIP_METHOD_LIST, call, this);
    }

    /**
     * Fourth step of the chain; it fetches dock doors for the user's own location.
     */
    private void requestForDockDoorList() {
        DockDoorListRequest request = new DockDoorListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment_Mobile";
        request.pageName = "DockDoorListByLocation_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");
        RequestBody requestBody = new RequestBody();
        requestBody.setDockDoorListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDockDoorListByLocation(requestEnvelope);
        (new WSClient()).request(this, WSUtils.REQ_DOCK_DOOR_LIST_BY_LOCATION, call, this);
    }

    /**
     * One builder serves both filtered lists. The caller's requestCode becomes the request id,
     * which lets parseGetFilteredList tell pickup locations from shipment types.
     */
    private void requestForGetFilteredList(String moduleName, String filterType, int requestCode) {
        GetFilteredListRequest request = new GetFilteredListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = moduleName;
        request.userName = pref.getString("USER_NAME");
        request.companyID = "0";
        request.orderID = "0";
        request.filterType = filterType;
        request.locationId = pref.getString("LOCATION_ID");
        request.search = "";
        request.page = "0";
        request.totalRows = "0";
        RequestBody requestBody = new RequestBody();
        requestBody.setGetFilteredListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestGetFilteredList(requestEnvelope);
        (new WSClient()).request(this, requestCode, call, this);
    }

    /**
     * Lists open shipments for the chosen ship-to location. The caller decides whether to show a
     * loader, because some calls happen while a loader is already up.
     */
    private void requestForShipmentOpenList(boolean isShowLoading) {
        stopZebraScanner();
        if (isShowLoading)
            showLoadingDialog(false);
        ShipmentOpenListRequest request = new ShipmentOpenListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment_Mobile";
        request.pageName = "ShipmentOpenList_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");
        request.shipToLocationID = locationId;
        RequestBody requestBody = new RequestBody();
        requestBody.setShipmentOpenListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipmentOpenList(requestEnvelope);
        (new WSClient()).request(this, WSUtils.REQ_SHIPMENT_OPEN_LIST, call, this);
    }

    /**
     * Fetches shipment details for bol. It uses the literal request id 123, matched in
     * successResponse, and sends "0" as the destination when no location is resolved.
     */
    private void requestForShipmentTrailerInfo() {
        stopZebraScanner();
        showLoadingDialog(false);
        ShipmentTrailerInfoCreateShipmentOptionRequest request = new ShipmentTrailerInfoCreateShipmentOptionRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment_Mobile";
        request.pageName = "ShipToLocationByShipmentID_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.shipmentId = bol;
        request.locationId = pref.getString("LOCATION_ID");
        request.toLocationId = TextUtils.isEmpty(locationId) ? "0" : locationId;
        RequestBody requestBody = new RequestBody();
        requestBody.setShipmentTrailerInfoCreateShipmentOption(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipmentTrailerInfoCreateShipmentOption(requestEnvelope);
        (new WSClient()).request(this, 123, call, this);
    }


    /**
     * Builds one ship request. Empty carrier, dock door, method, location and shipment ids are
     * sent as "0", and the quantity is sent as text. The method and its callers run the RFID batch
     * through this shared path.
     */
    private void requestShipRTINoTrailerScanner(String skuId, String Qty) {
        stopZebraScanner();
        ShipRTINoTrailerScannerRequest request = new ShipRTINoTrailerScannerRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment_Mobile";
        request.pageName = "ShipRTINoTrailerScanner_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");
        request.deviceId = pref.getString("DEVICE_ID");
        request.bolOverride = "false";
        request.driver = "";
        request.freightTermId = "0";
        request.lngQuantity = "" + Qty;
        request.skuId = skuId;
        request.transDate = "";
        request.toLocationId = TextUtils.isEmpty(locationId) ? "0" : locationId;
        request.shipmentId = TextUtils.isEmpty(bol) ? "0" : bol;
        request.trailer = shipmentTruck.trailer;
        request.rti = rtiString;
        request.carrierId = TextUtils.isEmpty(shipmentTruck.carrier) ? "0" : shipmentTruck.carrier;
        request.dockDoorId = TextUtils.isEmpty(shipmentTruck.dockdoor) ? "0" : shipmentTruck.dockdoor;
        request.shipMethodId = TextUtils.isEmpty(shipmentTruck.method) ? "0" : shipmentTruck.method;
        request.shipmentTypeID = typeId;
        request.pickupLocationID = !TextUtils.isEmpty(pickupId) ? pickupId : "0";
        request.tenderNumber = reference;
        request.stopNumber = stop;
        RequestBody requestBody = new RequestBody();
        requestBody.setShipRTINoTrailerScannerRequest(request);

        // Offline, the serialized body is stored with the counter for later sending. No reply will
        // come, so the RFID batch is continued here directly; otherwise the input is cleared or a
        // confirmation dialog is shown.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SHIP_AGAINST_SHIPMENT", rtiString, Qty, StaticUtils.getObjectToString(requestBody));
            if (isZebraDevice() && !isRFIDDevice()) {
                startZebraScanner();
                clearData();
            } else {
                if (isAlienDevice() || isRFIDDevice()) {
                    if (rfidLocalArrayList.size() == 0) {
                        clearData();
                    } else {
                        // Equal size and cursor means this was the last entry, so the session
                        // ends; otherwise the next entry is submitted.
                        if (rfidLocalArrayList.size() == arrayCount) {
                            clearData();
                            resetRFIDData();
                        } else {
                            performRFIDSubmit();
                        }
                    }
                } else {
                    DialogUtils.showOfflineDialog(ShipAgainstShipmentActivity.this, String.format(getString(R.string.success_ship), rtiString), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearData();
                            startZebraScanner();
                        }
                    });
                }
            }
        } else {
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipRTINoTrailerScanner(requestEnvelope);
            (new WSClient()).request(this, WSUtils.REQ_SHIP_RTI_NO_TRAILER_SCANNER, call, this);
            // The counter is raised as soon as the request is queued, with an empty payload. The
            // result is recorded later through updateRTIStatus in the reply handlers.
            increaseRTICounter("SHIP_AGAINST_SHIPMENT", rtiString, Qty, "");
        }
    }


    /**
     * Closes the shipment with the truck weight ("0" if blank), route, PRO and seal values from
     * shipmentTruck.
     */
    private void requestForShipmentComplete() {
        stopZebraScanner();
        showLoadingDialog(false);
        ShipmentCompleteRequest request = new ShipmentCompleteRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment_Mobile";
        request.pageName = "ShipmentComplete_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.deviceID = pref.getString("DEVICE_ID");
        request.scanLocationID = pref.getString("LOCATION_ID");
        request.shipmentID = bol;
        request.weight = TextUtils.isEmpty(shipmentTruck.weight) ? "0" : shipmentTruck.weight;
        request.routeID = shipmentTruck.routed;
        request.proNumber = shipmentTruck.pro;
        request.sealNumber = shipmentTruck.seal;
        RequestBody requestBody = new RequestBody();
        requestBody.setShipmentCompleteRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipmentComplete(requestEnvelope);
        (new WSClient()).request(this, WSUtils.REQ_SHIPMENT_COMPLETE, call, this);
    }

    /**
     * Single entry point for successful web-service replies. It routes on request id, and each
     * parser below decides whether the loader closes, the chain continues or the scanner restarts.
     */
    @Override
    public void successResponse(int requestId, Object response) {
        switch (requestId) {
            case WSUtils.REQ_LOCATIONS_ALLOWED_SHIP:
                parseLocationAllowedShip(response);
                break;
            case WSUtils.REQ_CARRIER_LIST_BY_LOCATION:
                parseCarrierLocationList(response);
                break;
            case WSUtils.REQ_SHIP_METHOD_LIST:
                parseShipMethodList(response);
                break;
            case WSUtils.REQ_DOCK_DOOR_LIST_BY_LOCATION:
                parseDockDoor(response);
                break;
            case WSUtils.REQ_GET_FILTERED_LIST_SNS_PICKUP:
            case WSUtils.REQ_GET_FILTERED_LIST_SNS_TYPE:
                parseGetFilteredList(response, requestId);
                break;
            case WSUtils.REQ_SHIPMENT_OPEN_LIST:
                parseShipmentOpenList(response);
                break;
            case 123:
                parseShipmentTrailerInfo(response);
                // After a shipment with id "0" loads, the open list is fetched again without a
                // loader, and the flag is cleared so this happens once.
                if (shipmentCreated) {
                    requestForShipmentOpenList(false);
                    shipmentCreated = false;
                }
                break;
            case WSUtils.REQ_SHIP_RTI_NO_TRAILER_SCANNER:
                parseShipRTINoTrailerScanner(response);
                break;
            case WSUtils.REQ_SHIPMENT_COMPLETE:
                parseShipmentComplete(response);
                break;

        }
    }

    /**
     * Caches the locations, rebuilds the location adapter and moves the chain to carriers. A
     * message from the server stops the chain and closes the loader.
     */
    private void parseLocationAllowedShip(Object response) {
        LocationListResponse commonResponse = new LocationListResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            GlobalContext.getInstance().setLocationList(commonResponse.commonArrayList);
            setShipLocationAdapter();
            requestForCarrierLocation();
        } else {
            hideLoadingDialog();
            stopZebraScanner();
            DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Caches carriers and moves the chain to ship methods; on failure it stops with a dialog.
     */
    private void parseCarrierLocationList(Object response) {
        LocationListResponse commonResponse = new LocationListResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            GlobalContext.getInstance().setCarrierList(commonResponse.commonArrayList);
            requestForShipMethodList();
        } else {
            hideLoadingDialog();
            stopZebraScanner();
            DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Caches ship methods and moves the chain to dock doors; on failure it stops with a dialog.
     */
    private void parseShipMethodList(Object response) {
        ShipMethodListResponse commonResponse = new ShipMethodListResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            GlobalContext.getInstance().setShipMethodList(commonResponse.commonArrayList);
            requestForDockDoorList();
        } else {
            hideLoadingDialog();
            stopZebraScanner();
            DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Caches dock doors and moves the chain to pickup locations; on failure it stops with a
     * dialog.
     */
    private void parseDockDoor(Object response) {
        DockDoorListResponse commonResponse = new DockDoorListResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            GlobalContext.getInstance().setDockDoorList(commonResponse.commonArrayList);
            requestForGetFilteredList("ShipAgainstShipment_Mobile", "PickUpLocationsByContractLocation", WSUtils.REQ_GET_FILTERED_LIST_SNS_PICKUP);
        } else {
            hideLoadingDialog();
            stopZebraScanner();
            DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }


    }

    private void parseGetFilteredList(Object response, int requestId) {
        GetFilteredListResponse commonResponse = new GetFilteredListResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            switch (requestId) {
                case WSUtils.REQ_GET_FILTERED_LIST_SNS_PICKUP:
                    GlobalContext.getInstance().setPickupLocationList(commonResponse.commonArrayList);
                    // isPickup is recomputed from the fresh list, so pickup becomes required only
                    // when the server returns pickup locations.
                    isPickup = commonResponse.commonArrayList.size() > 0;
                    requestForGetFilteredList("ShipAgainstShipment_Mobile", "ShipmentTypes", WSUtils.REQ_GET_FILTERED_LIST_SNS_TYPE);
                    break;
                case WSUtils.REQ_GET_FILTERED_LIST_SNS_TYPE:
                    // The type list is the last step of the chain, so the loader closes and
                    // scanning starts here.
                    hideLoadingDialog();
                    GlobalContext.getInstance().setTypeList(commonResponse.commonArrayList);
                    startZebraScanner();
                    break;
            }

        } else {
            hideLoadingDialog();
            stopZebraScanner();
            DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }


    /**
     * Rebuilds the BOL spinner with the placeholder at index 0. If bol is already set, as after a
     * scan, the matching entry is selected by name. When it is not among this location's open
     * shipments, a dialog asks for the location again. The scanner is restarted at the end of the
     * success branch whether or not the match was found.
     */
    private void parseShipmentOpenList(Object response) {
        hideLoadingDialog();
        ShipmentOpenListResponse commonResponse = new ShipmentOpenListResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            ArrayList<Common> commonArrayList = new ArrayList<>();
            commonArrayList.addAll(commonResponse.commonArrayList);
            Common common = new Common();
            common.name = getString(R.string.bol);
            commonArrayList.add(0, common);
            bolAdapter = new DropDownAdapter(this, commonArrayList);
            spinnerBOL.setAdapter(bolAdapter);
            if (TextUtils.isEmpty(bol)) {
                spinnerBOL.setSelection(0);
            } else {
                txtDetail.setEnabled(true);
                txtComplete.setEnabled(true);
                txtTruck.setEnabled(true);
                int position = getBOLPosition();
                if (position >= 0) {
                    spinnerBOL.setSelection(position);
                } else {
                    StaticUtils.hideKeyBoard(ShipAgainstShipmentActivity.this);
                    DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.this_shipment_is_not_available_in_the_current_location), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autocompleteShipToLocation.setText("");
                            autocompleteShipToLocation.requestFocus();
                            startZebraScanner();
                        }
                    });
                }
            }
            startZebraScanner();
        } else {
            playAlertSound();
            DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Fills the form from a shipment's details. An empty carrier id counts as an invalid shipment,
     * and a completed shipment is rejected. Otherwise it sets the location, pickup and type, then
     * bol and shipmentTruck from the reply.
     */
    private void parseShipmentTrailerInfo(Object response) {
        ShipmentTrailerInfoResponse commonResponse = new ShipmentTrailerInfoResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            if (TextUtils.isEmpty(commonResponse.carrierId)) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.invalid_shipment), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                        bol = "";
                        spinnerBOL.setSelection(0);
                    }
                });
            } else {
                if (commonResponse.complete) {
                    hideLoadingDialog();
                    DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, getString(R.string.Please_select_a_valid_shipment), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(commonResponse.locationName)) {
                        // setText fires the location watcher, which clears locationId, so the id
                        // must be assigned after the text.
                        autocompleteShipToLocation.setText(commonResponse.locationName);
                        locationId = commonResponse.shipToId;
                    }
                    if (TextUtils.isEmpty(commonResponse.pickUpLocationId) || commonResponse.pickUpLocationId.equalsIgnoreCase("0")) {
                        pickupId = "";
                    } else {
                        // pickupId is set only when the id exists in the cached pickup list; if it
                        // is not there, the previous value is kept.
                        ArrayList<Common> pickupLocationList = GlobalContext.getInstance().getPickupLocationList();
                        for (int i = 0; i < pickupLocationList.size(); i++) {
                            if (pickupLocationList.get(i).id.equalsIgnoreCase(commonResponse.pickUpLocationId)) {
                                pickupId = commonResponse.pickUpLocationId;
                                break;
                            }
                        }
                    }
                    reference = "";
                    stop = "";
                    if (TextUtils.isEmpty(commonResponse.shipmentTypeId) || commonResponse.shipmentTypeId.equalsIgnoreCase("0")) {
                        type = "";
                        typeId = "";
                        isStop = false;
                        isReference = false;
                    } else {
                        // The type is looked up in the cached type list by id. A "Tendered" type
                        // makes reference required and fills it from exportBOLNumber; an "MS" type
                        // makes stop required and fills it from stopNumber. If the id is not
                        // found, the earlier type values stay.
                        ArrayList<Common> typeList = GlobalContext.getInstance().getTypeList();
                        for (int i = 0; i < typeList.size(); i++) {
                            if (typeList.get(i).id.equalsIgnoreCase(commonResponse.shipmentTypeId)) {
                                type = typeList.get(i).name;
                                typeId = commonResponse.shipmentTypeId;
                                if (typeList.get(i).name.equalsIgnoreCase("Tendered")) {
                                    reference = commonResponse.exportBOLNumber;
                                    isReference = true;
                                } else {
                                    reference = "";
                                    isReference = false;
                                }
                                if (typeList.get(i).name.equalsIgnoreCase("MS")) {
                                    stop = commonResponse.stopNumber;
                                    isStop = true;
                                } else {
                                    stop = "";
                                    isStop = false;
                                }
                                break;
                            }
                        }
                    }
                    bol = commonResponse.shipmentId;
                    shipmentTruck = new ShipmentTruck();
                    shipmentTruck.carrier = commonResponse.carrierId;
                    shipmentTruck.method = commonResponse.shipmentMethodId;
                    shipmentTruck.trailer = commonResponse.trailer;
                    shipmentTruck.dockdoor = commonResponse.dockDoorId;
                    // With only the placeholder loaded, as when a BOL was scanned before any list
                    // was fetched, the open list is requested for the now-known location. Its
                    // parser then selects this bol and closes the loader.
                    if (bolAdapter.getList().size() == 1) {
                        requestForShipmentOpenList(false);
                    } else {
                        if (!TextUtils.isEmpty(bol)) {
                            txtDetail.setEnabled(true);
                            txtComplete.setEnabled(true);
                            txtTruck.setEnabled(true);
                        } else {
                            txtDetail.setEnabled(false);
                            txtComplete.setEnabled(false);
                            txtTruck.setEnabled(false);
                        }
                        hideLoadingDialog();
                        startZebraScanner();
                    }
                }
            }
        } else {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * On success the RTI status is recorded as shipped. A plain Zebra barcode device clears the
     * form and resumes scanning. An RFID or Alien device either finishes or continues the batch.
     * Other devices show a success dialog. On failure, a single-item ship shows the error, while
     * an RFID batch moves on to the next entry without a dialog.
     */
    private void parseShipRTINoTrailerScanner(Object response) {
        CommonResponse commonResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("SHIP_AGAINST_SHIPMENT", rtiString, true, null);
            if (isZebraDevice() && !isRFIDDevice()) {
                hideLoadingDialog();
                clearData();
                startZebraScanner();
            } else {
                if (isAlienDevice() || isRFIDDevice()) {
                    if (rfidLocalArrayList.size() == 0) {
                        hideLoadingDialog();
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
                    hideLoadingDialog();
                    DialogUtils.showSuccessDialog(ShipAgainstShipmentActivity.this, String.format(getString(R.string.success_ship), rtiString), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearData();
                        }
                    });
                }
            }
        } else {
            updateRTIStatus("SHIP_AGAINST_SHIPMENT", rtiString, false, commonResponse.message);
            playAlertSound();
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                        clearData();
                        autocompleteNonBarcode.requestFocus();
                    }
                });
            } else {
                if (rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    resetRFIDData();
                    clearData();
                } else {
                    performRFIDSubmit();
                }
            }
        }
    }

    /**
     * On success, the dialog shows the completed bol, and closing it clears every shipment field
     * for the next shipment.
     */
    private void parseShipmentComplete(Object response) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            DialogUtils.showSuccessDialog(ShipAgainstShipmentActivity.this, String.format(getString(R.string.success_shipment_complete), bol), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                    clearFields();
                }
            });
        } else {
            playAlertSound();
            DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Any request failure shows the error. A failed ship request is also recorded as failed and
     * clears the inputs. The RFID batch is then advanced or ended, so one failed entry does not
     * stop the rest.
     */
    @Override
    public void errorResponse(int requestId, Throwable e) {
        if (requestId == WSUtils.REQ_SHIP_RTI_NO_TRAILER_SCANNER) {
            updateRTIStatus("SHIP_AGAINST_SHIPMENT", rtiString, false, e.getMessage());
            clearData();
        }
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, e.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startZebraScanner();
            }
        });

        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
        } else {
            if (rfidLocalArrayList.size() == arrayCount) {
                hideLoadingDialog();
                resetRFIDData();
            } else {
                performRFIDSubmit();
            }
        }
    }

    /**
     * With no connection, a failed ship request is recorded as failed, a toast is shown and
     * scanning resumes. A running RFID batch is advanced or ended as in errorResponse.
     */
    @Override
    public void noInternetConnection(int requestId) {
        if (requestId == WSUtils.REQ_SHIP_RTI_NO_TRAILER_SCANNER) {
            updateRTIStatus("SHIP_AGAINST_SHIPMENT", rtiString, false, getString(R.string.internet_connection_not_available));
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
        if (rfidLocalArrayList.size() > 0) {
            if (rfidLocalArrayList.size() == arrayCount) {
                resetRFIDData();
            } else {
                performRFIDSubmit();
            }
        }
    }

    /**
     * Resets the shipment after completion. Clearing the location text also clears locationId
     * through its watcher, and selecting the placeholder clears bol through the spinner listener.
     * isPickup is derived again from the cached pickup list.
     */
    private void clearFields() {
        shipmentTruck = new ShipmentTruck();
        autocompleteShipToLocation.setText("");
        edtQuantity.setText("");
        edtRTI.setText("");
        spinnerBOL.setSelection(0);
        txtComplete.setEnabled(false);
        txtDetail.setEnabled(false);
        txtShip.setEnabled(false);
        typeId = "";
        pickupId = "";
        type = "";
        reference = "";
        stop = "";
        isStop = false;
        isReference = false;
        isPickup = GlobalContext.getInstance().getPickupLocationList() != null
                && GlobalContext.getInstance().getPickupLocationList().size() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showCounter("SHIP_AGAINST_SHIPMENT");
        // Returning from any child screen makes onResume rebuild the EMDK scanner instead of just
        // restarting it.
        reInitEMDK = true;
        Log.e("ShipAgainsShipment onActivityResult " );
        onActivityResult = true;
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BOL_SCAN) {
                String bolData = StaticUtils.getText(data.getStringExtra("data"));
                // Unlike a hardware scan, a camera BOL must start with "BOL". For example,
                // "BOL5521" gives "5521" and passes, while "5521" alone fails the prefix check.
                bol = bolData.toUpperCase().replaceFirst("BOL", "");
                if (TextUtils.isEmpty(bolData) || !bolData.trim().toUpperCase().startsWith("BOL") || !bol.matches("\\d+(?:\\.\\d+)?")) {
                    DialogUtils.showFailureDialog(this, getString(R.string.invalid_shipment), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                            bol = "";
                            spinnerBOL.setSelection(0);
                        }
                    });
                } else {
                    if (pref.getBoolean("IS_OFFLINE")) {
                        edtBol.setText(bol);
                        startZebraScanner();
                    } else {
                        if (bolAdapter.getList().size() > 1) {
                            int position = getBOLPosition();
                            if (position >= 0) {
                                spinnerBOL.setSelection(position);
                            }
                        }
                        requestForShipmentTrailerInfo();
                    }
                }
            } else if (requestCode == REQUEST_CONTINUES_SCAN) {
                // setText updates rtiString through the edtRTI watcher before performSubmit reads
                // it.
                String rit = StaticUtils.getText(data.getStringExtra("data"));
                edtRTI.setText(rit);
                performSubmit();
            } else if (requestCode == REQUEST_SHIPMENT_FIELDS) {
                // Takes back every field the dialog edits, then updates the Ship button, since the
                // type, pickup, reference or stop may now be set.
                shipmentTruck = (ShipmentTruck) data.getSerializableExtra("shipmentTruck");
                typeId = data.getStringExtra("typeId");
                type = data.getStringExtra("type");
                pickupId = data.getStringExtra("pickupId");
                reference = data.getStringExtra("reference");
                stop = data.getStringExtra("stop");
                isPickup = data.getBooleanExtra("isPickup", false);
                isReference = data.getBooleanExtra("isReference", false);
                isStop = data.getBooleanExtra("isStop", false);
                setShipEnableDisable();
            }
        }
    }

    /**
     * Returns the index of the first entry whose name equals bol ignoring case, or -1. The match
     * is on the displayed name, not on the entry's id.
     */
    private int getBOLPosition() {
        int position = -1;
        ArrayList<Common> bolList = bolAdapter.getList();
        for (int i = 0; i < bolList.size(); i++) {
            if (bol.equalsIgnoreCase(bolList.get(i).name)) {
                position = i;
                break;
            }
        }
        return position;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ShipAgainsShipment onResume " );
        // After a child screen returns, the EMDK objects are released and set up again from the
        // start. In every other resume the existing scanner is only restarted.
        if (reInitEMDK && isZebraDevice()) {
            reInitEMDK = false;
            releaseEMDKObject();
            initZybra();
        } else {
            startZebraScanner();
        }
    }

    /**
     * Same grouping rules as addTag, for TagData from the Bluetooth RFID handler, using the tag id
     * as the EPC and the peak RSSI as signal strength.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped only when decoding is on and this tag id was already seen; with decoding
                // off, repeats raise the entry's count.
                if (!(epcArrayList.contains(tag.getTagID()) && isDecodeEPC)) {
                    epcArrayList.add(tag.getTagID());
                    epcScanCount++;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }
                    String rti = "", epcStandard = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        rti = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }
                    boolean isRFIDExist = false;
                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            if (rfid.rti.equals(rti)) {
                                isRFIDExist = true;
                                boolean isEpcExist = false;
                                for (RFID rfid1 : rfid.rfidArrayList) {
                                    if (rfid1.epc.equals(tag.getTagID())) {
                                        isEpcExist = true;
                                        break;
                                    }
                                }
                                if (!isEpcExist) {
                                    RFID rfid1 = new RFID();
                                    rfid1.epcStandard = epcStandard;
                                    rfid1.epc = tag.getTagID();
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    rfid.rfidArrayList.add(rfid1);
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else {
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }
                                // Ends the runnable once an existing entry is updated, so only new
                                // entries play the capture sound.
                                return;
                            }

                        } else {
                            if (rfid.epc.equals(tag.getTagID())) {
                                isRFIDExist = true;
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                                rfid.count = rfid.count + 1;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                return;
                            }
                        }
                    }
                    // A new entry is created checked, so the batch submit includes it unless the
                    // user unchecks it.
                    if (!isRFIDExist) {
                        RFID rfid = new RFID();
                        if (isDecodeEPC) {
                            RFID rfid1 = new RFID();
                            rfid1.epc = tag.getTagID();
                            rfid1.epcStandard = epcStandard;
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
                }
            }
        });
    }


    /**
     * Each tag in the batch goes through addZebraTag; a null batch is ignored.
     */
    @Override
    public void handleTagdata(TagData[] tagData) {
        if (tagData != null) {
            for (int index = 0; index < tagData.length; index++) {
                addZebraTag(tagData[index]);
            }
        }
    }


    /**
     * Pressing the reader trigger starts inventory; releasing it stops inventory and then
     * processes the session.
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
     * After a trigger release, a valid form with grouped reads opens the pending-session dialog.
     * With no grouped reads, a lone leftover EPC is cleared so the next trigger starts clean. An
     * invalid form shows the reason.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            public void run() {
                String valid = checkValidation();
                if (TextUtils.isEmpty(valid)) {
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
                    DialogUtils.showFailureDialog(ShipAgainstShipmentActivity.this, valid, null);
                }
            }
        });
    }

    /**
     * Reconnects the Bluetooth RFID reader on resume and logs the result of onResume.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            Log.d("RFID connection" + rfidHandler.onResume());
        }
    }

    /**
     * Lets the RFID handler pause on the same condition under which it was created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onPause();
        }
    }

    /**
     * Alien devices stop their barcode scanner. Bluetooth RFID devices let the handler release the
     * reader.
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
     * Runs on a background thread to read the named scanner profile. On success it gets the
     * default barcode scanner from EMDK, attaches a data listener that passes scans to
     * AsyncDataUpdate, and sets the hardware trigger.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... params) {
            // Reads the scanner profile off the main UI thread
            return profileManager.processProfile(
                    "WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET,
                    params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    // Now get the barcode manager object.
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager
                            .getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

                    //Get the default scanner defined on the device
                    scanner = barcodeManager
                            .getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

                    // Add data listeners
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });

                    // Scanning is started by the physical trigger.
                    scanner.triggerType = Scanner.TriggerType.HARD;

                    // The scanner is started only once ship-to locations are cached, or when
                    // offline; otherwise it waits until the startup chain finishes.
                    if (GlobalContext.getInstance().getLocationList().size() > 0 || pref.getBoolean("IS_OFFLINE")) {
                        startZebraScanner();
                    } else {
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

    /**
     * Takes the text out of a scan result on a background thread and returns to the UI thread to
     * handle it in performScan.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            String data = "";
            // A failed or null result returns an empty string, and performScan then only restarts
            // the scanner.
            if (params[0] != null && params[0].getResult() == ScannerResults.SUCCESS) {
                ArrayList<ScanDataCollection.ScanData> scanData = params[0].getScanData();
                for (ScanDataCollection.ScanData result : scanData) {
                    // Each item overwrites data, so when a collection holds several items, only
                    // the last one is used.
                    data = result.getData();
                }
            }

            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleaned with StaticUtils.getText, like barcodes from onBarcodeRead.
            performScan(StaticUtils.getText(result));
        }


        @Override
        protected void onPreExecute() {

        }

    }
}
