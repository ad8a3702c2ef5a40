/*
 * Runs one screen that feeds either a Zebra barcode scanner or an RFID reader into the shared text
 * view textrfid, and a radio group decides which of the two is active. onCreate starts EMDK setup.
 * Its onOpened callback loads the WAVE_Reusables profile in ProcessProfileAsyncTask and, on
 * success, attaches a data listener to the default scanner, so each scan then passes through
 * AsyncDataUpdate and is appended to textrfid. RFID events come in through the handler callbacks:
 * a trigger press clears the text and starts inventory, a release stops it, and tag batches are
 * appended on the UI thread. radioButtonId records the chosen mode so the pause and resume
 * callbacks stop or restart only that reader.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.ProfileManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerResults;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.RFIDHandlerForBluethooth2;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

/**
 * Screen that switches between barcode scanning and RFID inventory. Scanned barcodes and tag IDs
 * are appended to textrfid.
 */
public class RFIDWithHandlerActivity extends BaseActivity implements RFIDHandlerForBluethooth2.ResponseHandlerInterface {

    private RadioGroup radioGroup;
    private RadioButton radioBarcode, radioRfid;
    /**
     * Id of the last checked radio button. It stays 0 until the user picks a mode, so before then
     * the pause and resume callbacks match neither button and touch neither reader.
     */
    int radioButtonId;

    RFIDHandlerForBluethooth2 rfidHandler;

    public TextView statusTextViewRFID = null;
    private TextView textrfid, txtStatus;

    /**
     * start is taken once in onCreate and end on every resume, so each logged difference is
     * measured from creation, not from the latest pause.
     */
    long start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfid_with_handler);
        radioGroup = findViewById(R.id.radioGroup);
        radioBarcode = findViewById(R.id.radioBarcode);
        radioRfid = findViewById(R.id.radioRfid);
        statusTextViewRFID = findViewById(R.id.statusTextViewRFID);
        textrfid = findViewById(R.id.textrfid);
        txtStatus = findViewById(R.id.txtStatus);

        start = System.currentTimeMillis();

        // This call returns before the EMDK manager is open; the scanner itself is only obtained
        // later, in ProcessProfileAsyncTask.onPostExecute.
        initZebraBarcode();

        // The handler is given this activity, which implements the ResponseHandlerInterface
        // callbacks handleTagdata and handleTriggerPress below.
        rfidHandler = new RFIDHandlerForBluethooth2(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButtonId = checkedId;
                // The other reader is shut down before this one starts, so only the selected
                // reader is active.
                if (checkedId == radioRfid.getId()) {
                    txtStatus.setText("RFID Status:");
                    stopZebraScanner();
                    // The status string returned by the handler's onResume is shown as-is in
                    // statusTextViewRFID.
                    String status = rfidHandler.onResume();
                    statusTextViewRFID.setText(status);
                } else if (checkedId == radioBarcode.getId()) {
                    txtStatus.setText("Barcode Status:");
                    rfidHandler.onPause();
                    statusTextViewRFID.setText("");
                    startZebraScanner();
                }
            }
        });

        initTopbar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Readers are only driven on Zebra hardware, and only the one matching the last selected
        // mode is paused.
        if (isZebraDevice()) {
            if (radioButtonId == radioRfid.getId()) {
                rfidHandler.onPause();
            } else if (radioButtonId == radioBarcode.getId()) {
                stopZebraScanner();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        end = System.currentTimeMillis();
        // Example: start 1000 and end 1350 logs "TIMER diff 350 millisecond".
        Log.d("TIMER diff " + (end - start) + " millisecond");
        if (isZebraDevice()) {
            if (radioButtonId == radioRfid.getId()) {
                String status = rfidHandler.onResume();
                statusTextViewRFID.setText(status);
            } else if (radioButtonId == radioBarcode.getId()) {
                startZebraScanner();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner is stopped before the EMDK manager is released, and the RFID handler is torn
        // down last; on other devices nothing is released here.
        if (isZebraDevice()) {
            stopZebraScanner();
            releaseEMDKObject();
            rfidHandler.onDestroy();
        }
    }

    /**
     * Builds one line per tag ID before switching threads, so the array is read only on the
     * calling thread, then plays the capture sound and appends the block on the UI thread.
     * Example: tags A and B append "A\nB\n"; an empty array still plays the sound but appends
     * nothing.
     */
    @Override
    public void handleTagdata(TagData[] tagDatas) {
        final StringBuilder tags = new StringBuilder();
        for (int index = 0; index < tagDatas.length; index++) {
            String tagData = tagDatas[index].getTagID() + "\n";
            tags.append(tagData);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playCaptureSound();
                textrfid.append(tags.toString());
            }
        });
    }

    /**
     * A press clears textrfid and starts inventory, and a release stops it. The clear is queued
     * before inventory starts, so tag lines posted afterwards land in the emptied view.
     */
    @Override
    public void handleTriggerPress(boolean pressed) {
        if (pressed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textrfid.setText("");
                }
            });
            rfidHandler.performInventory();
        } else rfidHandler.stopInventory();
    }

    private void initZebraBarcode() {
        try {
            // The EMDKManager object will be created and returned in the callback.
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {

                @Override
                public void onOpened(EMDKManager mEmdkManager) {
                    try {
                        // The callback parameter shadows the activity's field, so the field is
                        // assigned explicitly through RFIDWithHandlerActivity.this.
                        RFIDWithHandlerActivity.this.mEmdkManager = mEmdkManager;

                        // Load the scanner profile in the background once the manager is open.
                        if (mEmdkManager != null) {

                            // Get the Profile Manager instance
                            profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            // The one-element array, whose only entry is null, becomes the
                            // extra-data argument of processProfile.
                            new RFIDWithHandlerActivity.ProcessProfileAsyncTask().execute(new String[1]);

                        } else {
                            Log.e("emdkManager null @ initZybra");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    // Release the EMDKManager object.
                    if (mEmdkManager != null) {
                        // onClosed has no parameter, so this name is the activity's field; nulling
                        // it stops the field from pointing at a released manager.
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });

            // The status is only logged; nothing else branches on it.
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
     * Turns one scan callback into one appended line: the text is extracted in the background and
     * shown on the UI thread.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {

            String statusStr = "";

            ScanDataCollection scanDataCollection = params[0];

            // A null collection or a non-success result yields an empty string, which
            // onPostExecute still appends as a blank line.
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {

                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();

                // Only the last scanned value is kept.
                for (ScanDataCollection.ScanData data : scanData) {

                    String dataStr = data.getData();

                    // Each pass overwrites statusStr. Example: a collection holding X, Y and Z
                    // returns Z.
                    statusStr = dataStr;

                }
            }

            return statusStr;
        }

        @Override
        protected void onPostExecute(String result) {
            // stopZebraScanner is called before the sound and the append, and startZebraScanner
            // after them, so both wrap the UI update.
            stopZebraScanner();
            playCaptureSound();
            textrfid.append(result + "\n");
            startZebraScanner();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Fetches the profile in the background, then, back on the UI thread, wires up the default
     * barcode scanner only if that fetch succeeded.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... params) {

            // Fetch the "WAVE_Reusables" profile
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);

            // Check the return status of processProfile
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {

                Log.e("Profile initialized.");

                try {
                    // "Connect" is shown as soon as the profile loads, even if the scanner setup
                    // below then throws.
                    statusTextViewRFID.setText("Connect");

                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

                    // Add data listeners
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Every data callback starts its own AsyncDataUpdate, so several scans
                            // can be in flight at once.
                            new RFIDWithHandlerActivity.AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });

                    // Set trigger type
                    scanner.triggerType = Scanner.TriggerType.HARD; // Set Hardware trigger.
                } catch (Exception e) {
                    // An exception from the manager, device or listener setup is only printed, and
                    // the remaining setup steps are skipped.
                    e.printStackTrace();
                }

            } else if (results.statusCode == EMDKResults.STATUS_CODE.FAILURE) {
                // Only a FAILURE code sets "Fail"; any other non-success code leaves the label
                // unchanged.
                statusTextViewRFID.setText("Fail");
            }
        }
    }
}
