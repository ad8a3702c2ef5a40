/*
 * Runs a two-field ship screen: a ship-to location and an RTI are entered by typing, by camera
 * scan, by a Zebra EMDK barcode scanner, or in batches from Alien or Zebra Bluetooth RFID readers.
 * Each source ends in performSubmit, which checks both fields and then sends one
 * ShipRTILocationText request, or queues it when the IS_OFFLINE preference is set. RFID reads are
 * grouped in rfidLocalArrayList. When the trigger is released, a pending-session dialog lists the
 * groups. Confirming it starts performRFIDSubmit, which sends one checked group at a time. Each
 * response callback calls performRFIDSubmit again until arrayCount reaches the list size, and then
 * the batch state is reset.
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
import android.widget.RelativeLayout;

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
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTILocationTextRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Reader callbacks arrive through two paths: onTagRead and onBarcodeRead, inherited from the base
 * activity, and the Bluetooth handler's ResponseHandlerInterface (handleTagdata,
 * handleTriggerPress).
 */
public class ShipByCumminActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.imgLocationScanner)
    ImageView imgLocationScanner;
    @BindView(R.id.edtLocation)
    AppEditText edtLocation;
    @BindView(R.id.imgRTIScanner)
    ImageView imgRTIScanner;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.txtShip)
    AppTextView txtShip;
    @BindView(R.id.rlMainLayout)
    RelativeLayout rlMainLayout;

    /**
     * Shared decoder: each decode call replaces the barcode and EPC standard that the following
     * getters return, so the getters must be read straight after decode.
     */
    private DecodeTag decodeTag;
    /**
     * Only isWSCallingDone starts true; the three decode flags stay false until initComponent
     * copies them from preferences.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC, isWSCallingDone = true;
    /**
     * Groups of RFID reads waiting for submission. When decoding, there is one entry per decoded
     * RTI and it holds its EPCs in rfidArrayList; otherwise there is one entry per raw EPC with a
     * read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * Non-null only while the pending-session dialog is open. Tag handlers push live counts and
     * list updates through it, and showPendingSessionDialog uses null to mean no dialog is shown.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * epcScanCount counts the reads accepted by the tag handlers. arrayCount is the index of the
     * next rfidLocalArrayList entry to submit, so it equals the list size once a batch is
     * finished.
     */
    private int epcScanCount = 0, arrayCount = 0;
    /**
     * RTI value sent in the request. The edtRTI watcher sets it from typed or scanned text, and
     * performRFIDSubmit overwrites it for each batch entry.
     */
    private String rtiString = "";
    /**
     * EPCs already seen in this session. Duplicates are rejected only when decoding is on;
     * otherwise every read is appended.
     */
    private ArrayList<String> epcArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_by_cummin);
        ButterKnife.bind(this);
        initComponent();

        // Zebra devices scan through hardware, so the camera buttons are hidden. The SCAN_METHOD
        // preference decides between the Bluetooth RFID handler and the EMDK barcode scanner.
        if (isZebraDevice()) {
            imgRTIScanner.setVisibility(View.GONE);
            imgLocationScanner.setVisibility(View.GONE);

            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            } else {
                initZybra();
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
            imgRTIScanner.setVisibility(View.GONE);
            imgLocationScanner.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the EMDK connection. Scanner setup happens later and asynchronously, in onOpened and
     * then ProcessProfileAsyncTask, so the scanner field is not ready when this method returns.
     */
    private void initZybra() {
        try {
            // The listener can fire after this call returns. The returned status only tells
            // whether the manager request was accepted.
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;

                        // The profile must be applied before the barcode feature is requested;
                        // ProcessProfileAsyncTask does both, in that order.
                        if (mEmdkManager != null) {
                            // Acquire the profile manager resources
                            profileManager = (ProfileManager) mEmdkManager
                                    .getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            // Apply the scanner profile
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
                    // Release the EMDK manager resources
                    if (mEmdkManager != null) {
                        // Released and cleared, so a later ProcessProfileAsyncTask finds no
                        // manager to use.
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
     * Fills the form one scan at a time: the first non-empty scan becomes the location, and the
     * next becomes the RTI and submits. For example, scanning "LOC1" and then "R100" ships R100 to
     * LOC1. An empty read just re-arms the scanner.
     */
    private void performScan(final String result) {
        // Scanner data can arrive off the UI thread, so all view changes are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    if (TextUtils.isEmpty(edtLocation.getTrimText())) {
                        edtLocation.setText(result);
                        edtRTI.requestFocus();
                        // The scanner is restarted so the RTI can be read without another tap.
                        startZebraScanner();

                    } else {
                        edtRTI.setText(result);
                        performSubmit();
                    }
                } else {
                    startZebraScanner();
                }
            }
        });
    }

    @Override
    public void onBarcodeRead(String barcode) {
        // StaticUtils.getText normalises the raw barcode before the location/RTI decision.
        performScan(StaticUtils.getText(barcode));
        playCaptureSound();
    }

    @Override
    public void onTagRead(Tag tag) {
        addTag(tag);
    }

    /**
     * Adds one Alien RFID read to the session. It runs the same grouping as addZebraTag, but uses
     * the Alien Tag's EPC and RSSI.
     */
    public void addTag(final Tag tag) {
        // Reads with an empty EPC are dropped before any counting.
        if (tag.getEPC().isEmpty())
            return;
        // The session lists are also read by the dialog, so updates are made on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With decoding on, an EPC already in epcArrayList is ignored completely. With
                // decoding off, repeats fall through and raise the per-EPC count below.
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC) {
                } else {
                    epcArrayList.add(tag.getEPC());
                    epcScanCount = epcScanCount + 1;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }

                    String rtiStr = "";
                    String standardStr = "";
                    if (isDecodeEPC) {
                        // Decoding turns the EPC into an RTI barcode. Reads that decode to the
                        // same barcode share one group.
                        decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                        rtiStr = decodeTag.getBarcode();
                        standardStr = decodeTag.getEpcStandards();
                    }

                    boolean isExist = false;
                    // Linear search for the group this read belongs to. isExist ends true whenever
                    // a matching group was found, so that no new group is created below.
                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            // Example: EPCs A and B both decode to RTI "X". A creates group X
                            // below, and B is added to X's rfidArrayList here instead of creating
                            // a second entry.
                            if (rfid.rti.equals(rtiStr)) {
                                isExist = false;

                                for (RFID info : rfid.rfidArrayList) {
                                    if (info.epc.equals(tag.getEPC())) {
                                        isExist = true;
                                        break;
                                    }
                                }

                                if (!isExist) {
                                    RFID info = new RFID();
                                    info.epcStandard = standardStr;
                                    info.epc = tag.getEPC();
                                    // The group's RSSI keeps only the most recent read, rounded,
                                    // not an average.
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(info);

                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }
                                // Set again here because the inner loop above reused the flag for
                                // the EPC check; from this point it means the group exists.
                                isExist = true;
                                break;
                            }

                        } else {
                            // Raw mode: the entry is the EPC itself, and each repeat read
                            // increments count.
                            if (rfid.epc.equals(tag.getEPC())) {
                                rfid.rssi = Math.round(tag.getRSSI());
                                ++rfid.count;
                                isExist = true;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                break;
                            }
                        }
                    }


                    // First read for this RTI or EPC. New entries start checked, so they are
                    // included in the batch unless the user unchecks them in the dialog.
                    if (!isExist) {
                        RFID rfid = new RFID();
                        if (isDecodeEPC) {
                            RFID info = new RFID();
                            info.epc = tag.getEPC();
                            info.epcStandard = standardStr;
                            rfid.rti = rtiStr;
                            rfid.rfidArrayList.add(info);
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
                        // The capture sound plays only when a new group is created, not for
                        // repeats.
                        playCaptureSound();

                    }
                }
            }
        });
    }

    /**
     * Opens the dialog at most once per session; later calls do nothing while the listener is set.
     * The first callback clears the session, and the second closes the dialog and starts the
     * batch.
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
                    // The dialog is carried in the button's view tag. Submission starts only if it
                    // is present.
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
     * Clears all batch state and forgets the dialog listener, so the next trigger release can open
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
     * Moves through rfidLocalArrayList one entry per call, using arrayCount as the cursor. Each
     * response callback calls this again, so entries are sent one after another, not all at once.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfid = rfidLocalArrayList.get(arrayCount);
            // The cursor moves forward before the request is sent, so the callbacks can test
            // arrayCount == size to find the last entry.
            arrayCount = arrayCount + 1;

            // Unchecked entries are skipped by recursing straight to the next index. For example,
            // with entries [checked, unchecked, checked], the second call skips index 1 and
            // submits index 2.
            if (rfid.isChecked) {
                if (isDecodeEPC) {
                    rtiString = rfid.rti;
                } else {
                    rtiString = rfid.epc;
                }

                // performSubmit still checks the edtRTI text, but the request sends this
                // rtiString.
                performSubmit();
            } else {
                performRFIDSubmit();
            }
        } else {
            // Runs once every entry has been visited, or for an empty list.
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Returns the first validation message, or an empty string when both fields have text. Callers
     * use TextUtils.isEmpty on the result to mean valid.
     */
    private String checkValidation() {
        if (TextUtils.isEmpty(edtLocation.getTrimText())) {
            return getString(R.string.please_enter_ship_to_location);
        } else if (TextUtils.isEmpty(edtRTI.getTrimText())) {
            return getString(R.string.please_select_valid_nonbarcode);
        }
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware trigger keys start the RFID scan
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280)
                && event.getRepeatCount() == 0 && isWSCallingDone && pref.getBoolean("SCAN_METHOD")) {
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
        // On release the reader is stopped. The pending-session dialog opens only if the form is
        // still valid.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280)
                && isWSCallingDone && pref.getBoolean("SCAN_METHOD")) {
            stopAlienRFIDScanner();
            if (TextUtils.isEmpty(checkValidation())) {
                showPendingSessionDialog();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preferences handle is taken again on every resume.
        pref = AppPreferences.getInstance(this);
    }

    private void initComponent() {
        initTopbar();
        showCounter("SHIP_BY_CUMMIN");

        decodeTag = new DecodeTag();
        // The decode flags are read once here, so a preference change applies only when the
        // activity is created again.
        isDecodeEPC = pref.getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = pref.getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");

        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The ship button is enabled only while both fields have text.
                setEnableDisableButton();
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
                // Every edit of the RTI field, including clearSuccessData blanking it, replaces
                // rtiString.
                rtiString = s.toString().trim();
                setEnableDisableButton();
            }
        });
    }

    private void setEnableDisableButton() {
        txtShip.setEnabled(edtLocation.getTrimText().length() > 0 && edtRTI.getTrimText().length() > 0);
    }

    @Override
    @OnClick({R.id.imgLocationScanner, R.id.imgRTIScanner, R.id.rlMainLayout, R.id.txtShip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLocationScanner:
                // Camera scanning is offered only when the device has a camera and is not an Alien
                // device. Otherwise the hardware scanner is paused while the message shows and is
                // restarted when it closes.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    // Request code 1 means the location field and 2 means the RTI field;
                    // onActivityResult uses these codes to route the result.
                    navigateToSimpleScan(1);
                } else {
                    stopZebraScanner();

                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgRTIScanner:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToSimpleScan(2);
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.txtShip:
                performSubmit();
                break;
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void navigateToSimpleScan(int requestCode) {
        Intent intent = new Intent(this, SimpleScanActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void performSubmit() {
        String message = checkValidation();
        if (TextUtils.isEmpty(message)) {
            // Both fields are present, so the request is sent or queued. On failure the scanner is
            // restarted when the message dialog closes.
            requestForShipByLocationCummin();
        } else {
            DialogUtils.showFailureDialog(this, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Builds the ship request from the login values saved in preferences plus the two form values,
     * then either queues it offline or sends it to the web service.
     */
    private void requestForShipByLocationCummin() {
        ShipRTILocationTextRequest request = new ShipRTILocationTextRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipRTILocationText_Mobile";
        request.pageName = "ShipRTILocationText_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.deviceId = pref.getString("DEVICE_ID");
        request.locationId = pref.getString("LOCATION_ID");
        request.location = edtLocation.getTrimText();
        request.rti = rtiString;

        RequestBody requestBody = new RequestBody();
        requestBody.setShipRTILocationTextRequest(request);

        // Offline: the serialized request body is saved through increaseRTICounter for later
        // sending. The device type then decides whether the form clears, the batch ends, or the
        // next RFID entry is sent.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("SHIP_BY_CUMMIN", rtiString, "", StaticUtils.getObjectToString(requestBody));

            if (isZebraDevice() && !isRFIDDevice()) {
                startZebraScanner();
                clearSuccessData();
            } else if (isAlienDevice() || isRFIDDevice()) {
                // No batch is running, so only the form clears. If the last entry was just queued,
                // the batch also resets; otherwise the loop continues.
                if (rfidLocalArrayList.size() == 0) {
                    clearSuccessData();
                } else if (rfidLocalArrayList.size() == arrayCount) {
                    clearSuccessData();
                    resetRFIDData();
                } else {
                    performRFIDSubmit();
                }
            } else {
                DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_ship), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearSuccessData();
                    }
                });
            }

        } else {
            // Online: the scanner stays paused and a loading dialog stays up until a response
            // callback hides it.
            stopZebraScanner();
            showLoadingDialog(getString(R.string.loading), false);

            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> request1 = GlobalContext.wsEndPointListener.request(requestEnvelope);
            new WSClient();
            // The response comes back through successResponse, errorResponse or
            // noInternetConnection, tagged with REQ_SHIP_BY_CUMMIN.
            WSClient.request(ShipByCumminActivity.this, WSUtils.REQ_SHIP_BY_CUMMIN, request1, ShipByCumminActivity.this);

            // The counter is raised as soon as the request is sent, without a saved body, and
            // updateRTIStatus records the outcome later.
            increaseRTICounter("SHIP_BY_CUMMIN", rtiString, "", "");
        }
    }

    @Override
    public void successResponse(int requestFor, Object response) {
        switch (requestFor) {
            case WSUtils.REQ_SHIP_BY_CUMMIN:
                parseShipByLocationCummin(response);
                break;
        }
    }

    /**
     * Clearing edtRTI fires its watcher, which also sets rtiString to an empty string.
     */
    private void clearSuccessData() {
        edtLocation.setText("");
        edtRTI.setText("");
        edtLocation.requestFocus();
    }

    /**
     * An empty message in the parsed response means the ship succeeded. Any text is treated as the
     * server's error message for this RTI.
     */
    private void parseShipByLocationCummin(Object response) {
        hideLoadingDialog();

        CommonResponse commonResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("SHIP_BY_CUMMIN", rtiString, true, null);

            // A Zebra barcode device handles one item at a time, so the form clears and the
            // scanner is re-armed.
            if (isZebraDevice() && !isRFIDDevice()) {
                clearSuccessData();
                startZebraScanner();
            } else if (isAlienDevice() || isRFIDDevice()) {
                // A batch is finished when the list is empty or the cursor has reached its end.
                // Otherwise the next checked entry is sent.
                if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    clearSuccessData();
                    resetRFIDData();
                    startZebraScanner();
                } else {
                    performRFIDSubmit();
                }
            } else {
                DialogUtils.showSuccessDialog(this, String.format(getString(R.string.success_ship), rtiString), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearSuccessData();
                    }
                });
            }

        } else {
            updateRTIStatus("SHIP_BY_CUMMIN", rtiString, false, commonResponse.message);
            playAlertSound();
            // The form is cleared only when no batch is running or the batch is finished, so the
            // location stays filled for the remaining entries.
            if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                clearSuccessData();
            }

            // A single-item failure shows the message. A batch continues past failed entries, and
            // each failure is recorded by updateRTIStatus.
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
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

    @Override
    public void errorResponse(int requestFor, Throwable throwable) {
        // Status is recorded only for the ship call (204). The RFID loop below goes on whatever the
        // code is.
        if (requestFor == WSUtils.REQ_SHIP_BY_CUMMIN) {
            // The status is recorded, and the form cleared, only for the ship request code. The
            // batch handling below uses the same list-size and arrayCount tests as the response
            // parser.
            updateRTIStatus("SHIP_BY_CUMMIN", rtiString, false, throwable.getMessage());
            if (rfidLocalArrayList.size() == 0 || rfidLocalArrayList.size() == arrayCount) {
                clearSuccessData();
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
        } else if (rfidLocalArrayList.size() == arrayCount) {
            hideLoadingDialog();
            resetRFIDData();
        } else {
            performRFIDSubmit();
        }
    }

    @Override
    public void noInternetConnection(int requestFor) {
        // The rest of a batch is not submitted from this path; the batch is reset instead.
        if (requestFor == WSUtils.REQ_SHIP_BY_CUMMIN) {
            // The batch is dropped when the connection is missing; arrayCount > 0 shows that a
            // batch has started.
            updateRTIStatus("SHIP_BY_CUMMIN", rtiString, false, getString(R.string.internet_connection_not_available));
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
        // Fills the field matching the request code. When both fields are then filled, it submits
        // at once, so scanning the RTI last ships right away.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                edtLocation.setText(StaticUtils.getText(data.getStringExtra("data")));
                edtRTI.requestFocus();
            } else if (requestCode == 2) {
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
            }

            if (TextUtils.isEmpty(checkValidation())) {
                performSubmit();
            }
        }
    }

    /**
     * Zebra Bluetooth copy of addTag. It keys on getTagID and stores the rounded peak RSSI, with
     * the same duplicate, grouping and sound rules.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Duplicate EPCs are ignored only when decoding is on, as in addTag.
                if (epcArrayList.contains(tag.getTagID()) && isDecodeEPC) {
                } else {
                    epcArrayList.add(tag.getTagID());
                    epcScanCount = epcScanCount + 1;
                    if (pendingSessionListener != null) {
                        pendingSessionListener.onScanRFID(epcScanCount);
                    }

                    String rtiStr = "";
                    String standardStr = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        rtiStr = decodeTag.getBarcode();
                        standardStr = decodeTag.getEpcStandards();
                    }

                    boolean isExist = false;
                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            // Reads that decode to the same RTI are merged into one group, and
                            // their EPCs are listed inside it.
                            if (rfid.rti.equals(rtiStr)) {
                                isExist = false;

                                for (RFID info : rfid.rfidArrayList) {
                                    if (info.epc.equals(tag.getTagID())) {
                                        isExist = true;
                                        break;
                                    }
                                }

                                if (!isExist) {
                                    RFID info = new RFID();
                                    info.epcStandard = standardStr;
                                    info.epc = tag.getTagID();
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    rfid.rfidArrayList.add(info);

                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                } else {
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    if (pendingSessionListener != null) {
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    }
                                }
                                isExist = true;
                                break;
                            }

                        } else {
                            // Raw mode keeps one entry per EPC and counts its repeat reads.
                            if (rfid.epc.equals(tag.getTagID())) {
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                                ++rfid.count;
                                isExist = true;
                                if (pendingSessionListener != null) {
                                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                                }
                                break;
                            }
                        }
                    }


                    // First read for this RTI or EPC. The new entry starts checked, so it is part
                    // of the batch by default.
                    if (!isExist) {
                        RFID rfid = new RFID();
                        if (isDecodeEPC) {
                            RFID info = new RFID();
                            info.epc = tag.getTagID();
                            info.epcStandard = standardStr;
                            rfid.rti = rtiStr;
                            rfid.rfidArrayList.add(info);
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

    @Override
    public void handleTagdata(TagData[] tagData) {
        if (tagData != null) {
            for (int index = 0; index < tagData.length; index++) {
                addZebraTag(tagData[index]);
            }
        }
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        // The Bluetooth reader's trigger press starts inventory. Release stops it and then
        // decides, through performScan(), whether to show the pending-session dialog.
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
     * Runs after a trigger release. With a valid form and at least one group, it opens the
     * pending-session dialog; without groups, a single stray EPC is cleared from the list.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = checkValidation();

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
                    DialogUtils.showFailureDialog(ShipByCumminActivity.this, message, null);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            // Uses the same test onCreate used to create rfidHandler, so the handler exists
            // whenever this line runs.
            Log.d("RFID connection" + rfidHandler.onResume());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            // The Bluetooth reader pauses with the screen, using the same creation test.
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Alien devices release their barcode scanner here; Zebra RFID sessions close the
        // Bluetooth handler instead.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }

    /**
     * Takes a Zebra scan event off the listener thread. On SUCCESS it keeps the data of the last
     * ScanData item; otherwise it passes an empty string, which re-arms the scanner.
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
            // Runs on the UI thread and feeds the location/RTI fill logic.
            performScan(StaticUtils.getText(result));
        }
    }

    /**
     * Applies the named EMDK profile in the background. After that it gets the default barcode
     * scanner, connects its data to AsyncDataUpdate and starts scanning.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {
        @Override
        protected EMDKResults doInBackground(String... profiles) {
            // A one-element String array is passed as the profile data argument, with the GET
            // flag.
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, profiles);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            // Handle profile processing results here
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.
                            getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    // The scanner field comes from the base activity, which startZebraScanner and
                    // stopZebraScanner also use.
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    // A hardware trigger is set before the scanner starts, so reads happen only
                    // when the physical button is pressed.
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    startZebraScanner();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Log.e("Profile initialize failed.");
            }
        }
    }
}
