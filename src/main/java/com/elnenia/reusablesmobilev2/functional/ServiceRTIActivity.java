/*
 * Runs a screen that records a service against one RTI or a batch of RFID-scanned RTIs by calling
 * a web service. On start it requests the category list. Picking a category clears the dependent
 * fields and requests that category's services, and picking a service requests its settings. The
 * settings response sets the required-field flags and visibility, and may also request time-spent
 * options. Input can be typed, returned from a camera-scan activity, read by the EMDK barcode
 * scanner, or read as RFID tags. Tags build up in rfidLocalArrayList until trigger release opens a
 * pending-session dialog, and performRFIDSubmit then submits the checked entries one request at a
 * time. Every web result comes back through successResponse, errorResponse or
 * noInternetConnection, matched by its WSUtils request code.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesServiceRTIActivity;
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
import com.elnenia.reusablesmobilev2.wsutils.request.CategoryListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetTimeSpentRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ServiceListByCategoryRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ServiceRTINoPORequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ServiceSettingRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CategoryListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonServiceRTIResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.GetTimeSpentResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ServiceListByCategoryResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ServiceSettingsResponse;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements the Bluetooth RFID handler's callback interface, so that handler can push tag batches
 * and trigger presses into handleTagdata and handleTriggerPress. Alien tag reads come in through
 * onTagRead instead.
 */
public class ServiceRTIActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    @BindView(R.id.autoCategory)
    AppAutoCompleteTextView autoCategory;

    @BindView(R.id.imgDropdownCategory)
    ImageView imgDropdownCategory;

    @BindView(R.id.llCategory)
    LinearLayout llCategory;

    @BindView(R.id.autoService)
    AppAutoCompleteTextView autoService;

    @BindView(R.id.imgDropdownService)
    ImageView imgDropdownService;

    @BindView(R.id.llService)
    LinearLayout llService;

    @BindView(R.id.autoNonSerialized)
    AppAutoCompleteTextView autoNonSerialized;

    @BindView(R.id.imgDropdownNonSerialized)
    ImageView imgDropdownNonSerialized;

    @BindView(R.id.llNonSerialized)
    LinearLayout llNonSerialized;

    @BindView(R.id.edtRti)
    AppEditText edtRTI;

    @BindView(R.id.imgRtiScanner)
    ImageView imgRtiScanner;

    @BindView(R.id.llRti)
    LinearLayout llRti;

    @BindView(R.id.autoTime)
    AppAutoCompleteTextView autoTime;

    @BindView(R.id.imgDropdownTime)
    ImageView imgDropdownTime;

    @BindView(R.id.llTime)
    LinearLayout llTime;

    @BindView(R.id.viewOption1)
    View viewOption1;

    @BindView(R.id.edtCost)
    AppEditText edtCost;

    @BindView(R.id.viewOption2)
    View viewOption2;

    @BindView(R.id.edtOccurrences)
    AppEditText edtOccurrences;

    @BindView(R.id.edtTicket)
    AppEditText edtTicket;

    @BindView(R.id.llOptional1)
    LinearLayout llOptional1;

    @BindView(R.id.edtPartNbr)
    AppEditText edtPartNbr;

    @BindView(R.id.edtPartQty)
    AppEditText edtPartQty;

    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;

    @BindView(R.id.rlMainLayout)
    RelativeLayout rlMainLayout;

    /**
     * Adapters are rebuilt from each list response and set on their fields; the empty ones created
     * in initComponent only cover the time before the first response, so the dropdown buttons
     * report no data until then.
     */
    private CommonAutoCompleteAdapter categoryAutoCompleteAdapter;
    private CommonAutoCompleteAdapter serviceAutoCompleteAdapter;
    private CommonAutoCompleteAdapter getTimeSpendAutoCompleteAdapter;
    /**
     * Filled from GlobalContext's non-serialized barcode list when the chosen service has
     * bulkSerial above zero; its selection supplies both skuId and rtiString.
     */
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;

    /**
     * Each id is set only by its dropdown's item-click listener and is reset to "" by the matching
     * text watcher. AutoCompleteTextView replaces the text before it calls the item-click
     * listener, so the id set in the listener survives. Any later typing clears the id, and
     * checkValidation then rejects the field until an item is picked again.
     */
    private String categoryId, serviceId, skuId, timeId;
    /**
     * The key handlers react only while isWSCallingDone is true. isFirstCall goes false once batch
     * submission has sent an entry and back to true in resetRFIDData. isTimeWSCompleted is false
     * from the time-spent or submit request until a time-spent result arrives.
     */
    boolean isWSCallingDone = true, isFirstCall = true, isTimeWSCompleted = true;

    /**
     * Set by parseServiceSettings from the service's settings. They decide which fields
     * setEnableDisableButton and checkValidation demand, and whether the RTI scanner icon opens
     * the simple or the continuous scan screen.
     */
    private boolean isSkuRequired = false, isRTIRequired = false, isTimeRequired = false,
            isCostRequired = false, isOccurrenceRequired = false,
            isTicketRequired = false, isPartNumberRequired = false;

    /**
     * epcScanCount counts accepted tag reads, not distinct entries; in raw-EPC mode a tag read
     * three times adds 3. arrayCount is the index of the next rfidLocalArrayList entry for
     * performRFIDSubmit, and response handlers compare it with the list size to tell whether the
     * batch is finished.
     */
    private int epcScanCount = 0, arrayCount = 0;
    /**
     * In decode mode each entry is one decoded barcode held in rti, with its EPCs in
     * rfidArrayList; in raw mode each entry is one EPC with a read count. The same list object is
     * handed to the pending-session dialog, so the dialog sees later additions.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Holds every EPC accepted since the last reset, in read order. In decode mode it is also the
     * duplicate filter, so a repeated EPC is dropped before it reaches rfidLocalArrayList.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Non-null only while the pending-session dialog is up. showPendingSessionDialog opens a
     * dialog only when this is null, and the dialog's buttons and resetRFIDData set it back to
     * null.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * The RTI value sent by requestForServiceRTINoPO and recorded by updateRTIStatus. It is set by
     * the edtRTI watcher, by a non-serialized pick (the item's name), or by performRFIDSubmit from
     * the current RFID entry.
     */
    private String rtiString = "";

    /**
     * One decoder is reused for every tag: decode is called first, then getBarcode and
     * getEpcStandards read that call's results.
     */
    private DecodeTag decodeTag;

    /**
     * These three flags are read from preferences once in initComponent, so preference changes
     * only take effect when the activity is created again.
     */
    boolean isDecodeEPC;
    boolean isEncryptBarcode;
    boolean isRawEPC;

    /**
     * Created only on EMDK RFID devices whose SCAN_METHOD preference is true. onPostResume,
     * onPause and onDestroy test the same condition before they use it.
     */
    private RFIDHandlerForBluethooth2 rfidHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_rti);
        ButterKnife.bind(this);

        // Components are set up before any scanner, so the lists, adapters and decoder already
        // exist when the first tag or barcode callback arrives.
        initComponent();

        // Picks one input path: the Bluetooth RFID handler on EMDK RFID devices using the RFID
        // scan method, the EMDK barcode scanner on other EMDK devices, and the Alien scanner on
        // Alien devices. Any other device has no hardware reader.
        if (isZebraDevice()) {
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            } else {
                initZybra();
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
        }

    }


    /**
     * Asks EMDK for its manager asynchronously. The manager arrives in onOpened, which starts
     * profile processing, and the barcode scanner is only set up once that processing succeeds.
     */
    private void initZybra() {
        try {
            // The current application context.
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(),
                    new EMDKManager.EMDKListener() {
                        @Override
                        public void onOpened(EMDKManager emdkManager) {
                            try {
                                // The manager is stored in the shared field, because
                                // ProcessProfileAsyncTask later takes the barcode manager from it.
                                mEmdkManager = emdkManager;
                                if (mEmdkManager != null) {
                                    // Get the ProfileManager instance and process the scanner profile
                                    profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                                    // Profile processing runs in an AsyncTask, and its
                                    // onPostExecute sets up the scanner on the UI thread.
                                    new ServiceRTIActivity.ProcessProfileAsyncTask().execute(new String[1]);
                                } else {
                                    Log.e("emdkManager null @ initZybra");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClosed() {
                            // When EMDK closes, the manager is released and the field cleared, so
                            // a later getInstance call cannot reach a closed manager.
                            if (mEmdkManager != null) {
                                mEmdkManager.release();
                                mEmdkManager = null;
                            }
                            Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                        }
                    });

            // Check the return status of EMDKManager object creation.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                // Only the creation status is logged here; success just means onOpened will
                // follow.
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * AsyncTask that processes the scanner profile by using the profileManager and then sets up the barcode scanner.
     * Processing the profile can take time, so it runs off the UI Thread.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {
        @Override
        protected EMDKResults doInBackground(String... profileNameList) {
            // Applies the named profile with the GET flag, passing the array given to execute as
            // the profile-name list.
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, profileNameList);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            // Only after a successful profile does the default barcode device get a listener, a
            // hard trigger and a start. On failure no scanner is created and the failure is only
            // logged.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager bm = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = bm.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each scan batch goes to AsyncDataUpdate, which picks the barcode
                            // string in the background and hands it to performScan from
                            // onPostExecute.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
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

    /**
     * Handles one barcode read. A non-empty value is put into edtRTI, whose watcher copies it into
     * rtiString, and is then submitted right away. An empty value just restarts the scanner, so a
     * failed read leaves the scanner ready for another try.
     */
    private void performScan(String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    edtRTI.setText(result);
                    performSubmit();
                } else {
                    startZebraScanner();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", "KeyCode:" + keyCode);
        // Only the first down event of the two hardware keys counts (repeat count 0), so holding
        // the trigger starts the RFID scan once. It also needs no web call in progress and the
        // RFID scan method chosen in preferences.
        if ((keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0
                && isWSCallingDone && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            // The form is validated before scanning, so tags are only gathered once a category,
            // service and the required extras are filled. On failure the event is still consumed
            // and only an error dialog is shown.
            String validationRFID = checkValidation();
            if (TextUtils.isEmpty(validationRFID)) {
                startAlienRFIDScanner();
            } else {
                DialogUtils.showFailureDialog(this, validationRFID, null);
            }
            return true;  // Always return true for consuming the event
        }

        return super.onKeyDown(keyCode, event);  // Always return the
        // superclass's value as a
        // fall-back.
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.e("onKeyUp", "keyCode:" + keyCode);
        // The release is handled with no repeat-count check. Scanning always stops, but the
        // pending-session dialog opens only if the form still validates. checkValidation runs
        // again here, and it clears and refocuses any invalid field.
        if ((keyCode == 139 || keyCode == 280)
                && isWSCallingDone && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            stopAlienRFIDScanner();
            String validationRFID = checkValidation();
            if (TextUtils.isEmpty(validationRFID)) {
                showPendingSessionDialog();
            }
            return true;  // Always return true for consuming the event
        }
        return super.onKeyUp(keyCode, event);  // Always return the
        // superclass's value as a
        // fall-back.
    }

    /**
     * Alien RFID callback; every tag read is passed to addTag.
     */
    @Override
    public void onTagRead(Tag tag) {
        addTag(tag);
    }

    /**
     * Method to get RFID tag details and add them to the local RFID list
     *
     * @param tag Tag
     */
    public void addTag(final Tag tag) {
        // Tags with an empty EPC are dropped before the work moves to the UI thread.
        if (tag.getEPC().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In decode mode a repeated EPC is ignored entirely, with no count and no sound.
                // In raw mode every read goes on, so the same tag read three times gives one entry
                // with count 3 and adds 3 to epcScanCount.
                if (epcArrayList.contains(tag.getEPC()) && isDecodeEPC) {
                    return;
                }
                epcArrayList.add(tag.getEPC());
                epcScanCount++;
                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }
                String barcode = "", epcStandard = "";
                // Decoding turns the EPC into the barcode used as the entry's RTI. Two different
                // EPCs that decode to the same barcode end up in one entry, as two items in its
                // rfidArrayList.
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                    barcode = decodeTag.getBarcode();
                    epcStandard = decodeTag.getEpcStandards();
                }
                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        // Looks for an existing entry with the same decoded barcode. When found,
                        // the EPC is added to that entry if it is new, the entry's RSSI is
                        // updated, and the method returns without adding a new entry.
                        if (rfid.rti.equals(barcode)) {
                            boolean isEPCAvailable = false;
                            for (RFID rfidTagsData : rfid.rfidArrayList) {
                                if (rfidTagsData.epc.equals(tag.getEPC())) {
                                    isEPCAvailable = true;
                                    break;
                                }
                            }
                            if (isEPCAvailable) {
                                rfid.rssi = Math.round(tag.getRSSI());
                            } else {
                                RFID rfidTag = new RFID();
                                rfidTag.epcStandard = epcStandard;
                                rfidTag.epc = tag.getEPC();
                                rfid.rssi = Math.round(tag.getRSSI());
                                rfid.rfidArrayList.add(rfidTag);
                            }

                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            // The early return skips the new-entry code and the capture sound, so
                            // the sound plays only when a new entry appears.
                            return;
                        }
                    } else {
                        // In raw mode, a match on the EPC only updates the entry's RSSI and read
                        // count.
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
                RFID localRfid = new RFID();
                if (isDecodeEPC) {
                    RFID rfidTag = new RFID();
                    rfidTag.epc = tag.getEPC();
                    rfidTag.epcStandard = epcStandard;

                    localRfid.rti = barcode;
                    localRfid.rfidArrayList.add(rfidTag);
                } else {
                    localRfid.count = 1;
                    localRfid.epc = tag.getEPC();
                }

                localRfid.rssi = Math.round(tag.getRSSI());
                // New entries start checked, so performRFIDSubmit submits them unless their
                // isChecked flag is cleared before submission.
                localRfid.isChecked = true;
                rfidLocalArrayList.add(localRfid);
                if (pendingSessionListener != null) {
                    // The dialog, if open, is told after every change so it can show the current
                    // list.
                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                }
                playCaptureSound();
            }
        });
    }

    /**
     * Opens the dialog only when none is showing, which keeps repeated trigger releases from
     * stacking dialogs. The first click listener throws away the gathered tags. The second clears
     * the listener, dismisses the dialog taken from the clicked view's tag, and starts batch
     * submission. If that view tag is null, nothing is submitted.
     */
    private void showPendingSessionDialog() {
        if (pendingSessionListener == null) {
            pendingSessionListener = DialogUtils.showPendingSessionList(this, rfidLocalArrayList, epcScanCount, isDecodeEPC, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetRFIDData();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pendingSessionListener = null;
                            Dialog dialog2 = (Dialog) v.getTag();
                            if (dialog2 != null) {
                                dialog2.dismiss();
                                performRFIDSubmit();
                            }
                        }
                    });
        }
    }

    /**
     * Returns all batch state to empty, so the next trigger press starts a new session. Clearing
     * pendingSessionListener lets the next release open a fresh dialog.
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
     * Submits the batch one entry per web request. The response handlers call this again until
     * arrayCount reaches the list size. arrayCount moves past an entry before its request is sent,
     * so handlers can tell the last entry by size equal to arrayCount. Unchecked entries are
     * skipped by recursing at once. Example with three entries where the second is unchecked: the
     * first call sends index 0 (arrayCount 1); its response skips index 1 and sends index 2
     * (arrayCount 3); after that response size equals arrayCount and the batch is reset.
     */
    private void performRFIDSubmit() {
        if (arrayCount < rfidLocalArrayList.size()) {
            RFID rfidLocal = rfidLocalArrayList.get(arrayCount);
            arrayCount++;
            if (rfidLocal.isChecked) {
                // In decode mode the decoded barcode is submitted as the RTI, otherwise the raw
                // EPC is.
                rtiString = isDecodeEPC ? rfidLocal.rti : rfidLocal.epc;
                requestForServiceRTINoPO();
                isFirstCall = false;
            } else {
                performRFIDSubmit();
            }
        } else {
            // Reached when the remaining entries were all unchecked. Nothing more is sent, so
            // state is reset and the loading dialog that the last request opened is closed here.
            resetRFIDData();
            hideLoadingDialog();
        }
    }

    /**
     * Barcode callback: the text is cleaned by StaticUtils.getText, handled like an EMDK scan, and
     * followed by the capture sound.
     */
    @Override
    public void onBarcodeRead(String barcode) {
        performScan(StaticUtils.getText(barcode));
        playCaptureSound();
    }

    private void initComponent() {
        initTopbar();
        showCounter("SERVICE_RTI");
        // The category request goes out first. Its response comes back later on the UI thread and
        // replaces the empty category adapter built below.
        requestForCategoryList();
        categoryAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        serviceAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        getTimeSpendAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, new ArrayList<Common>());
        decodeTag = new DecodeTag();
        isDecodeEPC = AppPreferences.getInstance(this).getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = AppPreferences.getInstance(this).getBoolean("IS_ENCRYPT_BARCODE");
        // IS_RAW_EPC is read through the pref field, while the other two flags use
        // AppPreferences.getInstance.
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();
        autoTime.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        autoCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the list of the adapter that raised the click, so the position
                // indexes the adapter currently set on the field.
                categoryId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                autoCategory.setSelection(0);
                // Changing category clears the service and every dependent field and hides the
                // optional sections. Clearing autoService also fires its watcher, which empties
                // serviceId, so the old service cannot be submitted with the new category.
                resetDataAndView();
                requestForServiceListByCategory();
                autoService.requestFocus();
                hideFocus();
            }
        });

        autoService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serviceId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                autoService.setSelection(0);
                // Choosing a service fetches its settings. parseServiceSettings then decides which
                // fields are required and visible.
                requestForServiceSetting();
                hideFocus();
            }
        });

        autoNonSerialized.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from nonBarcodeAutoAdapter, the adapter parseServiceSettings sets on this
                // field. The item's name becomes rtiString, so a non-serialized submission sends
                // the name as the RTI.
                skuId = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                autoNonSerialized.setSelection(0);
                hideFocus();
            }
        });

        autoTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                autoTime.setSelection(0);
                hideFocus();
            }
        });

        autoCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including setText("") from code, empties categoryId. A typed category
                // that was never picked from the list therefore fails checkValidation. Every
                // watcher also rechecks the submit button.
                categoryId = "";
                setEnableDisableButton();
            }
        });

        autoService.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                serviceId = "";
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
                // The trimmed RTI text is mirrored into rtiString, so a typed or scanned RTI
                // replaces whatever an earlier RFID entry or non-serialized pick put there.
                rtiString = s.toString().trim();
                setEnableDisableButton();
            }
        });

        autoNonSerialized.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears only skuId; rtiString keeps the last picked name until another pick or an
                // RTI edit changes it.
                skuId = "";
                setEnableDisableButton();
            }
        });

        autoTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                timeId = "";
                setEnableDisableButton();
            }
        });

        edtCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cost, occurrences and ticket have no ids to reset; their watchers only recheck
                // the submit button.
                setEnableDisableButton();
            }
        });

        edtOccurrences.addTextChangedListener(new TextWatcher() {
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

        edtTicket.addTextChangedListener(new TextWatcher() {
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
     * Clears the service and every dependent input and hides the optional sections, so nothing
     * from the previous service shows until the new settings response decides what is visible.
     */
    private void resetDataAndView() {
        autoService.setText("");
        autoNonSerialized.setText("");
        autoTime.setText("");
        edtRTI.setText("");
        edtCost.setText("");
        edtOccurrences.setText("");
        edtTicket.setText("");
        llNonSerialized.setVisibility(View.GONE);
        viewOption1.setVisibility(View.GONE);
        viewOption2.setVisibility(View.GONE);
        llRti.setVisibility(View.GONE);
        llTime.setVisibility(View.GONE);
        edtOccurrences.setVisibility(View.GONE);
        edtTicket.setVisibility(View.GONE);
        edtCost.setVisibility(View.GONE);

    }

    private void hideFocus() {
        // Moving focus to the root layout takes it away from the field that was just completed.
        rlMainLayout.requestFocus();
    }

    /**
     * One handler serves every view bound in the annotation; ids not listed in the switch fall
     * through to the base class.
     */
    @OnClick({R.id.txtSubmit, R.id.llMain,
            R.id.imgDropdownCategory, R.id.rlMainLayout, R.id.imgDropdownService,
            R.id.imgDropdownNonSerialized, R.id.imgDropdownTime, R.id.imgRtiScanner})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each dropdown button opens its list only when the adapter has items. Otherwise a
            // no-data dialog appears, the scanner stays stopped while it is up, and it is
            // restarted from the dialog's button. The same stop-then-restart pattern is used for
            // every failure dialog in this class.
            case R.id.imgDropdownService:
                if (serviceAutoCompleteAdapter.getCommonArrayList().size() > 0) {
                    autoService.showDropDown();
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

            case R.id.imgDropdownCategory:
                if (categoryAutoCompleteAdapter.getCommonArrayList().size() > 0) {
                    autoCategory.showDropDown();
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

            case R.id.rlMainLayout:
            case R.id.llMain:
                StaticUtils.hideKeyBoard(this);
                break;

            case R.id.txtSubmit:
                performSubmit();
                break;

            case R.id.imgDropdownNonSerialized:
                if (nonBarcodeAutoAdapter.getCount() > 0) {
                    autoNonSerialized.showDropDown();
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

            case R.id.imgDropdownTime:
                if (getTimeSpendAutoCompleteAdapter.getCount() > 0) {
                    autoTime.showDropDown();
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

            case R.id.imgRtiScanner:
                // The camera scan is refused both when the device reports no camera and on Alien
                // devices.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) || isAlienDevice()) {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                } else {
                    // The continuous scan screen is used only when the service needs nothing but
                    // an RTI: RTI required and every other flag false. Any extra required field,
                    // or a SKU-based service, sends the user to the single-scan screen instead.
                    if (isTicketRequired || isOccurrenceRequired || isCostRequired || isSkuRequired || isTimeRequired || isPartNumberRequired || !isRTIRequired) {
                        navigateToSimpleScan();
                    } else {
                        navigateToContinuesScan();
                    }
                }
                break;

            default:
                super.onClick(v);
        }
    }

    private void navigateToSimpleScan() {
        Intent intent = new Intent(ServiceRTIActivity.this, SimpleScanActivity.class);
        // Request code 901 is the code onActivityResult matches to take the scanned value back.
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void navigateToContinuesScan() {
        Intent continuesIntent = new Intent(ServiceRTIActivity.this, ContinuesServiceRTIActivity.class);
        // The continuous screen gets the chosen serviceId because it submits items itself, whereas
        // the simple screen only returns one value.
        continuesIntent.putExtra("serviceId", serviceId);
        startActivityForResult(continuesIntent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Works as a chain of checks: the first empty required text disables the button and returns,
     * and the button is enabled only if every check passes. It looks at text only; whether a
     * dropdown value was actually picked from the list is checked later by checkValidation.
     * Example: cost required and edtCost blank disables the button even when everything else is
     * filled.
     */
    private void setEnableDisableButton() {
        if (autoCategory.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        if (autoService.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        if (isRTIRequired && edtRTI.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        if (isSkuRequired && autoNonSerialized.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        if (isTimeRequired && autoTime.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        if (isCostRequired && edtCost.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        if (isOccurrenceRequired && edtOccurrences.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        if (isTicketRequired && edtTicket.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        if (isPartNumberRequired && edtPartNbr.getText().toString().trim().length() == 0) {
            txtSubmit.setEnabled(false);
            return;
        }

        txtSubmit.setEnabled(true);
    }

    /**
     * Returns "" when the form is valid, otherwise an error message. Each failing check overwrites
     * the message and focus, so the last failing check wins. If both category and service are
     * missing, the service message is returned and autoService has focus. It also clears invalid
     * dropdown text, which through the watchers empties the matching id.
     */
    private String checkValidation() {
        String message = "";
        if (autoCategory.getText().toString().trim().length() == 0 || TextUtils.isEmpty(categoryId)) {
            autoCategory.setText("");
            autoService.setText("");
            autoCategory.requestFocus();
            message = getString(R.string.please_select_sku_category);
        }

        if (autoService.getText().toString().trim().length() == 0 || TextUtils.isEmpty(serviceId)) {
            autoService.setText("");
            autoService.requestFocus();
            message = getString(R.string.please_select_service);
        }

        // On RFID devices the RTI field is not checked, because the RTI values come from the
        // scanned tags.
        if (!isRFIDDevice()) {
            if (isRTIRequired && (edtRTI.getText().toString().trim().length() == 0 || TextUtils.isEmpty(serviceId))) {
                edtRTI.requestFocus();
                message = getString(R.string.please_enter_rti);
            }
        }

        if (isSkuRequired && (autoNonSerialized.getText().toString().trim().length() == 0 || TextUtils.isEmpty(skuId))) {
            autoNonSerialized.setText("");
            autoNonSerialized.requestFocus();
            message = getString(R.string.please_select_nonbarcode);
        }

        if (isTimeRequired && (autoTime.getText().toString().trim().length() == 0 || TextUtils.isEmpty(timeId))) {
            autoTime.setText("");
            autoTime.requestFocus();
            message = getString(R.string.please_select_time);
        }

        if (isCostRequired && edtCost.getText().toString().trim().length() == 0) {
            edtCost.requestFocus();
            message = getString(R.string.please_enter_cost);
        }

        if (isOccurrenceRequired && edtOccurrences.getText().toString().trim().length() == 0) {
            edtOccurrences.requestFocus();
            message = getString(R.string.please_enter_occurrence);
        }

        if (isTicketRequired && edtTicket.getText().toString().trim().length() == 0) {
            edtTicket.requestFocus();
            message = getString(R.string.please_enter_ticket);
        }

        if (isPartNumberRequired && edtPartNbr.getText().toString().trim().length() == 0) {
            edtPartNbr.requestFocus();
            message = getString(R.string.please_enter_part_nbr);
        }


        return message;
    }

    /**
     * Shared by the submit button, barcode scans and scan-activity results. It sends the request
     * only when validation passes; otherwise it hides the keyboard, pauses the scanner and shows
     * the message.
     */
    private void performSubmit() {
        String message = checkValidation();
        if (TextUtils.isEmpty(message)) {
            requestForServiceRTINoPO();
        } else {
            StaticUtils.hideKeyBoard(this);
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Every request method follows one pattern. It stops the scanner, shows the loading dialog,
     * fills the request with access code and user name from preferences, wraps it in RequestBody
     * and RequestEnvelope, and passes the Retrofit call to WSClient. WSClient reports back through
     * this activity's callbacks under the given request code.
     */
    private void requestForCategoryList() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        CategoryListRequest request = new CategoryListRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ServiceRTI_Mobile";
        request.pageName = "POCategoryList_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setCategoryListRequest(request);

        RequestEnvelope requestWrapper = new RequestEnvelope();
        requestWrapper.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCategoryList(requestWrapper);

        new WSClient().request(this, WSUtils.REQ_CATEGORY_LIST, call, this);
    }

    private void requestForServiceListByCategory() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        ServiceListByCategoryRequest request = new ServiceListByCategoryRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ServiceRTI_Mobile";
        request.pageName = "POServiceListByCategory_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        request.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        request.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");

        // Uses the categoryId set by the category click listener; the service list depends on it.
        request.categoryId = categoryId;

        RequestBody requestBody = new RequestBody();
        requestBody.setServiceListByCategoryRequest(request);

        RequestEnvelope requestWrapper = new RequestEnvelope();
        requestWrapper.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestServiceListByCategory(requestWrapper);

        new WSClient().request(this, WSUtils.REQ_SERVICE_LIST_BY_CATEGORY, call, this);
    }

    private void requestForServiceSetting() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        ServiceSettingRequest request = new ServiceSettingRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ServiceRTI_Mobile";
        request.pageName = "ServiceSettings_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        request.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        // The location is sent as preferredLocationId here, while the other requests call it
        // locationId.
        request.preferredLocationId = AppPreferences.getInstance(this).getString("LOCATION_ID");

        request.serviceId = serviceId;

        RequestBody requestBody = new RequestBody();
        requestBody.setServiceSettingRequest(request);

        RequestEnvelope requestWrapper = new RequestEnvelope();
        requestWrapper.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestServiceSettings(requestWrapper);

        new WSClient().request(this, WSUtils.REQ_SERVICE_SETTINGS, call, this);
    }

    private void requestForGetTimeSpent() {
        // Marks the time-spent list as outstanding; only a time-spent result (parse, error or no
        // connection) sets the flag back to true.
        isTimeWSCompleted = false;
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        GetTimeSpentRequest request = new GetTimeSpentRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ServiceRTI_Mobile";
        request.pageName = "GetTimeSpent_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setGetTimeSpentRequest(request);

        RequestEnvelope requestWrapper = new RequestEnvelope();
        requestWrapper.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestGetTimeSpent(requestWrapper);

        new WSClient().request(this, WSUtils.REQ_GET_TIME_SPENT, call, this);
    }

    /**
     * Builds and sends one service submission from the current form state and rtiString. Empty
     * optional inputs are sent as "0": with timeId "" and a blank cost, timeValue and costValue
     * are both "0". The part number is the one field sent as its trimmed text even when empty.
     */
    private void requestForServiceRTINoPO() {
        isTimeWSCompleted = false;
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        ServiceRTINoPORequest request = new ServiceRTINoPORequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ServiceRTINoPO_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        request.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        request.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");

        request.notes = "";
        // Notes are always empty and quantity always "0" in this request.
        request.quantity = "0";

        request.serviceId = serviceId;
        if (TextUtils.isEmpty(timeId)) {
            request.timeValue = "0";
        } else {
            request.timeValue = timeId;
        }

        // A SKU-based service sends its picked skuId; otherwise skuid is "0". Both branches send
        // rtiString as the RTI.
        if (isSkuRequired) {
            request.skuid = skuId;
            request.rti = rtiString;
        } else {
            request.skuid = "0";
            request.rti = rtiString;
        }

        if (edtCost.getText().toString().trim().length() == 0) {
            request.costValue = "0";
        } else {
            request.costValue = edtCost.getText().toString().trim();
        }

        if (edtOccurrences.getText().toString().trim().length() == 0) {
            request.occurrencesValue = "0";
        } else {
            request.occurrencesValue = edtOccurrences.getText().toString().trim();
        }

        if (edtTicket.getText().toString().trim().length() == 0) {
            request.repairTicket = "0";
        } else {
            request.repairTicket = edtTicket.getText().toString().trim();
        }

        request.partnumber = edtPartNbr.getText().toString().trim();

        if (edtPartQty.getText().toString().trim().length() == 0) {
            request.partquantity = "0";
        } else {
            request.partquantity = edtPartQty.getText().toString().trim();
        }

        RequestBody requestBody = new RequestBody();
        requestBody.setServiceRTINoPORequest(request);

        RequestEnvelope requestWrapper = new RequestEnvelope();
        requestWrapper.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestServiceRTINoPO(requestWrapper);

        new WSClient().request(this, WSUtils.REQ_SERVICE_RTI_NO_PO, call, this);

        // The local counter goes up as soon as the request is queued, before the outcome is known.
        // The success and failure handlers later record the result through updateRTIStatus.
        increaseRTICounter("SERVICE_RTI", rtiString, "", "");
    }

    @Override
    public void successResponse(int requestCode, Object responseData) {
        // Sends each successful result to its parser by request code. A code not listed here is
        // ignored.
        switch (requestCode) {
            case WSUtils.REQ_CATEGORY_LIST:
                parseCategoryList(responseData);
                break;

            case WSUtils.REQ_SERVICE_LIST_BY_CATEGORY:
                parseServiceListByCategory(responseData);
                break;

            case WSUtils.REQ_SERVICE_SETTINGS:
                parseServiceSettings(responseData);
                break;

            case WSUtils.REQ_GET_TIME_SPENT:
                parseGetTimeSpent(responseData);
                break;

            case WSUtils.REQ_SERVICE_RTI_NO_PO:
                parseService(responseData);
                break;
        }
    }

    private void parseCategoryList(Object responseData) {
        // An empty message in the parsed response means success. The items are copied into a new
        // list behind a new adapter, and threshold 1 makes suggestions appear after one typed
        // character.
        hideLoadingDialog();
        CategoryListResponse response = new CategoryListResponse((String) responseData);
        if (TextUtils.isEmpty(response.message)) {
            ArrayList<Common> commonArrayList = new ArrayList<>();
            commonArrayList.addAll(response.commonArrayList);
            categoryAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, commonArrayList);
            autoCategory.setAdapter(categoryAutoCompleteAdapter);
            autoCategory.setThreshold(1);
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

    private void parseServiceListByCategory(Object responseData) {
        hideLoadingDialog();
        // Same handling as the category list, for the services of the chosen category.
        ServiceListByCategoryResponse response = new ServiceListByCategoryResponse((String) responseData);
        if (TextUtils.isEmpty(response.message)) {
            ArrayList<Common> commonArrayList = new ArrayList<>();
            commonArrayList.addAll(response.commonArrayList);
            serviceAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, commonArrayList);
            autoService.setAdapter(serviceAutoCompleteAdapter);
            autoService.setThreshold(1);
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
     * Turns the settings into required flags and field visibility, then rechecks the submit
     * button. bulkSerial above zero makes it a SKU-based service with the non-serialized dropdown
     * and no RTI field; otherwise the RTI field is required and shown.
     */
    private void parseServiceSettings(Object responseData) {
        hideLoadingDialog();
        ServiceSettingsResponse response = new ServiceSettingsResponse((String) responseData);
        if (TextUtils.isEmpty(response.message)) {
            if (response.bulkSerial > 0) {
                llNonSerialized.setVisibility(View.VISIBLE);
                viewOption1.setVisibility(View.VISIBLE);
                llRti.setVisibility(View.GONE);
                isSkuRequired = true;
                isRTIRequired = false;
                nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeList());
                autoNonSerialized.setAdapter(nonBarcodeAutoAdapter);
                autoNonSerialized.setThreshold(1);
            } else {
                isSkuRequired = false;
                isRTIRequired = true;
                startZebraScanner();
                llNonSerialized.setVisibility(View.GONE);
                viewOption1.setVisibility(View.GONE);
                llRti.setVisibility(View.VISIBLE);
                // The RTI scanner icon is hidden on Alien devices and on EMDK devices whose
                // SCAN_METHOD preference is false; everywhere else it is shown.
                if (isAlienDevice() || (isZebraDevice() && !AppPreferences.getInstance(this).getBoolean("SCAN_METHOD"))) {
                    imgRtiScanner.setVisibility(View.GONE);
                } else {
                    imgRtiScanner.setVisibility(View.VISIBLE);
                }
            }

            if (response.time) {
                isTimeRequired = true;
                llTime.setVisibility(View.VISIBLE);
                // When time is required the time-spent list is fetched next. That request stops
                // the scanner and shows the loading dialog again until its own response arrives.
                requestForGetTimeSpent();
            } else {
                startZebraScanner();
                llTime.setVisibility(View.GONE);
                isTimeRequired = false;
            }

            if (isZebraDevice() && isTimeRequired && isRTIRequired) {
                // When both time and RTI are required on an EMDK device, the scanner is started
                // again right after the time request has stopped it.
                startZebraScanner();
            }

            if (response.cost) {
                isCostRequired = true;
                edtCost.setVisibility(View.VISIBLE);
            } else {
                edtCost.setVisibility(View.GONE);
                isCostRequired = false;
            }

            // The separator is shown only when both time and cost appear; otherwise the optional
            // block's top margin is set to 0.
            if (response.time && response.cost) {
                viewOption1.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llOptional1.getLayoutParams();
                params.topMargin = 0;
                llOptional1.setLayoutParams(params);
                viewOption1.setVisibility(View.GONE);
            }

            if (response.occurrences) {
                isOccurrenceRequired = true;
                edtOccurrences.setVisibility(View.VISIBLE);
            } else {
                isOccurrenceRequired = false;
                edtOccurrences.setVisibility(View.GONE);
            }

            if (response.repairTicket) {
                isTicketRequired = true;
                // The separator before the ticket field is shown only when the occurrences field
                // is shown too.
                if (isOccurrenceRequired) {
                    viewOption2.setVisibility(View.VISIBLE);
                } else {
                    viewOption2.setVisibility(View.GONE);
                }
                edtTicket.setVisibility(View.VISIBLE);
            } else {
                viewOption2.setVisibility(View.GONE);
                isTicketRequired = false;
                edtTicket.setVisibility(View.GONE);
            }

            if (response.partNumber) {
                isPartNumberRequired = true;
                edtPartNbr.setVisibility(View.VISIBLE);
                edtPartQty.setVisibility(View.VISIBLE);
            } else {
                isPartNumberRequired = false;
                edtPartNbr.setVisibility(View.GONE);
                edtPartQty.setVisibility(View.GONE);
            }
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
        // Runs on both success and failure, so the submit button always matches the flags now in
        // force.
        setEnableDisableButton();
    }

    private void parseGetTimeSpent(Object responseData) {
        // The outstanding flag is set back before parsing, so it is true again whatever the
        // response says.
        isTimeWSCompleted = true;
        GetTimeSpentResponse response = new GetTimeSpentResponse((String) responseData);
        if (TextUtils.isEmpty(response.message)) {
            ArrayList<Common> commonArrayList = new ArrayList<>();
            commonArrayList.addAll(response.commonArrayList);
            getTimeSpendAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, commonArrayList);
            autoTime.setAdapter(getTimeSpendAutoCompleteAdapter);
            autoTime.setThreshold(1);

            // Both outcomes hide the loading dialog and restart the scanner so the next item can
            // be scanned.
            if (isSkuRequired) {
                hideLoadingDialog();
                startZebraScanner();
            } else {
                hideLoadingDialog();
                startZebraScanner();
            }
        } else {
            hideLoadingDialog();
            // On failure the scanner is not restarted until the dialog's button is pressed.
            DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Handles the result of one service submission, single or part of an RFID batch. Success is
     * recorded against rtiString. The message names the service and RTI, or the returned ticket
     * when there is one.
     */
    private void parseService(Object responseData) {
        hideLoadingDialog();
        CommonServiceRTIResponse response = new CommonServiceRTIResponse((String) responseData);
        if (TextUtils.isEmpty(response.message)) {
            updateRTIStatus("SERVICE_RTI", rtiString, true, null);
            String message;
            if (TextUtils.isEmpty(response.ticket)) {
                message = String.format(getString(R.string.success_service), autoService.getText().toString().trim(), rtiString);
            } else {
                message = String.format(getString(R.string.success_service_rti_ticket_message), response.ticket);
            }
            // Devices with no hardware reader always get a success dialog, and the form is cleared
            // when it is dismissed.
            if (!isZebraDevice() && !isAlienDevice()) {
                DialogUtils.showSuccessDialog(this, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearForm();
                        edtRTI.requestFocus();
                    }
                });
            } else {
                // On hardware devices a success without a ticket moves on with no dialog, so an
                // RFID batch continues without a tap; a ticket number waits for the user to
                // dismiss its dialog.
                if (TextUtils.isEmpty(response.ticket)) {
                    performJobForHardwareDevice();
                } else {
                    DialogUtils.showSuccessDialog(this, message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performJobForHardwareDevice();
                        }
                    });
                }
            }
        } else {
            updateRTIStatus("SERVICE_RTI", rtiString, false, response.message);
            playAlertSound();
            // With no RFID entries this was a single submission, so the error is shown and the
            // scanner restarted when dismissed. In a batch, a failure on the last entry ends the
            // batch. Otherwise the next entry is sent: with three entries and the second failing,
            // arrayCount is 2, so the third is still sent.
            if (rfidLocalArrayList.size() == 0) {
                hideLoadingDialog();
                DialogUtils.showFailureDialog(this, response.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startZebraScanner();
                        clearForm();
                    }
                });
            } else {
                if (rfidLocalArrayList.size() == arrayCount) {
                    hideLoadingDialog();
                    resetRFIDData();
                    clearForm();
                } else {
                    performRFIDSubmit();
                }
            }
        }
    }

    /**
     * Continues after a successful submission on a hardware device. With the EMDK barcode scanner
     * the form is just cleared for the next scan. With Alien or RFID it either finishes (no
     * entries, or all sent) or sends the next batch entry.
     */
    private void performJobForHardwareDevice() {
        if (isZebraDevice() && !isRFIDDevice()) {
            startZebraScanner();
            clearForm();
        } else if (isAlienDevice() || isRFIDDevice()) {
            if (rfidLocalArrayList.size() == 0) {
                clearForm();
                startZebraScanner();
            } else if (rfidLocalArrayList.size() == arrayCount) {
                clearForm();
                resetRFIDData();
                startZebraScanner();
            } else {
                performRFIDSubmit();
            }
        }
    }

    /**
     * Clears only the per-item inputs; category, service and required flags stay, so the next item
     * uses the same service. Clearing edtRTI also sets rtiString to "" through its watcher.
     */
    private void clearForm() {
        autoNonSerialized.setText("");
        edtRTI.setText("");
        autoTime.setText("");
        edtCost.setText("");
        edtOccurrences.setText("");
        edtTicket.setText("");
        edtPartNbr.setText("");
        edtPartQty.setText("");
        edtRTI.requestFocus();
    }

    @Override
    public void errorResponse(int requestCode, Throwable responseData) {
        // A time-spent error sets the outstanding flag back; a submit error is recorded against
        // the current RTI and the RTI field is cleared.
        if (requestCode == WSUtils.REQ_GET_TIME_SPENT) {
            isTimeWSCompleted = true;
        } else if (requestCode == WSUtils.REQ_SERVICE_RTI_NO_PO) {
            updateRTIStatus("SERVICE_RTI", rtiString, false, responseData.getMessage());
            edtRTI.setText("");
        }
        // Same batch handling as a failed response: show the error when not in a batch, end the
        // batch after the last entry, otherwise send the next one. Unlike a failed response there
        // is no alert sound and the form is not cleared.
        if (rfidLocalArrayList.size() == 0) {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, responseData.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        if (requestCode == WSUtils.REQ_GET_TIME_SPENT) {
            isTimeWSCompleted = true;
        } else if (requestCode == WSUtils.REQ_SERVICE_RTI_NO_PO) {
            updateRTIStatus("SERVICE_RTI", rtiString, false, getString(R.string.internet_connection_not_available));
        }
        // A connection loss drops any batch that has started instead of going on to the next
        // entry; the remaining entries are not submitted.
        if (arrayCount > 0) {
            resetRFIDData();
        }
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        // Always hides the loading dialog, shows a toast and restarts the scanner, whichever
        // request failed.
        startZebraScanner();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The counter is refreshed whenever any started activity returns, even when it is
        // cancelled.
        showCounter("SERVICE_RTI");
        // Only an OK result from the scan screens (request code 901) is used: the "data" extra is
        // cleaned, put into edtRTI and submitted at once.
        if (resultCode == Activity.RESULT_OK && requestCode == 901) {
            edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
            performSubmit();
        }
    }

    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            // Runs off the UI thread. When the result is SUCCESS, each ScanData in the collection
            // overwrites barcode, so the last one wins: a batch of "A" then "B" returns "B". A
            // null or failed collection returns "", which makes performScan restart the scanner.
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
            super.onPostExecute(result);
            performScan(StaticUtils.getText(result));
        }
    }

    /**
     * Works like addTag, using the Zebra RFID TagData, its tag id as the EPC and its peak RSSI.
     * Keep the two methods in step, because both write the same lists, counters and dialog.
     */
    private void addZebraTag(final TagData tag) {
        if (tag.getTagID().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In decode mode repeated tag ids are dropped; in raw mode each read adds to the
                // entry's count.
                if (epcArrayList.contains(tag.getTagID()) && isDecodeEPC) {
                    return;
                }
                epcArrayList.add(tag.getTagID());
                epcScanCount++;
                if (pendingSessionListener != null) {
                    pendingSessionListener.onScanRFID(epcScanCount);
                }
                String barcode = "", epcStandard = "";
                if (isDecodeEPC) {
                    decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                    barcode = decodeTag.getBarcode();
                    epcStandard = decodeTag.getEpcStandards();
                }
                // Merges the read into an existing entry by decoded barcode or raw EPC; if none
                // matches, a checked entry is added below and the capture sound plays.
                for (RFID rfid : rfidLocalArrayList) {
                    if (isDecodeEPC) {
                        if (rfid.rti.equals(barcode)) {
                            boolean isEPCAvailable = false;
                            for (RFID rfidTagsData : rfid.rfidArrayList) {
                                if (rfidTagsData.epc.equals(tag.getTagID())) {
                                    isEPCAvailable = true;
                                    break;
                                }
                            }
                            if (isEPCAvailable) {
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                            } else {
                                RFID rfidTag = new RFID();
                                rfidTag.epcStandard = epcStandard;
                                rfidTag.epc = tag.getTagID();
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                                rfid.rfidArrayList.add(rfidTag);
                            }

                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    } else {
                        if (rfid.epc.equals(tag.getTagID())) {
                            rfid.rssi = Math.round(tag.getPeakRSSI());
                            rfid.count++;
                            if (pendingSessionListener != null) {
                                pendingSessionListener.onNewSession(rfidLocalArrayList);
                            }
                            return;
                        }
                    }
                }
                RFID localRfid = new RFID();
                if (isDecodeEPC) {
                    RFID rfidTag = new RFID();
                    rfidTag.epc = tag.getTagID();
                    rfidTag.epcStandard = epcStandard;

                    localRfid.rti = barcode;
                    localRfid.rfidArrayList.add(rfidTag);
                } else {
                    localRfid.count = 1;
                    localRfid.epc = tag.getTagID();
                }

                localRfid.rssi = Math.round(tag.getPeakRSSI());
                localRfid.isChecked = true;
                rfidLocalArrayList.add(localRfid);
                if (pendingSessionListener != null) {
                    pendingSessionListener.onNewSession(rfidLocalArrayList);
                }
                playCaptureSound();
            }
        });
    }

    /**
     * Zebra RFID
     *
     * @param tagData TagData
     */
    @Override
    public void handleTagdata(TagData[] tagData) {
        // A null array is ignored. Each tag is added on its own, and each one hops to the UI
        // thread separately, so they are applied in array order.
        if (tagData != null) {
            for (int i = 0; i < tagData.length; i++) {
                addZebraTag(tagData[i]);
            }
        }
    }

    /**
     * Zebra RFID
     *
     * @param b start inventory while the trigger is pressed, stop it when released
     */
    @Override
    public void handleTriggerPress(boolean b) {
        // Pressing the trigger starts inventory on the Bluetooth reader; releasing it stops
        // inventory and then checks the gathered tags.
        if (b) {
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
     * Called on trigger release. It validates the form and opens the pending-session dialog when
     * entries were gathered. With no entries but exactly one EPC in epcArrayList, that EPC is
     * decoded when decoding is on and the list is emptied. A validation failure shows its message
     * with no click handler.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String isValidData = checkValidation();
                if (TextUtils.isEmpty(isValidData)) {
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
                    DialogUtils.showFailureDialog(ServiceRTIActivity.this, isValidData, null);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reconnects the RFID handler under the same condition that created it in onCreate, and
        // logs what its onResume returns.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            Log.d("RFID connection" + rfidHandler.onResume());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the RFID handler when the activity leaves the foreground, under the same
        // condition that created it.
        if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever reader this device type started: the Alien barcode scanner, or the
        // RFID handler when it was created.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice() && isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
            rfidHandler.onDestroy();
        }
    }

}
