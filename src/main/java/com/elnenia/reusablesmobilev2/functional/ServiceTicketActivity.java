/*
 * Runs the screen that links items to a service ticket: a ticket number is taken from a scan, the
 * camera or typing, and each item (RTI) is then saved against it. A ticket scan is upper-cased,
 * loses its first "TKT" and must be digits, optionally with one decimal part; online it is checked
 * with a ticket-status call first, and offline that check is skipped. RTIs come from a hardware
 * barcode scanner, a continuous camera scan screen, or an RFID inventory whose reads are grouped
 * in rfidLocalArrayList and shown in a pending-session dialog. Confirmed rows are sent one at a
 * time: performRFIDSubmit moves the arrayCount cursor and sets rtiString, and each response
 * handler calls it again until the list is used up. Offline, each save is queued through
 * increaseRTICounter and no network call is made.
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
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesServiceTicketActivity;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.RFID;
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
import com.elnenia.reusablesmobilev2.wsutils.request.TicketSaveRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TicketStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TicketStatusResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Besides the base screen callbacks, receives tag batches and trigger presses from
 * RFIDHandlerForBluethooth2 through handleTagdata and handleTriggerPress.
 */
public class ServiceTicketActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.imgTicketScanner)
    ImageView imgTicketScanner;
    @BindView(R.id.edtTicket)
    AppEditText edtTicket;
    @BindView(R.id.txtDetail)
    AppTextView txtDetail;
    @BindView(R.id.imgDetailOverlay)
    ImageView imgDetailOverlay;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;
    @BindView(R.id.imgRTIScanner)
    ImageView imgRTIScanner;

    /**
     * Trigger-key handling in onKeyDown and onKeyUp runs only while this is true.
     */
    boolean isWSCallingDone = true;
    /**
     * Set to true whenever a started screen returns a result in onActivityResult.
     */
    boolean reInitEMDK = false;
    /**
     * When true, each EPC is decoded into an RTI barcode and reads are grouped per RTI; when
     * false, rows are kept per raw EPC with a read count. Read once from preferences in
     * initComponent.
     */
    boolean isDecodeEPC;
    boolean isEncryptBarcode;
    boolean isRawEPC;

    /**
     * Number of reads accepted into epcArrayList; it is passed to the pending-session dialog, and
     * in raw-EPC mode repeat reads of one tag raise it too.
     */
    private int epcScanCount = 0;
    private IPendingSessionListener pendingSessionListener;
    /**
     * Rows shown in the pending-session dialog: one per decoded RTI with its EPCs nested in
     * rfidArrayList, or one per EPC with a count when decoding is off.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Every EPC accepted so far; in decode mode it is used to drop repeat reads of the same tag.
     */
    private ArrayList<String> epcArrayList;
    private DecodeTag decodeTag;
    /**
     * Index of the next row of rfidLocalArrayList to submit; equal to the list size once every row
     * has been handled.
     */
    private int arrayCount = 0;
    /**
     * Value sent as the RTI in every save request; set by the edtRTI text watcher, or by
     * performRFIDSubmit from the row being sent.
     */
    private String rtiString = "";
    /**
     * Created only on a Zebra RFID device with SCAN_METHOD set; the resume, pause and destroy
     * hooks check the same condition before using it.
     */
    private RFIDHandlerForBluethooth2 rfidHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated and bound before initComponent, which adds text watchers to the
        // bound fields.
        setContentView(R.layout.activity_service_ticket);
        ButterKnife.bind(this);
        initComponent();

        // Hardware-scanner devices hide both camera buttons. A Zebra device uses the RFID handler
        // when it has RFID and SCAN_METHOD is on, and the EMDK barcode scanner otherwise.
        if (isZebraDevice()) {
            imgTicketScanner.setVisibility(View.GONE);
            imgRTIScanner.setVisibility(View.GONE);
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            } else {
                initZybra();
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
            imgTicketScanner.setVisibility(View.GONE);
            imgRTIScanner.setVisibility(View.GONE);
        }
    }

    /**
     * Opens EMDK asynchronously; scanner setup continues in onOpened, which hands off to
     * ProcessProfileAsyncTask.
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
                            // The task gets a one-element array whose entry is null as its
                            // profile-name argument, and the profile is then applied off the main
                            // thread.
                            new ServiceTicketActivity.ProcessProfileAsyncTask().execute(new String[1]);
                        } else {
                            Log.e("emdkManager null @ initZybra");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    // Releases the manager so the closed instance is not used again.
                    if (mEmdkManager != null) {
                        // Release all the resources
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });

            // This status only reports whether the open request was accepted; the manager itself
            // arrives later in onOpened.
            if (results.statusCode == com.symbol.emdk.EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarcodeRead(String strBarcode) {
        // Normalizes the raw barcode with StaticUtils.getText before routing it, then plays the
        // capture sound.
        final String barcode = StaticUtils.getText(strBarcode);
        performScan(barcode);
        playCaptureSound();
    }

    /**
     * Routes a scan on the UI thread: while the ticket field is empty the scan is taken as a
     * ticket, and once a ticket is present every later scan is taken as an RTI.
     */
    private void performScan(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    if (edtTicket.getText().toString().trim().length() == 0) {
                        String ticket = result.toUpperCase().trim();
                        // Example: "tkt00123" becomes "TKT00123", then "00123", which passes the
                        // digit check; "TKTABC" leaves "ABC", which fails and shows the
                        // invalid-ticket dialog.
                        ticket = ticket.replaceFirst("TKT", "");

                        if (ticket.matches("\\d+(?:\\.\\d+)?")) {
                            edtTicket.setText(ticket);
                            // Offline, no status check is possible, so a submit happens at once
                            // only if an RTI is already present; otherwise scanning resumes.
                            if (AppPreferences.getInstance(ServiceTicketActivity.this).getBoolean("IS_OFFLINE")) {
                                if (TextUtils.isEmpty(checkValidation())) {
                                    performSubmit();
                                } else startZebraScanner();
                            } else {
                                requestForTicketStatus();
                            }
                        } else {
                            DialogUtils.showFailureDialog(ServiceTicketActivity.this, getString(R.string.invalid_ticket), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startZebraScanner();
                                }
                            });
                        }
                    } else {
                        // setText fires the edtRTI watcher synchronously, so rtiString already
                        // holds this scan when checkValidation runs just below.
                        edtRTI.setText(result);

                        if (TextUtils.isEmpty(checkValidation())) {
                            performSubmit();
                        } else {
                            startZebraScanner();
                        }
                    }
                } else {
                    // An empty scan result only re-arms the scanner.
                    startZebraScanner();
                }
            }
        });
    }

    /**
     * Trigger key handler; starts the RFID scan when the key is pressed down.
     *
     * @param keyCode  {@link KeyEvent#getKeyCode()}
     * @param keyEvent {@link KeyEvent}
     * @return true if keyCode belongs to the trigger key, otherwise super's result
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Acts only on the first press (repeat count 0) of the trigger key codes tested here,
        // while no web call is running and SCAN_METHOD is on; the key is consumed even when
        // validation fails and a dialog is shown instead.
        Log.e("onKeyDown", "KeyCode:" + keyCode);
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) &&
                keyEvent.getRepeatCount() == 0 && isWSCallingDone && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {

            String message = checkValidation();
            if (TextUtils.isEmpty(message)) {
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(this, message, null);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    /**
     * Trigger key handler; stops the RFID scan and shows the pending session list when the key is released.
     *
     * @param keyCode  {@link KeyEvent#getKeyCode()}
     * @param keyEvent {@link KeyEvent}
     * @return true if keyCode belongs to the trigger key, otherwise super's result
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        Log.e("onKeyUp", "keyCode:" + keyCode);
        // On release the RFID scan always stops, but the pending-session dialog opens only if a
        // ticket is entered. There is no repeat-count check on key up.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && isWSCallingDone && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {

            stopAlienRFIDScanner();

            if (TextUtils.isEmpty(checkValidation())) {
                showPendingSessionDialog();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, keyEvent);
        }
    }

    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }

    public void addTag(final Tag tag) {

        // Tags with an empty EPC are dropped before any UI-thread work is queued.
        if (tag.getEPC().isEmpty())
            return;

        // All changes to the lists and counters happen on the UI thread, so they never run at the
        // same time as the dialog that reads them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In decode mode a tag already seen is ignored completely; in raw mode repeat
                // reads go on and raise that EPC's count.
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC) {
                    return;
                }
                epcArrayList.add(tag.getEPC());
                epcScanCount++;

                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }

                String rti = "";
                String epcStandard = "";

                if (isDecodeEPC) {
                    // Decoding gives the RTI barcode used for grouping and the EPC standard stored
                    // on each nested EPC.
                    decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                    rti = decodeTag.getBarcode();
                    epcStandard = decodeTag.getEpcStandards();
                }

                // Looks for an existing row: by decoded RTI in decode mode, then by EPC inside it;
                // by EPC in raw mode. A match updates the row's RSSI, notifies the dialog and ends
                // without adding a row.
                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        if (rfid.rti.equals(rti)) {
                            for (RFID rfid2 : rfid.rfidArrayList) {
                                if (rfid2.epc.equals(tag.getEPC())) {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                    return;
                                }
                            }

                            // A new EPC that decodes to an RTI already listed is nested under that
                            // RTI's row. Example: EPCs E1 and E2 both decoding to R give one row R
                            // with two nested entries, and epcScanCount is 2.
                            RFID rfidSingle = new RFID();
                            rfidSingle.epcStandard = epcStandard;
                            rfidSingle.epc = tag.getEPC();

                            rfid.rssi = Math.round(tag.getRSSI());
                            rfid.rfidArrayList.add(rfidSingle);

                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    } else {
                        if (rfid.epc.equals(tag.getEPC())) {
                            rfid.rssi = Math.round(tag.getRSSI());
                            // Raw mode example: EPC A read three times gives one row with count 3,
                            // and epcScanCount is 3.
                            rfid.count++;

                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    }
                }

                // No row matched, so a new row is added, checked by default so it is included when
                // the session is submitted.
                RFID newRFID = new RFID();
                if (isDecodeEPC) {
                    RFID rfid = new RFID();
                    rfid.epc = tag.getEPC();
                    rfid.epcStandard = epcStandard;

                    newRFID.rti = rti;
                    newRFID.rfidArrayList.add(rfid);
                } else {
                    newRFID.count = 1;
                    newRFID.epc = tag.getEPC();
                }

                newRFID.rssi = Math.round(tag.getRSSI());
                newRFID.isChecked = true;
                rfidLocalArrayList.add(newRFID);

                if (pendingSessionListener != null) {
                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                }
                // The capture sound plays only when a new row is created, not on repeat reads.
                playCaptureSound();
            }
        });
    }

    private void showPendingSessionDialog() {
        // Opens at most one dialog: the returned listener is non-null while it is open and gets
        // live updates from addTag and addZebraTag.
        if (pendingSessionListener == null)
            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first button discards the whole scan session.
                    resetRFIDData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second button takes its dialog from the view tag. It clears the listener
                    // so a new dialog can open later, then starts sending the rows.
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
     * Clears the whole session, including the submit cursor, and drops the listener so the next
     * trigger release can open a new dialog.
     */
    private void resetRFIDData() {
        epcScanCount = 0;
        arrayCount = 0;
        epcArrayList.clear();
        rfidLocalArrayList.clear();
        pendingSessionListener = null;
    }

    /**
     * Sends the next checked row, or finishes. Unchecked rows are skipped by calling this method
     * again. A checked row sends its RTI in decode mode or its EPC otherwise, and the response
     * handlers call back here for the next row. Example: rows [A checked, B unchecked, C checked]
     * send A (cursor 1); the next call skips B (2) and sends C (3); after C's response the cursor
     * equals the size and the session is reset.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            arrayCount++;
            if (rfid.isChecked) {
                rtiString = isDecodeEPC ? rfid.rti : rfid.epc;
                requestForTicketSaveRTI();
            } else
                performRFIDSubmit();
        } else {
            // Reached when the remaining rows were all unchecked; the session is cleared and the
            // loading dialog hidden.
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    private void initComponent() {
        initTopbar();

        showCounter("SERVICE_TICKET");
        decodeTag = new DecodeTag();
        isDecodeEPC = AppPreferences.getInstance(this).getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = AppPreferences.getInstance(this).getBoolean("IS_ENCRYPT_BARCODE");
        // Reads through the base class's pref field, while the two flags above call AppPreferences
        // directly.
        isRawEPC = pref.getBoolean("IS_RAW_EPC");

        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        // Offline, the overlay covers the Detail button; its click case does nothing, which keeps
        // the status screen out of reach without a connection.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE"))
            imgDetailOverlay.setVisibility(View.VISIBLE);

        edtTicket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the Detail and Submit buttons in step with the ticket field.
                setEnableDisable();
            }
        });

        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the RTI field becomes the RTI that is sent, which is why it is
                // cleared after each save.
                rtiString = s.toString().trim();
                setEnableDisable();
            }
        });
    }

    private void setEnableDisable() {
        if (edtTicket.getText().toString().trim().length() > 0) {
            // Detail needs a ticket and online mode; Submit needs both a ticket and a non-empty
            // RTI.
            txtDetail.setEnabled(!AppPreferences.getInstance(this).getBoolean("IS_OFFLINE"));
            if (rtiString.length() > 0) {
                txtSubmit.setEnabled(true);
            } else
                txtSubmit.setEnabled(false);
        } else {
            txtDetail.setEnabled(false);
            txtSubmit.setEnabled(false);
        }
    }

    private void performSubmit() {
        String message = checkValidation();
        // Stops the hardware scanner while the error dialog shows and restarts it when the dialog
        // is closed, so scans do not arrive under the dialog.
        if (TextUtils.isEmpty(message)) {
            requestForTicketSaveRTI();
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(ServiceTicketActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Returns an empty string when input is valid, or the message to show. RFID devices need no
     * typed RTI because it comes from the scanned rows.
     */
    private String checkValidation() {
        if (edtTicket.getText().toString().trim().length() == 0) return getString(R.string.please_enter_ticket);
        if (rtiString.length() == 0 && !isRFIDDevice()) return getString(R.string.please_enter_rti);
        return "";
    }

    /**
     * Request codes: 901 is the camera ticket scan, 902 the continuous RTI scan, 100 the ticket
     * detail screen. The camera is used only when the device reports one and is not an Alien
     * device.
     */
    @Override
    @OnClick({R.id.imgTicketScanner, R.id.imgRTIScanner, R.id.txtSubmit, R.id.imgDetailOverlay, R.id.txtDetail, R.id.rlMainLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgTicketScanner:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToScanActivity(901);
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

            case R.id.imgRTIScanner:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToContinuesScanActivity();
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
            case R.id.txtDetail:
                navigateToDetail();
                break;

            case R.id.txtSubmit:
                performSubmit();
                break;

            // Consumes taps on the offline overlay so they do not reach the Detail button
            // underneath.
            case R.id.imgDetailOverlay:
                break;

            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    private void navigateToScanActivity(int requestCode) {
        Intent intent = new Intent(this, SimpleScanActivity.class);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void navigateToContinuesScanActivity() {
        Intent intent = new Intent(this, ContinuesServiceTicketActivity.class);
        // The continuous scan screen gets the current ticket and returns its RTI under "data" with
        // request code 902.
        intent.putExtra("ticket", edtTicket.getText().toString().trim());
        startActivityForResult(intent, 902);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void navigateToDetail() {
        Intent intent = new Intent(this, ServiceTicketStatusActivity.class);
        intent.putExtra("ticket", edtTicket.getText().toString().trim());
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void requestForTicketSaveRTI() {
        TicketSaveRTIRequest requestObject = new TicketSaveRTIRequest();

        // Ticket and RTI are taken at call time; in an RFID batch, rtiString holds the row that
        // performRFIDSubmit just selected.
        requestObject.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        requestObject.message = "";
        requestObject.moduleName = "TicketSaveRTI_Mobile";
        requestObject.pageName = "ServiceTicket_Mobile";
        requestObject.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        requestObject.ticketID = edtTicket.getText().toString().trim();
        requestObject.rti = rtiString;
        requestObject.deviceID = AppPreferences.getInstance(this).getString("DEVICE_ID");

        RequestBody body = new RequestBody();
        body.setTicketSaveRTIRequest(requestObject);

        // Offline, the serialized body is queued through increaseRTICounter and the flow goes on
        // straight away as if the save had succeeded.
        if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SERVICE_TICKET", rtiString, "", StaticUtils.getObjectToString(body));
            // A barcode-only Zebra device clears the RTI field and resumes scanning for the next
            // item.
            if (isZebraDevice() && !isRFIDDevice()) {
                edtRTI.setText("");
                startZebraScanner();
                return;
            }

            if (isAlienDevice() || isRFIDDevice()) {
                // An empty row list means a single typed or scanned RTI; a cursor equal to the
                // size means the last row was just queued; otherwise the next row is sent.
                if (rfidLocalArrayList.size() == 0)
                    edtRTI.setText("");
                else if (rfidLocalArrayList.size() == arrayCount) {
                    edtRTI.setText("");
                    resetRFIDData();
                } else
                    performRFIDSubmit();
            } else
                DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_service_ticket), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edtRTI.setText("");
                    }
                });

            return;
        }

        // Online: the scanner is paused and a loading dialog blocks input until successResponse,
        // errorResponse or noInternetConnection runs.
        stopZebraScanner();
        showLoadingDialog(false);

        RequestEnvelope requestEnvelopeTicketSaveRTI = new RequestEnvelope();
        requestEnvelopeTicketSaveRTI.setBody(body);

        Call<ResponseBody> callTicketSaveRTIResult = GlobalContext.wsEndPointListener.requestTicketSaveRTI(requestEnvelopeTicketSaveRTI);

        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_TICKET_SAVE_RTI, callTicketSaveRTIResult, this);

        // Here the counter is called with an empty payload, because the request is sent rather
        // than queued.
        increaseRTICounter("SERVICE_TICKET", rtiString, "", "");
    }

    private void requestForTicketStatus() {

        // Shows a loading dialog; parseTicketStatus hides it when the reply arrives.
        showLoadingDialog(getString(R.string.loading), false);

        TicketStatusRequest requestObject = new TicketStatusRequest();
        requestObject.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        requestObject.message = "";
        requestObject.moduleName = "TicketStatus_Mobile";
        requestObject.pageName = "ServiceTicket_Mobile";
        requestObject.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        requestObject.deviceID = AppPreferences.getInstance(this).getString("DEVICE_ID");
        requestObject.ticket = edtTicket.getText().toString().trim();

        RequestBody body = new RequestBody();
        body.setTicketStatusRequest(requestObject);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> callTicketStatusResult = GlobalContext.wsEndPointListener.requestTicketStatus(requestEnvelope);

        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_TICKET_STATUS, callTicketStatusResult, this);
    }

    @Override
    public void successResponse(int requestCode, Object object) {

        // The request code chooses the parser; other codes are ignored.
        switch (requestCode) {
            case WSUtils.REQ_TICKET_SAVE_RTI:
                parseTicketSaveRTI(object);
                break;

            case WSUtils.REQ_TICKET_STATUS:
                parseTicketStatus(object);
                break;
        }
    }

    private void parseTicketStatus(Object object) {
        hideLoadingDialog();
        // A ticket counts as valid only when the reply has no message and has a non-empty
        // category; it is then submitted right away if an RTI is already present.
        TicketStatusResponse responseObject = new TicketStatusResponse((String) object);
        if (TextUtils.isEmpty(responseObject.message)) {
            if (!TextUtils.isEmpty(responseObject.category)) {
                if (TextUtils.isEmpty(checkValidation())) {
                    performSubmit();
                } else startZebraScanner();
            } else {
                // An invalid ticket clears the field, so the next scan is read as a ticket again.
                edtTicket.setText("");
                DialogUtils.showFailureDialog(this, getString(R.string.invalid_ticket), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                    }
                });
            }
        } else {
            edtTicket.setText("");
            DialogUtils.showFailureDialog(this, getString(R.string.invalid_ticket), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    private void parseTicketSaveRTI(Object object) {
        // Whatever the outcome, the RTI status is recorded and, if a batch is in progress, the
        // next row follows.
        CommonResponse responseObject = new CommonResponse((String) object);

        if (TextUtils.isEmpty(responseObject.message)) {

            // rtiString still holds the value just sent, because performRFIDSubmit changes it only
            // before starting the next request.
            updateRTIStatus("SERVICE_TICKET", rtiString, true, null);
            txtSubmit.setEnabled(false);

            if (isZebraDevice() && !isRFIDDevice()) {
                hideLoadingDialog();
                startZebraScanner();
                edtRTI.setText("");
                return;
            }

            if (isAlienDevice() || isRFIDDevice()) {
                // Ends the batch when there were no rows or the cursor has passed the last one;
                // otherwise the next row is sent.
                if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    edtRTI.setText("");
                    resetRFIDData();
                    startZebraScanner();
                } else
                    performRFIDSubmit();
            } else {
                hideLoadingDialog();
                // Other devices confirm each single save with a dialog and return focus to the RTI
                // field for the next entry.
                DialogUtils.showSuccessDialog(this, String.format(getString(R.string.success_service_ticket), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edtRTI.setText("");
                        edtRTI.requestFocus();
                    }
                });
            }

        } else {
            // A failed row is recorded with the server message and the batch still goes on, so one
            // rejected item does not stop the rest.
            updateRTIStatus("SERVICE_TICKET", rtiString, false, responseObject.message);
            playAlertSound();

            // With no RFID rows, the error is shown for the single RTI and scanning resumes when
            // the dialog is closed.
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(this, responseObject.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edtRTI.setText("");
                        startZebraScanner();
                    }
                });
            } else if (rfidLocalArrayList.size() == arrayCount) {
                hideLoadingDialog();
                resetRFIDData();
                edtRTI.setText("");
            } else
                performRFIDSubmit();
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // A transport failure is recorded against the current RTI; the field is cleared before the
        // batch logic chooses between showing the error, ending the batch or sending the next row.
        updateRTIStatus("SERVICE_TICKET", rtiString, false, t.getMessage());
        hideLoadingDialog();
        edtRTI.setText("");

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
        } else
            performRFIDSubmit();
    }

    @Override
    public void noInternetConnection(int requestCode) {
        updateRTIStatus("SERVICE_TICKET", rtiString, false, getString(R.string.internet_connection_not_available));
        // A batch in progress (cursor above zero) is abandoned without connectivity instead of
        // moving on to the remaining rows.
        if (arrayCount > 0) {
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes the counter after any returning screen, because scans may have been queued
        // there.
        showCounter("SERVICE_TICKET");
        reInitEMDK = true;
        if (resultCode == RESULT_OK) {
            if (requestCode == 901) {
                // Applies the same normalization as a hardware ticket scan: upper-case, drop the
                // first "TKT", require digits.
                String stringTicket = StaticUtils.getText(data.getStringExtra("data")).toUpperCase();

                stringTicket = stringTicket.replaceFirst("TKT", "");

                if (stringTicket.matches("\\d+(?:\\.\\d+)?")) {
                    edtTicket.setText(stringTicket);

                    if (!AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {
                        requestForTicketStatus();
                    } else {
                        // Offline with no RTI yet, the ticket is only filled in and nothing
                        // further happens here.
                        if (TextUtils.isEmpty(checkValidation())) {
                            performSubmit();
                        }
                    }
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.invalid_ticket), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }

            } else if (requestCode == 902) {
                // The watcher copies the returned value into rtiString before performSubmit
                // validates it.
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                performSubmit();
            }
        }
    }

    /**
     * Zebra version of addTag: same dedupe and grouping rules, reading the ID from getTagID and
     * the RSSI from getPeakRSSI.
     */
    private void addZebraTag(final TagData tagData) {

        if (tagData.getTagID().isEmpty())
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Decode mode drops repeat reads of one tag; raw mode counts them.
                if (epcArrayList.contains(tagData.getTagID()) && isDecodeEPC) {
                    return;
                }

                epcArrayList.add(tagData.getTagID());
                epcScanCount++;

                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }

                String rti = "";
                String epcStandard = "";

                if (isDecodeEPC) {
                    decodeTag.decode(tagData.getTagID(), isEncryptBarcode, isRawEPC);
                    rti = decodeTag.getBarcode();
                    epcStandard = decodeTag.getEpcStandards();
                }

                // Groups by decoded RTI or by raw EPC, as in addTag; a match updates RSSI or count
                // and ends without adding a row.
                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        if (rfid.rti.equals(rti)) {
                            for (RFID rfid2 : rfid.rfidArrayList) {
                                if (rfid2.epc.equals(tagData.getTagID())) {
                                    rfid.rssi = Math.round(tagData.getPeakRSSI());

                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                    return;
                                }
                            }

                            RFID rfidSingle = new RFID();
                            rfidSingle.epcStandard = epcStandard;
                            rfidSingle.epc = tagData.getTagID();

                            rfid.rssi = Math.round(tagData.getPeakRSSI());
                            rfid.rfidArrayList.add(rfidSingle);

                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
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

                // An unmatched tag becomes a new checked row, and a sound marks that a new item
                // was found.
                RFID newRFID = new RFID();
                if (isDecodeEPC) {
                    RFID rfid = new RFID();
                    rfid.epc = tagData.getTagID();
                    rfid.epcStandard = epcStandard;

                    newRFID.rti = rti;
                    newRFID.rfidArrayList.add(rfid);
                } else {
                    newRFID.count = 1;
                    newRFID.epc = tagData.getTagID();
                }

                newRFID.rssi = Math.round(tagData.getPeakRSSI());
                newRFID.isChecked = true;
                rfidLocalArrayList.add(newRFID);

                if (pendingSessionListener != null) {
                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                }
                playCaptureSound();
            }
        });
    }

    @Override
    public void handleTagdata(TagData[] tagData) {
        // A null batch is ignored; otherwise the tags are queued in array order.
        if (tagData != null)
            for (int i = 0; i < tagData.length; i++) {
                addZebraTag(tagData[i]);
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
            // Pressing starts an inventory; releasing stops it and then reviews what was read.
            rfidHandler.performInventory();
        } else {
            rfidHandler.stopInventory();
            performScan();
        }
    }

    /**
     * Runs on trigger release on the UI thread: with a valid ticket and collected rows it opens
     * the pending-session dialog; with an invalid ticket it shows the validation message.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = checkValidation();
                if (TextUtils.isEmpty(message)) {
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
                    DialogUtils.showFailureDialog(ServiceTicketActivity.this, message, null);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            // Reconnects the RFID reader on every resume, under the same condition used when
            // creating the handler, and logs the result.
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

        // Alien devices stop their barcode scanner; a Zebra device using RFID releases its
        // handler.
        if (isAlienDevice())
            stopAlienBarcodeScanner();
        else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }

    /**
     * Pulls barcode text from an EMDK data callback off the main thread and passes it to
     * performScan on the main thread.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {

            ScanDataCollection scanDataCollection = params[0];

            String statusStr = "";

            // A null or failed collection gives "", which makes performScan only re-arm the
            // scanner.
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {

                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                // When one callback carries several scans, only the last one's text is kept: for
                // data [X, Y] the result is Y.
                for (ScanDataCollection.ScanData data : scanData) {
                    String barcodeData = data.getData();
                    statusStr = barcodeData;
                }
            }

            return statusStr;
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
     * Applies the "WAVE_Reusables" profile with the GET flag in the background, then sets up the
     * default barcode scanner on the main thread.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... profileName) {
            // profileManager was set in onOpened just before this task started.
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, profileName);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            if (results.statusCode == com.symbol.emdk.EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");

                try {
                    // Uses mEmdkManager from onOpened; any setup exception is caught and printed,
                    // leaving the scanner unstarted.
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

                    // Get default scanner defined on the device
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

                    // Add data listener
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each data callback starts its own AsyncDataUpdate.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });

                    // Scans are started by the hardware trigger
                    scanner.triggerType = Scanner.TriggerType.HARD;

                    // Arms the scanner once setup is done so the first trigger pull produces data.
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
