/*
 * Collects RFID tag reads from either an Alien handheld (scan keys down and up) or a Zebra
 * Bluetooth reader (trigger callbacks). For each distinct read it asks a SOAP CheckStatus service
 * for a part number and SKU, then lists the results grouped by SKU. Reads land in
 * rfidLocalArrayList on the UI thread, and a submit starts one background request per entry. Each
 * reply is merged into testingArrayList in onPostExecute, and counter tallies the replies until
 * checkJobDone sees it equal the read count, clears the busy flag and refreshes the list and
 * header. With EPC decoding on, reads are keyed by the decoded barcode and each EPC becomes a
 * child; with it off, each EPC is its own entry with a read count.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alien.rfid.Tag;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.TestingAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.RFID;
import com.elnenia.reusablesmobilev2.models.Testing;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DecodeTag;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.RFIDHandlerForBluethooth2;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.response.CheckRTIStatusResponse;
import com.zebra.rfid.api3.TagData;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TestingActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {
    /**
     * Lock held while a reply is merged; being static, it is shared by every instance of the
     * activity.
     */
    static Object obj = new Object();
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.txtSkuCount)
    AppTextView txtSKUCount;
    @BindView(R.id.txtRTICount)
    AppTextView txtRTICount;
    /**
     * Number of check-status replies merged in the current batch; checkJobDone compares it with
     * rfidLocalArrayList.size().
     */
    int counter = 0;
    int counterDecode = 0;
    /**
     * False while a batch of requests is in flight; the Alien key handlers ignore the scan keys
     * until checkJobDone sets it back to true.
     */
    boolean isWSCallingDone = true;
    /**
     * Read once from preferences in initComponents; isDecodeEPC chooses between barcode-keyed
     * grouping and per-EPC counting everywhere below.
     */
    boolean isDecodeEPC, isEncryptBarcode, isRawEPC;
    private DecodeTag decodeTag;
    private RFIDHandlerForBluethooth2 rfidHandler;
    /**
     * Reads of the current scan, one entry per decoded barcode or per raw EPC; this is the list
     * performRFIDSubmit sends.
     */
    private ArrayList<RFID> rfidLocalArrayList;
    /**
     * Every EPC accepted since the last Clear; in decode mode it filters out repeats even across
     * later scans, since only clearClicked empties it.
     */
    private ArrayList<String> epcArrayList;
    /**
     * Results grouped by SKU, backing the list view; it keeps growing across scans until Clear.
     */
    private ArrayList<Testing> testingArrayList;
    private TestingAdapter testingAdapter;
    /**
     * Non-null only while the pending-session dialog is open; the Zebra path pushes live counts
     * and list updates to it.
     */
    private IPendingSessionListener pendingSessionListener;
    /**
     * Count of EPCs accepted by the Zebra path, passed to the session dialog.
     */
    private int epcScanCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
        ButterKnife.bind(this);

        // The Zebra handler is built only for RFID devices with the SCAN_METHOD preference set,
        // and onPostResume, onPause and onDestroy test the same condition before touching it.
        if (isZebraDevice()) {
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler = new RFIDHandlerForBluethooth2(this);
            }
        } else if (isAlienDevice()) {
            initAlienScanner();
        }
        initComponents();
    }


    private void initComponents() {
        initTopbar();
        // The lists must exist before setHeader and setTestingAdapter read them.
        decodeTag = new DecodeTag();
        testingArrayList = new ArrayList<>();
        rfidLocalArrayList = new ArrayList<>();
        epcArrayList = new ArrayList<>();
        isDecodeEPC = AppPreferences.getInstance(this).getBoolean("IS_DECODE_EPC");
        isEncryptBarcode = AppPreferences.getInstance(this).getBoolean("IS_ENCRYPT_BARCODE");
        isRawEPC = pref.getBoolean("IS_RAW_EPC");
        setHeader();
        setTestingAdapter();

        // Tapping a row opens the details screen for that SKU group.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigateToTestingDetailsScreen(testingArrayList.get(position));
            }
        });
    }


    /**
     * Set Head view
     */
    private void setHeader() {
        // The SKU count is the number of groups and the RTI count sums each group's entries, e.g.
        // groups holding 2 and 1 entries show 2 SKUs and 3 RTIs.
        txtSKUCount.setText(String.format(getString(R.string.skus_s), "" + testingArrayList.size()));
        int totalCount = 0;
        for (int i = 0; i < testingArrayList.size(); i++) {
            totalCount += testingArrayList.get(i).rfidArrayList.size();
        }
        txtRTICount.setText(String.format(getString(R.string.rtis_s), "" + totalCount));
    }

    /**
     * Set Adapter view
     */
    private void setTestingAdapter() {
        // The adapter wraps testingArrayList itself, so it is created once and later changes only
        // need a notify.
        if (testingAdapter == null) {
            testingAdapter = new TestingAdapter(this, testingArrayList);
            listview.setAdapter(testingAdapter);
        } else {
            testingAdapter.notifyDataSetChanged();
        }
        setHeader();
    }

    @OnClick({R.id.txtClear})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtClear:
                clearClicked();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Resets counters, current reads, grouped results and the EPC filter, so previously seen EPCs
     * can be read again.
     */
    private void clearClicked() {
        counter = 0;
        counterDecode = 0;
        rfidLocalArrayList.clear();
        testingArrayList.clear();
        testingAdapter.notifyDataSetChanged();
        epcArrayList.clear();
        setHeader();
    }

    @Override
    public boolean onKeyDown(int keyId, KeyEvent event) {
        // Only the first event of a held scan key starts a read, and only when no batch is
        // pending; current reads and counters reset, but earlier grouped results stay.
        if ((keyId == 139 || 280 == keyId) && (event.getRepeatCount() == 0) && isWSCallingDone) {
            rfidLocalArrayList.clear();
            counter = 0;
            counterDecode = 0;
            startAlienRFIDScanner();
            return true;
        }
        return super.onKeyDown(keyId, event);
    }

    @Override
    public boolean onKeyUp(int keyId, KeyEvent event) {
        // Releasing a scan key stops the Alien reader and submits what was read; while a batch is
        // pending the release falls through to the default handling.
        if ((keyId == 139 || 280 == keyId) && isWSCallingDone) {
            stopAlienRFIDScanner();
            performRFIDSubmit();
            return true;
        }
        return super.onKeyUp(keyId, event);
    }

    @Override
    public void onTagRead(final Tag tag) {
        addTag(tag);
    }

    private void addTag(final Tag tag) {

        try {
            // Reads with an empty EPC are dropped before anything is queued.
            if (tag.getEPC().isEmpty()) {
                return;
            }
            // The lists are changed inside a runnable on the UI thread rather than on the caller's
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // In decode mode an EPC already seen is skipped; with decoding off every read
                    // passes, and repeats raise the matching entry's count.
                    if (!epcArrayList.contains(tag.getEPC()) || !isDecodeEPC) {
                        //check if Epc is already available or not, If present add into Object not create a new entry
                        epcArrayList.add(tag.getEPC());

                        // Barcode and EPC standard stay empty unless decoding is on.
                        String barcode = "";
                        String epcStandard = "";
                        if (isDecodeEPC) {
                            decodeTag.decode(tag.getEPC(), isEncryptBarcode, isRawEPC);
                            barcode = decodeTag.getBarcode();
                            epcStandard = decodeTag.getEpcStandards();
                        }

                        // First search this scan's reads: a known EPC under a matching barcode
                        // only refreshes the RSSI, a new EPC is added as a child, and in raw mode
                        // a matching EPC gets its count raised.
                        for (RFID rfid : rfidLocalArrayList) {
                            if (isDecodeEPC) {
                                if (rfid.rti.equals(barcode)) {
                                    for (RFID childRFID : rfid.rfidArrayList) {
                                        if (childRFID.epc.equals(tag.getEPC())) {
                                            rfid.rssi = Math.round(tag.getRSSI());
                                            return;
                                        }
                                    }

                                    RFID child = new RFID();
                                    child.epcStandard = epcStandard;
                                    child.epc = tag.getEPC();
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.rfidArrayList.add(child);
                                    return;
                                }
                            } else {
                                if (rfid.epc.equals(tag.getEPC())) {
                                    rfid.rssi = Math.round(tag.getRSSI());
                                    rfid.count++;
                                    return;
                                }
                            }
                        }

                        // Then search the already grouped results, so a barcode checked in an
                        // earlier scan gains the new EPC there instead of being queued again.
                        for (Testing testing : testingArrayList) {
                            for (RFID rfid : testing.rfidArrayList) {

                                if (isDecodeEPC) {
                                    if (rfid.rti.equals(barcode)) {
                                        for (RFID childRFID : rfid.rfidArrayList) {
                                            if (childRFID.epc.equals(tag.getEPC())) {
                                                rfid.rssi = Math.round(tag.getRSSI());
                                                return;
                                            }
                                        }

                                        RFID child = new RFID();
                                        child.epc = tag.getEPC();
                                        child.epcStandard = epcStandard;
                                        rfid.rssi = Math.round(tag.getRSSI());
                                        rfid.rfidArrayList.add(child);
                                        return;
                                    }
                                } else {
                                    if (rfid.epc.equals(tag.getEPC())) {
                                        rfid.rssi = Math.round(tag.getRSSI());
                                        rfid.count++;
                                        return;
                                    }
                                }

                            }
                        }

                        // Nothing matched: a new entry holds the EPC as its first child in decode
                        // mode, or as itself with count 1 otherwise, and the capture sound plays.
                        RFID rfid = new RFID();
                        rfid.rssi = Math.round(tag.getRSSI());
                        if (isDecodeEPC) {
                            RFID child = new RFID();
                            child.epc = tag.getEPC();
                            child.epcStandard = epcStandard;
                            rfid.rti = barcode;
                            rfid.rfidArrayList.add(child);
                        } else {
                            rfid.count = 1;
                            rfid.epc = tag.getEPC();
                        }
                        playCaptureSound();
                        rfidLocalArrayList.add(rfid);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void performRFIDSubmit() {
        // One background request per collected entry runs on the shared thread pool; the loading
        // dialog and isWSCallingDone stay set until every reply has come back through
        // parseCheckStatus. An empty list starts nothing.
        if (WSClient.checkInternetConnection(this)) {
            if (rfidLocalArrayList.size() > 0) {
                isWSCallingDone = false;
                showLoadingDialog(false);
                RTIRequest request;
                for (int i = 0; i < rfidLocalArrayList.size(); i++) {
                    request = new RTIRequest();
                    request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rfidLocalArrayList.get(i));
                }
            }
        } else {
            // Without a connection the reads are kept and a toast is shown.
            hideLoadingDialog();
            StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        }
    }

    /**
     * Runs on the UI thread from onPostExecute: the entry joins the group with the same skuId, or
     * starts a new group carrying its part number, then checkJobDone tests whether this was the
     * last reply. Example: skuIds 12, 12 and 0 make two groups, of sizes 2 and 1.
     */
    private void parseCheckStatus(RFID rfid) {
        counter++;
        Log.e("parse:RFID:" + rfid.epc);
        boolean isPartFound = false;
        for (int i = 0; i < testingArrayList.size(); i++) {
            if (testingArrayList.get(i).skuId.equals(rfid.skuId)) {
                testingArrayList.get(i).rfidArrayList.add(rfid);
                isPartFound = true;
                checkJobDone();
                break;
            }
        }
        if (!isPartFound) {
            Testing testing = new Testing();
            testing.partNumber = rfid.partNumber;
            testing.skuId = rfid.skuId;
            testing.rfidArrayList.add(rfid);
            testingArrayList.add(testing);
            checkJobDone();
        }

    }

    /**
     * Escapes a value for use as XML element text.
     */
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Looks up one entry on a worker thread and returns the same object with partNumber and skuId
     * filled in.
     */
    class RTIRequest extends AsyncTask<RFID, Void, RFID> {
        @Override
        protected RFID doInBackground(RFID... params) {
            RFID rfid = params[0];

            MediaType mediaType = MediaType.parse("text/xml");

            // The decoded barcode is sent in decode mode, otherwise the raw EPC.
            String barcode = isDecodeEPC ? rfid.rti : rfid.epc;
            // Every value placed into the SOAP body is XML-escaped; access code, device id and
            // user name come from preferences.
            String stringParam = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n  <soap:Body>\n    <CheckStatus xmlns=\"http://tempuri.org/\">\n      <strAccessCode>%s</strAccessCode>\n      <strBarcode>%s</strBarcode>\n     <lngDeviceID>%s</lngDeviceID>\n      <strModuleName>CheckStatus_Mobile</strModuleName>\n      <strPageName>CheckStatus_Mobile</strPageName>\n      <strUsername>%s</strUsername>\n    </CheckStatus>\n  </soap:Body>\n</soap:Envelope>",
                    escapeXml(AppPreferences.getInstance(TestingActivity.this).getString("ACCESS_ID")),
                    escapeXml(barcode),
                    escapeXml(AppPreferences.getInstance(TestingActivity.this).getString("DEVICE_ID")),
                    escapeXml(AppPreferences.getInstance(TestingActivity.this).getString("USER_NAME")));
            Log.e("stringParam barcode:" + barcode);
            RequestBody body = RequestBody.create(mediaType, stringParam);
          OkHttpClient client = new OkHttpClient();
            // The POST goes to reusables.asmx under WSUtils.BASE_URL with the CheckStatus SOAP
            // action.
            Request request = new Request.Builder()
                    .url(WSUtils.BASE_URL + "reusables.asmx")
                    .post(body)
                    .addHeader("content-type", "text/xml")
                    .addHeader("soapaction", "http://tempuri.org/CheckStatus")
                    .addHeader("cache-control", "no-cache")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    CheckRTIStatusResponse statusResponse = new CheckRTIStatusResponse(response.body().string());
                    // A reply counts as found only when it has no message and a non-empty part
                    // number.
                    if (TextUtils.isEmpty(statusResponse.message) && !TextUtils.isEmpty(statusResponse.partNumber)) {
                        rfid.partNumber = statusResponse.partNumber;
                        rfid.skuId = statusResponse.skuId;
                    } else {
                        // Any other outcome, whether a message, an HTTP failure or an IOException,
                        // marks the entry UNKNOWN with skuId 0, so all such entries end up in one
                        // group.
                        rfid.partNumber = "UNKNOWN";
                        rfid.skuId = "0";
                    }
                } else {
                    if (response != null) {
                        response.close();
                    }
                    rfid.partNumber = "UNKNOWN";
                    rfid.skuId = "0";
                }
            } catch (IOException e) {
                e.printStackTrace();
                rfid.partNumber = "UNKNOWN";
                rfid.skuId = "0";
            }
            return rfid;
        }

        @Override
        protected void onPostExecute(RFID rfid) {
            Log.e("on post" + rfid.epc);
            // onPostExecute runs on the main thread, and the lock makes each merge run alone.
            synchronized (obj) {
                parseCheckStatus(rfid);
            }
        }
    }

    private void checkJobDone() {
        // Example: with 3 entries submitted, the third reply makes counter 3 and ends the batch;
        // earlier replies only add to testingArrayList without refreshing the view.
        if (counter == rfidLocalArrayList.size()) {
            isWSCallingDone = true;
            hideLoadingDialog();
            setTestingAdapter();
        }
    }

    private void navigateToTestingDetailsScreen(Testing testing) {
        Intent intent = new Intent(TestingActivity.this, TestingDetailsActivity.class);
        // The selected group travels as the testing extra, which TestingDetailsActivity reads
        // back.
        intent.putExtra("testing", testing);
        navigateActivity(intent);
    }

    /**
     * Zebra counterpart of addTag with the same filtering and grouping, but it only searches this
     * scan's reads, marks new entries as checked, counts accepted EPCs and pushes every change to
     * an open session dialog.
     */
    private void addZebraTag(final TagData tag) {

        if (tag.getTagID().isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!epcArrayList.contains(tag.getTagID()) || !isDecodeEPC) {
                    epcArrayList.add(tag.getTagID());
                    // Counted only for EPCs that pass the filter, before any matching.
                    epcScanCount++;
                    if (pendingSessionListener != null)
                        pendingSessionListener.onScanRFID(epcScanCount);
                    String barcode = "";
                    String epcStandard = "";
                    if (isDecodeEPC) {
                        decodeTag.decode(tag.getTagID(), isEncryptBarcode, isRawEPC);
                        barcode = decodeTag.getBarcode();
                        epcStandard = decodeTag.getEpcStandards();
                    }

                    // A match in this scan's reads refreshes the peak RSSI, adds a child or raises
                    // the count, and updates the dialog before returning.
                    for (RFID rfid : rfidLocalArrayList) {
                        if (isDecodeEPC) {
                            if (rfid.rti.equals(barcode)) {
                                for (RFID childRFID : rfid.rfidArrayList) {
                                    if (childRFID.epc.equals(tag.getTagID())) {
                                        rfid.rssi = Math.round(tag.getPeakRSSI());
                                        if (pendingSessionListener != null) {
                                            pendingSessionListener.onNewSession(rfidLocalArrayList);
                                        }
                                        return;
                                    }
                                }

                                RFID child = new RFID();
                                child.epcStandard = epcStandard;
                                child.epc = tag.getTagID();
                                rfid.rssi = Math.round(tag.getPeakRSSI());
                                rfid.rfidArrayList.add(child);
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

                    RFID rfid = new RFID();
                    if (isDecodeEPC) {
                        RFID child = new RFID();
                        child.epc = tag.getTagID();
                        child.epcStandard = epcStandard;
                        rfid.rti = barcode;
                        rfid.rfidArrayList.add(child);
                    } else {
                        rfid.count = 1;
                        rfid.epc = tag.getTagID();
                    }
                    // The peak RSSI of this read is stored on the new entry.
                    rfid.rssi = Math.round(tag.getPeakRSSI());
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
        // Each tag in the batch goes through addZebraTag in order; a null batch is ignored.
        if (tagData != null) {
            for (int index = 0; index < tagData.length; index++) {
                addZebraTag(tagData[index]);
            }
        }
    }

    @Override
    public void handleTriggerPress(boolean pressed) {
        // Press starts the inventory; release stops it and opens the session, whose Commit submits.
        if (pressed) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // With no session open a press starts a new read, as the Alien key press does.
                    if (pendingSessionListener == null) {
                        rfidLocalArrayList.clear();
                        counter = 0;
                    }
                }
            });
            rfidHandler.performInventory();
        } else {
            rfidHandler.stopInventory();
            // After the reader stops, performScan decides whether to open the session dialog.
            performScan();
        }
    }

    /**
     * With no reads, a single remembered EPC is removed from epcArrayList so it can be read again;
     * with reads and no dialog open, it opens the session dialog.
     */
    private void performScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rfidLocalArrayList.size() <= 0) {
                    if (epcArrayList.size() == 1) {
                        if (isDecodeEPC) {
                            decodeTag.decode(epcArrayList.get(0), isEncryptBarcode, isRawEPC);
                            decodeTag.getBarcode();
                        }

                        epcArrayList.clear();
                    }
                } else if (pendingSessionListener == null) {
                    // The session dialog shows the reads as they come; Commit submits them.
                    pendingSessionListener = DialogUtils.showPendingSessionList(TestingActivity.this, rfidLocalArrayList,
                            epcScanCount, isDecodeEPC, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This handler closes the session without submitting and drops
                                    // the reads.
                                    pendingSessionListener = null;
                                    rfidLocalArrayList.clear();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is taken from the clicked view's tag; clearing
                                    // the listener first lets the next trigger press start a fresh
                                    // read.
                                    pendingSessionListener = null;
                                    ((Dialog) v.getTag()).dismiss();
                                    performRFIDSubmit();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (isZebraDevice()) {
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                // Logs the result of resuming the Zebra handler.
                Log.d("RFID connection" + rfidHandler.onResume());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isZebraDevice()) {
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Alien devices stop their barcode scanner; Zebra RFID devices release the handler.
        if (isAlienDevice()) {
            stopAlienBarcodeScanner();
        } else if (isZebraDevice()) {
            if (isRFIDDevice() && AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                rfidHandler.onDestroy();
            }
        }
    }
}
