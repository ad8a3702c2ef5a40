/*
 * Runs the screen that links scanned reusable item codes (RTIs) to a master label through two web
 * service calls: a label lookup and an RTI save. onCreate picks the input source by device: the
 * EMDK barcode scanner (initZybra), the Bluetooth RFID handler, or the Alien scanner. Barcode and
 * camera results go to performScan(String). In existing-label mode the first value is looked up as
 * the master label and later values are saved against it; otherwise every value is saved at once.
 * RFID reads pile up in rfidLocalArrayList until the trigger is released, and the pending-session
 * dialog then submits them one save per entry. Each save response moves the arrayCount cursor on
 * to the next entry. masterId, masterLabel, rtiString and the RFID lists are shared by the UI
 * handlers and the response callbacks.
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
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesNewMasterScanActivity;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.MasterRecord;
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
import com.elnenia.reusablesmobilev2.wsutils.request.MasterLabelDetailsRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.MasterLabelRTISaveRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.MasterLabelDetailsResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.MasterLabelRTISaveResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class NewMasterLabelActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.imgLabelScanner)
    ImageView imgLabelScanner;
    @BindView(R.id.edtMasterLabel)
    AppEditText edtMasterLabel;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    @BindView(R.id.txtDetail)
    AppTextView txtDetail;
    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;
    @BindView(R.id.rlMainLayout)
    RelativeLayout rlMainLayout;
    @BindView(R.id.txtLabel)
    AppTextView txtLabel;
    /**
     * Read from the launching intent. When true, a master label must be looked up before any RTI
     * can be saved; when false, the server creates the label on the first save.
     */
    boolean isExistingMasterLabel = false;
    /**
     * Checked by onKeyDown and onKeyUp before the hardware trigger keys may start or stop RFID
     * reads.
     */
    boolean isWSCallingDone = true;
    boolean isFirstCall = true;
    /**
     * Set only by the detail button, so that parseMasterDetail opens the detail screen only for
     * that lookup and not for lookups from scanning or focus changes. Cleared once it has been
     * used.
     */
    boolean isDetailClicked = false;
    /**
     * Preference flags read in initComponent. isDecodeEPC decides whether EPCs are grouped by
     * their decoded RTI or kept raw. The other two are passed to DecodeTag.decode.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC;
    boolean reInitEMDK = false;
    /**
     * Created only on Zebra RFID devices with the SCAN_METHOD preference set. The lifecycle
     * methods check the same condition before using it.
     */
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * Non-null while the pending-session dialog is open. It receives live scan counts and list
     * updates. Null means no dialog, which lets showPendingSessionDialog open a new one.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * Grouped RFID reads for the current session. In decode mode each entry holds one RTI and its
     * child EPCs in rfidArrayList. In raw mode each entry holds one EPC with a read count.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Every EPC accepted so far this session. It is used to drop repeat reads, but only in decode
     * mode.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Number of accepted reads, shown in the pending-session dialog. It counts repeats in raw
     * mode, so it can exceed the number of entries.
     */
    private int epcScanCount = 0;
    /**
     * Index of the next entry in rfidLocalArrayList to submit during a batch save. The response
     * handlers compare it with the list size to detect the end of the batch.
     */
    private int arrayCount = 0;
    private DecodeTag decodeTag;
    /**
     * The RTI value sent by the next save. The edtRTI watcher keeps it equal to the trimmed field
     * text, so clearing the field also empties it.
     */
    private String rtiString = "";
    /**
     * UID of the current master label as returned by the server. An empty value means no valid
     * label is known yet.
     */
    private String masterId = "";
    private String masterLabel = "";

    /**
     * Binds the views and reads the mode before initComponent, because initComponent's layout
     * choices depend on isExistingMasterLabel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_master);
        ButterKnife.bind(this);
        getIntentData();
        initComponent();
        // Zebra and Alien devices use their built-in scanner or the trigger, so the camera scan
        // buttons are hidden. Other devices keep the camera buttons as their only scan input.
        if (isZebraDevice()) {

            imgScanner.setVisibility(View.GONE);
            imgLabelScanner.setVisibility(View.GONE);

            // Only Zebra RFID devices with SCAN_METHOD set use the Bluetooth RFID handler; every
            // other Zebra device gets the EMDK barcode scanner.
            if (isRFIDDevice()) {
                if (AppPreferences.getInstance(NewMasterLabelActivity.this).getBoolean("SCAN_METHOD")) {
                    rfidHandler = new RFIDHandlerForBluethooth2(NewMasterLabelActivity.this);
                } else {
                    initZybra();
                }
            } else {
                initZybra();
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
            imgScanner.setVisibility(View.GONE);
            imgLabelScanner.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Defaults to new-label mode when the extra is missing.
            isExistingMasterLabel = getIntent().getBooleanExtra("isExistingMasterLabel", false);
        }
    }

    /**
     * Requests the EMDK manager. onOpened is called later with the manager, and the profile is
     * then processed on ProcessProfileAsyncTask, which opens the barcode scanner once the profile
     * succeeds.
     */
    private void initZybra() {
        try {
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;
                        if (emdkManager != null) {
                            profileManager = (ProfileManager) emdkManager
                                    .getInstance(EMDKManager.FEATURE_TYPE.PROFILE);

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
                    // Releases and nulls the shared manager so that later scanner code does not
                    // keep using a closed instance.
                    if (mEmdkManager != null) {
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });

            // The status is only logged. The activity carries on without a barcode scanner if
            // creation fails.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarcodeRead(String barcode) {
        try {
            // Normalises the raw barcode with StaticUtils.getText before routing, then plays the
            // capture sound even if routing rejected the value.
            String data = StaticUtils.getText(barcode);

            performScan(data);

            playCaptureSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void performScan(final String data) {
        // Posted to the UI thread because callers such as scanner callbacks may not run on it, and
        // this code writes to views.
        NewMasterLabelActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In existing-label mode the first scan, while the label field is empty, is
                // treated as the master label. Later scans are treated as RTIs.
                if (isExistingMasterLabel) {
                    if (edtMasterLabel.getText().toString().trim().length() == 0) {
                        // master labels are either numeric or prefixed with "GRP"
                        boolean isNumber = data.matches("\\d+(?:\\.\\d+)?");
                        String label;
                        // Accepts a value with the GRP prefix, checked case-insensitively after
                        // trimming, or a plain number. Every "GRP" is removed from the upper-cased
                        // value: "grp123" becomes "123" and "12.5" stays "12.5". Any other value
                        // such as "ABC" is rejected.
                        if (data.toUpperCase().trim().startsWith("GRP") || isNumber) {
                            label = data.toUpperCase().replace("GRP","");
                        } else {
                            // Stops the scanner while the error dialog is up and restarts it on
                            // dismiss, so no scan arrives behind the dialog.
                            stopZebraScanner();
                            DialogUtils.showFailureDialog(NewMasterLabelActivity.this, NewMasterLabelActivity.this.getString(R.string.invalid_barcode), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startZebraScanner();
                                }
                            });
                            return;
                        }

                        edtMasterLabel.setText(label);
                        requestForMasterLabelDetail(label);
                    } else {
                        // A master label is already in the field, so this scan is an RTI and is
                        // saved at once.
                        edtRTI.setText(data);
                        requestForSaveMasterLabel();
                    }
                } else {
                    edtRTI.setText(data);
                    requestForSaveMasterLabel();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on a first press (repeat count 0) of the listed key codes, when
        // isWSCallingDone is true and the SCAN_METHOD preference is set. Other keys fall through
        // to the default handling. Returning true consumes the handled press.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && (event.getRepeatCount() == 0) && isWSCallingDone && AppPreferences.getInstance(NewMasterLabelActivity.this).getBoolean("SCAN_METHOD")) {

            // In existing-label mode, RFID reading may not start until a label lookup has filled
            // masterId.
            if (TextUtils.isEmpty(masterId)&&isExistingMasterLabel) {
                DialogUtils.showFailureDialog(NewMasterLabelActivity.this, NewMasterLabelActivity.this.getString(R.string.not_a_valid_master_label), null);
            } else {
                startAlienRFIDScanner();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && isWSCallingDone && AppPreferences.getInstance(NewMasterLabelActivity.this).getBoolean("SCAN_METHOD")) {
            // Mirrors the onKeyDown check, so the dialog opens only for a read that could have
            // started. The release is still consumed when the check fails.
            if(!TextUtils.isEmpty(masterId)||!isExistingMasterLabel) {
                stopAlienRFIDScanner();
                showPendingSessionDialog();
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void onTagRead(Tag tag) {
        addTag(tag);
    }

    /**
     * Handles one read from the Alien reader. addZebraTag repeats this logic for Zebra TagData, so
     * the two must be changed together.
     */
    public void addTag(final Tag tag) {

        // Reads without an EPC are dropped before any counting.
        if (tag.getEPC().isEmpty())
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeat EPCs are skipped only in decode mode. In raw mode every read passes on
                // and raises the count of its entry.
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC) {

                } else {
                    epcArrayList.add(tag.getEPC());
                    epcScanCount++;

                    if (pendingSessionListener != null)
                        pendingSessionListener.onScanRFID(epcScanCount);

                    String rti = "";
                    String epcStandard = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                        rti = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }

                    boolean isNewAdded = true;

                    // Looks for an existing entry to update. In decode mode the match is on the
                    // decoded RTI. A known EPC only refreshes the RSSI; a new EPC is added as a
                    // child. Each matching branch returns, so no new entry is made and no capture
                    // sound plays.
                    for (RFID rfid : rfidLocalArrayList) {

                        if (isDecodeEPC) {
                            if (rfid.rti.equals(rti)) {
                                for (RFID innerRFID : rfid.rfidArrayList) {
                                    if (innerRFID.epc.equals(tag.getEPC())) {
                                        isNewAdded = false;
                                        break;
                                    }
                                }
                                if (isNewAdded) {
                                    RFID rfid1 = new RFID();
                                    rfid1.epcStandard = epcStandard;
                                    rfid1.epc = tag.getEPC();
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(rfid1);
                                    if (pendingSessionListener != null)
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    return;
                                } else {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    if (pendingSessionListener != null)
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    return;
                                }

                            }
                        } else if (rfid.epc.equals(tag.getEPC())) {
                            isNewAdded = false;
                            rfid.rssi = Math.round(tag.getRSSI());
                            rfid.count++;
                            if (pendingSessionListener != null)
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            return;
                        }
                    }

                    // No entry matched, so a new one is built. In decode mode, two EPCs that
                    // decode to the same RTI end up as one entry with two children.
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
                    // New entries start checked, so they are submitted unless the user unticks
                    // them in the dialog.
                    rfid.isChecked = true;
                    rfidLocalArrayList.add(rfid);
                    if (pendingSessionListener != null)
                        pendingSessionListener.onNewSession(rfidLocalArrayList);

                    NewMasterLabelActivity.this.playCaptureSound();
                }
            }
        });
    }

    private void showPendingSessionDialog() {

        // Opens the dialog only once per session. It receives the live list, so later reads show
        // up through the listener.
        if (pendingSessionListener == null) {

            pendingSessionListener = DialogUtils.showPendingSessionList(NewMasterLabelActivity.this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Discards the whole session.
                    resetRFIDData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog that is closing comes from the clicked view's tag. Submission
                    // starts only when that tag holds a dialog.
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
     * Returns the screen to an empty RFID session. Nulling the listener also lets the next trigger
     * release open a new dialog.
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
     * Submits the entry at arrayCount, or skips it if unchecked. The save response calls this
     * method again, so the batch advances one request at a time.
     */
    private void performRFIDSubmit() {

        // Example: three entries with the second unticked. Entry 0 is saved and arrayCount becomes
        // 1. Its response skips entry 1, saves entry 2 and arrayCount becomes 3. The next response
        // sees size == arrayCount and resets.
        if (arrayCount < rfidLocalArrayList.size()) {

            RFID rfid = rfidLocalArrayList.get(arrayCount);

            if (rfid.isChecked) {
                if (isDecodeEPC) {
                    // Decode mode submits the group's RTI; raw mode submits the EPC itself.
                    rtiString = rfid.rti;
                } else {
                    rtiString = rfid.epc;
                }
                // Setting the field also sets rtiString through the watcher. arrayCount is raised
                // before the request so the response handler sees the progress.
                edtRTI.setText(rtiString);
                arrayCount++;
                requestForSaveMasterLabel();
            } else {
                arrayCount++;
                performRFIDSubmit();
            }
        } else {
            // Reached when the remaining entries are all unticked, because a save response only
            // calls this method while entries remain.
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    private void initComponent() {
        initTopbar();
        showCounter("NEW_MASTER");


        // In existing-label mode the label is entered or scanned. In new-label mode the field is
        // disabled and later shows the UID that the save response returns.
        if (isExistingMasterLabel) {
            txtLabel.setText(getString(R.string.existing_master_label));
            edtMasterLabel.setHint(getString(R.string.existing_master_label));
            imgLabelScanner.setVisibility(View.VISIBLE);
            edtMasterLabel.setBackgroundResource(R.drawable.interface_textfield_full);
        } else {
            edtMasterLabel.setHint(getString(R.string.new_master_label));
            imgLabelScanner.setVisibility(View.GONE);
            edtMasterLabel.setBackgroundResource(R.drawable.interface_textfield_full_optional);
            edtMasterLabel.setEnabled(false);
            edtRTI.requestFocus();
        }

        decodeTag = new DecodeTag();

        isDecodeEPC = AppPreferences.getInstance(this).getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = AppPreferences.getInstance(this).getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();

        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                rtiString = editable.toString().trim();
                // Submit needs an RTI and, in existing-label mode, a label too. For example,
                // existing mode with label "123" and an empty RTI leaves Submit disabled.
                txtSubmit.setEnabled(!(rtiString.length() == 0||(isExistingMasterLabel&&edtMasterLabel.getText().toString().trim().length() == 0)));

            }
        });

        edtMasterLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses rtiString, which the RTI watcher keeps current. The detail button follows
                // whether a lookup has filled masterId.
                txtSubmit.setEnabled(!(rtiString.length() == 0||(isExistingMasterLabel&&edtMasterLabel.getText().toString().trim().length() == 0)));
                txtDetail.setEnabled(!TextUtils.isEmpty(masterId));
            }
        });

        if (isExistingMasterLabel) {
            // Leaving a non-empty label field starts the lookup, so typed labels are checked as
            // well as scanned ones.
            edtMasterLabel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b == false && edtMasterLabel.getText().toString().trim().length() > 0) {
                        requestForMasterLabelDetail(edtMasterLabel.getText().toString().trim());
                    }
                }
            });
        }
    }

    @Override
    @OnClick({R.id.rlMainLayout, R.id.txtDetail, R.id.txtSubmit, R.id.imgScanner, R.id.imgLabelScanner})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLabelScanner:
                // The result comes back in onActivityResult with request code 900 and is routed
                // like a scan.
                navigateToScanActivity(900);
                break;
            case R.id.imgScanner:
                // The camera RTI scan in existing-label mode needs a label first.
                if (isExistingMasterLabel) {
                    if (edtMasterLabel.getText().toString().trim().length() == 0) {
                        stopZebraScanner();
                        DialogUtils.showFailureDialog(NewMasterLabelActivity.this, NewMasterLabelActivity.this.getString(R.string.please_enter_master_label_first), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startZebraScanner();
                            }
                        });
                        return;
                    }
                }

                // Continuous camera scanning needs a camera and is not offered on Alien devices.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToContinuesScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(NewMasterLabelActivity.this, NewMasterLabelActivity.this.getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(NewMasterLabelActivity.this);
                break;
            case R.id.txtDetail:
                // Flags the lookup so that its response opens the detail screen.
                isDetailClicked = true;
                requestForMasterLabelDetail(edtMasterLabel.getText().toString().trim());
                break;
            case R.id.txtSubmit:
                performSubmit();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Passes the records from the details response to the detail screen. onActivityResult only
     * refreshes the counter when that screen returns.
     */
    private void navigateToDetail(ArrayList<MasterRecord> masterRecordArrayList) {
        Intent intent = new Intent(this, MasterDetailActivity.class);
        intent.putExtra("masterRecordArrayList", masterRecordArrayList);
        startActivityForResult(intent, 100);
    }

    private void performSubmit() {
        // Blocks a manual save in existing-label mode until a valid label has been looked up.
        if (TextUtils.isEmpty(masterId)&&isExistingMasterLabel) {
            stopZebraScanner();
            DialogUtils.showDialog(this, NewMasterLabelActivity.this.getString(R.string.not_a_valid_master_label), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        } else {
            requestForSaveMasterLabel();
        }
    }

    private void navigateToScanActivity(int requestCode) {
        Intent intent = new Intent(NewMasterLabelActivity.this, SimpleScanActivity.class);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Hands over the current master state so the continuous scan screen keeps adding to the same
     * label. Its result arrives under request code 901.
     */
    private void navigateToContinuesScan() {
        Intent intent = new Intent(NewMasterLabelActivity.this, ContinuesNewMasterScanActivity.class);
        intent.putExtra("masterId", masterId);
        intent.putExtra("masterLabel", masterLabel);
        intent.putExtra("isExistingMasterLabel", isExistingMasterLabel);
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Stops the scanner and shows a loading dialog until a response handler hides it.
     */
    private void requestForSaveMasterLabel() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);

        MasterLabelRTISaveRequest masterLabelRTISaveRequest = new MasterLabelRTISaveRequest();
        masterLabelRTISaveRequest.accessCode = AppPreferences.getInstance(NewMasterLabelActivity.this).getString("ACCESS_ID");
        masterLabelRTISaveRequest.rti = rtiString;
        masterLabelRTISaveRequest.deviceId = AppPreferences.getInstance(NewMasterLabelActivity.this).getString("DEVICE_ID");
        masterLabelRTISaveRequest.message = "";
        masterLabelRTISaveRequest.moduleName = "MasterLabelRTISave_Mobile";
        masterLabelRTISaveRequest.pageName = "MasterLabelRTISave_Mobile";
        masterLabelRTISaveRequest.userName = AppPreferences.getInstance(NewMasterLabelActivity.this).getString("USER_NAME");
        masterLabelRTISaveRequest.locationId = AppPreferences.getInstance(NewMasterLabelActivity.this).getString("LOCATION_ID");
        // In new-label mode the first save sends "0" as the UID. The response UID is then stored
        // in masterId and sent with every later save. For example, the first RTI goes out with
        // "0", the server returns "5501", and the second RTI goes out with "5501".
        if (isExistingMasterLabel) {
            masterLabelRTISaveRequest.masterLabelUID = masterId;
        } else {
            if (TextUtils.isEmpty(masterId)) {
                masterLabelRTISaveRequest.masterLabelUID = "0";
            } else {
                masterLabelRTISaveRequest.masterLabelUID = masterId;
            }
        }

        masterLabelRTISaveRequest.masterLabel = masterLabel;

        RequestBody body = new RequestBody();
        body.setMasterLabelRTISaveRequest(masterLabelRTISaveRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> getCall = GlobalContext.wsEndPointListener.requestMasterLabelRTISave(envelope);
        WSClient wsClient = new WSClient();
        wsClient.request(NewMasterLabelActivity.this, WSUtils.REQ_MASTER_LABEL_RTI_SAVE, getCall, this);

        //Counter increment
        increaseRTICounter("NEW_MASTER", rtiString, "", "");
    }

    /**
     * The parameter shadows the masterId field. The field changes only when the response arrives,
     * in parseMasterDetail.
     */
    private void requestForMasterLabelDetail(String masterId) {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);

        MasterLabelDetailsRequest masterLabelDetailsRequest = new MasterLabelDetailsRequest();
        masterLabelDetailsRequest.accessCode = AppPreferences.getInstance(NewMasterLabelActivity.this).getString("ACCESS_ID");
        masterLabelDetailsRequest.message = "";
        masterLabelDetailsRequest.moduleName = "MasterLabelRTISave_Mobile";
        masterLabelDetailsRequest.pageName = "MasterLabelRTISave_Mobile";
        masterLabelDetailsRequest.userName = AppPreferences.getInstance(NewMasterLabelActivity.this).getString("USER_NAME");
        masterLabelDetailsRequest.masterLabelUID = masterId;

        RequestBody body = new RequestBody();
        body.setMasterLabelDetailsRequest(masterLabelDetailsRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> getCall = GlobalContext.wsEndPointListener.requestMasterLabelDetails(envelope);
        WSClient wsClient = new WSClient();
        wsClient.request(NewMasterLabelActivity.this, WSUtils.REQ_MASTER_LABEL_DETAIL, getCall, this);
    }

    @Override
    public void successResponse(int requestCode, Object object) {
        switch (requestCode) {
            case WSUtils.REQ_MASTER_LABEL_RTI_SAVE:
                parseMasterLabelSave(object);
                break;
            case WSUtils.REQ_MASTER_LABEL_DETAIL:
                parseMasterDetail(object);
                break;
        }
    }

    private void parseMasterLabelSave(Object object) {

        MasterLabelRTISaveResponse masterLabelRTISaveResponse = new MasterLabelRTISaveResponse((String) object);

        // An empty message means success. Any message is a server-side error text.
        if (TextUtils.isEmpty(masterLabelRTISaveResponse.message)) {
            updateRTIStatus("NEW_MASTER", rtiString, true, null);
            // Clearing the field empties rtiString through its watcher, so the message keeps the saved RTI.
            String savedRti = rtiString;
            edtRTI.setText("");
            masterId = masterLabelRTISaveResponse.masterLabelUID;
            masterLabel = masterLabelRTISaveResponse.masterLabel;
            if (!isExistingMasterLabel) {
                edtMasterLabel.setText(masterLabelRTISaveResponse.masterLabelUID);
            }

            // Zebra barcode-only devices rearm the scanner for the next RTI without showing a
            // dialog.
            if (isZebraDevice() && !isRFIDDevice()) {
                hideLoadingDialog();
                startZebraScanner();
            } else if (isAlienDevice() || isRFIDDevice()) {
                // An empty list means a single scanned or typed save, and a size equal to
                // arrayCount means the batch just finished. Anything else continues the batch with
                // the next entry.
                if (rfidLocalArrayList.size() == 0) {
                    hideLoadingDialog();
                    startZebraScanner();
                } else if (rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    resetRFIDData();
                } else {
                    performRFIDSubmit();
                }
            } else {
                hideLoadingDialog();
                DialogUtils.showSuccessDialog(NewMasterLabelActivity.this, String.format(getString(R.string.success_new_label), savedRti, masterLabelRTISaveResponse.masterLabelUID), null);
            }
        } else {
            // A failed save inside a batch does not stop the batch: the same three-way check moves
            // on to the next entry.
            playAlertSound();
            // Records the failure against rtiString before the field is cleared, because clearing
            // the field empties rtiString.
            updateRTIStatus("NEW_MASTER", rtiString, false, masterLabelRTISaveResponse.message);
            edtRTI.setText("");
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(NewMasterLabelActivity.this, masterLabelRTISaveResponse.message, new View.OnClickListener() {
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

    private void parseMasterDetail(Object object) {
        // Hides the loading dialog first, because every branch below either shows a dialog or
        // rearms the scanner.
        hideLoadingDialog();

        MasterLabelDetailsResponse masterLabelDetailsResponse = new MasterLabelDetailsResponse((String) object);

        if (TextUtils.isEmpty(masterLabelDetailsResponse.message)) {

            // A lookup counts as valid only when the response carries a UID as well as no message.
            if (!TextUtils.isEmpty(masterLabelDetailsResponse.masterLabelUid)) {
                masterId = masterLabelDetailsResponse.masterLabelUid;
                masterLabel = masterLabelDetailsResponse.masterLabel;
                txtDetail.setEnabled(true);

                if (isDetailClicked) {
                    isDetailClicked = false;
                    navigateToDetail(masterLabelDetailsResponse.masterRecordArrayList);
                }
                // Locks the label field and its scan button, so the label cannot change while RTIs
                // are saved against it.
                imgLabelScanner.setEnabled(false);
                edtMasterLabel.setEnabled(false);
                edtMasterLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.interface_textfield_full_optional));
                startZebraScanner();
            } else {
                playAlertSound();
                DialogUtils.showFailureDialog(NewMasterLabelActivity.this, NewMasterLabelActivity.this.getString(R.string.not_a_valid_master_label), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startZebraScanner();
                        // Clears the label state after the failure dialog so the user can enter or
                        // scan a different label.
                        resetMaster();
                    }
                });
            }

        } else {
            playAlertSound();
            DialogUtils.showFailureDialog(NewMasterLabelActivity.this, NewMasterLabelActivity.this.getString(R.string.not_a_valid_master_label), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                    resetMaster();
                }
            });
        }
    }

    /**
     * Clearing the field fires its watcher, which disables Submit in existing-label mode and
     * disables the detail button because masterId is now empty. Focus returns to the label field.
     */
    private void resetMaster() {
        masterId = "";
        masterLabel = "";
        isDetailClicked = false;
        edtMasterLabel.setText("");
        edtMasterLabel.requestFocus();
        txtDetail.setEnabled(false);
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        switch (requestCode) {
            case WSUtils.REQ_MASTER_LABEL_RTI_SAVE:
                // A network failure during a save is handled like a server error message,
                // including moving on to the next entry of a batch.
                updateRTIStatus("NEW_MASTER", rtiString, false, t.getMessage());
                edtRTI.setText("");
                if (rfidLocalArrayList.size() == 0) {
                    hideLoadingDialog();
                    DialogUtils.showFailureDialog(NewMasterLabelActivity.this, t.getMessage(), new View.OnClickListener() {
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
                break;
            case WSUtils.REQ_MASTER_LABEL_DETAIL:
                hideLoadingDialog();
                DialogUtils.showFailureDialog(NewMasterLabelActivity.this, t.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startZebraScanner();
                        resetMaster();
                    }
                });
                break;
            default:
                hideLoadingDialog();
                DialogUtils.showFailureDialog(NewMasterLabelActivity.this, t.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startZebraScanner();
                    }
                });

        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Only a save is recorded as failed. A pending batch (arrayCount above zero) is dropped
        // and its remaining entries are discarded.
        if (requestCode == WSUtils.REQ_MASTER_LABEL_RTI_SAVE)
            updateRTIStatus("NEW_MASTER", rtiString, false, getString(R.string.internet_connection_not_available));
        if (arrayCount > 0) {
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(NewMasterLabelActivity.this, getString(R.string.internet_connection_not_available));
        // Clears the detail flag so that a later lookup from scanning does not open the detail
        // screen.
        isDetailClicked = false;
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The counter is refreshed on every return from a child screen.
        showCounter("NEW_MASTER");
        reInitEMDK = true;
        if (resultCode == RESULT_OK) {
            // The simple scan screen returns its value under RESULT_OK, and that value is routed
            // like a hardware scan.
            if (requestCode == 900) {
                performScan(StaticUtils.getText(data.getStringExtra("data")));
            }
        } else if (requestCode == 901) {

            if (isExistingMasterLabel) {
                masterId = StaticUtils.getText(data.getStringExtra("masterId"));
                masterLabel = StaticUtils.getText(data.getStringExtra("masterLabel"));
                if (data.hasExtra("barcode")) {
                    edtRTI.setText(StaticUtils.getText(data.getStringExtra("barcode")));
                }
            } else {
                masterId = StaticUtils.getText(data.getStringExtra("masterId"));
                masterLabel = StaticUtils.getText(data.getStringExtra("masterLabel"));
                edtMasterLabel.setText(masterId);
            }
        }
    }

    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... params) {
            // Applies the named EMDK profile off the main thread, because processProfile blocks.
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);

            // On success, opens the default barcode device and attaches a data listener. It sets a
            // hard trigger and starts scanning. Each scan event is decoded on its own
            // AsyncDataUpdate. A failure is only logged.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    NewMasterLabelActivity.this.scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    NewMasterLabelActivity.this.scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    NewMasterLabelActivity.this.scanner.triggerType = Scanner.TriggerType.HARD;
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

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            String barcode = "";
            ScanDataCollection scanDataCollection = params[0];
            // When a collection holds several items only the last one is kept. For example, items
            // "A" and "B" give "B". A failed or empty result gives "".
            if (scanDataCollection != null && scanDataCollection.getResult() == ScannerResults.SUCCESS) {
                ScanDataCollection.ScanData data;
                for (int i = 0; i < scanDataCollection.getScanData().size(); i++) {
                    data = scanDataCollection.getScanData().get(i);
                    barcode = data.getData();
                }
            }
            return barcode;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String data) {
            // An empty result skips routing and rearms the scanner so the next scan can still
            // arrive.
            if (!TextUtils.isEmpty(data)) {
                performScan(StaticUtils.getText(data));
            } else {
                startZebraScanner();
            }
        }
    }

    /**
     * Zebra RFID version of addTag: it reads getTagID and peak RSSI instead of EPC and RSSI, with
     * the same grouping and counting rules.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty())
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (epcArrayList.contains(tag.getTagID()) && isDecodeEPC) {

                } else {
                    epcArrayList.add(tag.getTagID());
                    epcScanCount++;

                    if (pendingSessionListener != null)
                        pendingSessionListener.onScanRFID(epcScanCount);

                    String rti = "";
                    String epcStandard = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        rti = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }

                    boolean isNewAdded = true;

                    for (RFID rfid : rfidLocalArrayList) {

                        if (isDecodeEPC) {
                            if (rfid.rti.equals(rti)) {
                                for (RFID innerRFID : rfid.rfidArrayList) {
                                    if (innerRFID.epc.equals(tag.getTagID())) {
                                        isNewAdded = false;
                                        break;
                                    }
                                }
                                if (isNewAdded) {
                                    RFID rfid1 = new RFID();
                                    rfid1.epcStandard = epcStandard;
                                    rfid1.epc = tag.getTagID();
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    rfid.rfidArrayList.add(rfid1);
                                    if (pendingSessionListener != null)
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    return;
                                } else {
                                    rfid.rssi = Math.round(tag.getPeakRSSI());
                                    if (pendingSessionListener != null)
                                        pendingSessionListener.onNewSession(rfidLocalArrayList);
                                    return;
                                }

                            }
                        } else if (rfid.epc.equals(tag.getTagID())) {
                            isNewAdded = false;
                            rfid.rssi = Math.round(tag.getPeakRSSI());
                            rfid.count++;
                            if (pendingSessionListener != null)
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            return;
                        }
                    }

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
                    if (pendingSessionListener != null)
                        pendingSessionListener.onNewSession(rfidLocalArrayList);

                    NewMasterLabelActivity.this.playCaptureSound();
                }
            }
        });
    }

    @Override
    public void handleTagdata(TagData[] tagData) {
        // A null batch is ignored. The tags of a batch are added in array order, and each one is
        // queued on the UI thread.
        if (tagData != null) {
            for (int i = 0; i < tagData.length; i++) {
                addZebraTag(tagData[i]);
            }
        }
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        // Press starts an inventory and release stops it, then offers the collected reads.
        // rfidHandler exists here because this callback comes from that handler.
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

    private void performScan() {
        NewMasterLabelActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any collected reads open the pending-session dialog. showPendingSessionDialog
                // does nothing if a dialog is already open.
                if (rfidLocalArrayList.size() > 0) {
                    showPendingSessionDialog();
                } else if (epcArrayList.size() == 1) {
                    String barcode = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(epcArrayList.get(0), isEncryptBarcode, isRawEPC);
                        barcode = decodeTag.getBarcode();
                    }

                    epcArrayList.clear();
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Uses the same three conditions under which onCreate created rfidHandler, so the handler
        // exists when it is resumed, paused or destroyed.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(NewMasterLabelActivity.this).getBoolean("SCAN_METHOD")) {
            String isRFIDEnabled = rfidHandler.onResume();
            Log.d("RFID connection" + isRFIDEnabled);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(NewMasterLabelActivity.this).getBoolean("SCAN_METHOD")) {

            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Alien devices shut down their barcode scanner. Zebra RFID devices release the Bluetooth
        // handler.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(NewMasterLabelActivity.this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }
}
