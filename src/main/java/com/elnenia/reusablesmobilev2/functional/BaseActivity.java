/*
 * Base activity that holds shared screen behaviour: it sets up preferences, the local database, a
 * capture sound and a common top bar, and drives two families of handheld scanners chosen by
 * preference flags, Alien RFID and barcode readers, and Zebra devices using the Zebra RFID API for
 * tags and EMDK for barcodes. Public start and stop methods such as startRFIDScanner and
 * startBarcodeScanner pass the call to vendor-specific code, checking isAlienDevice first and then
 * isZebraDevice. Zebra RFID setup runs on background tasks: the Readers object is created,
 * ConnectionTask then picks a reader and connects, and startZebraRfidReader applies triggers,
 * power and singulation before reads. Scans are stored through DatabaseHandler per module name;
 * the top bar counter shows that count, and tapping it lists or clears those records. Location
 * comes from Google Play services, keeping a fix only when it moves beyond LOCATION_RANGE, and the
 * location icon shows whether settings and permission allow it.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alien.barcode.BarcodeCallback;
import com.alien.barcode.BarcodeReader;
import com.alien.rfid.Mask;
import com.alien.rfid.RFID;
import com.alien.rfid.RFIDCallback;
import com.alien.rfid.RFIDReader;
import com.alien.rfid.ReaderException;
import com.alien.rfid.Tag;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.ProfileManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.Scanner;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.dbutils.DatabaseHandler;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.zebra.rfid.api3.Antennas;
import com.zebra.rfid.api3.ENUM_TRANSPORT;
import com.zebra.rfid.api3.ENUM_TRIGGER_MODE;
import com.zebra.rfid.api3.INVENTORY_STATE;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.SESSION;
import com.zebra.rfid.api3.SL_FLAG;
import com.zebra.rfid.api3.START_TRIGGER_TYPE;
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE;
import com.zebra.rfid.api3.TriggerInfo;

import java.util.ArrayList;

/**
 * Implements the listener interfaces of both vendor libraries, the Google location callbacks and
 * IParseListener, so this one instance is passed as the callback everywhere: barcode and tag
 * reads, Zebra reader events, API connection results and location fixes all arrive on methods of
 * this class, several of which have empty bodies here.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, BarcodeCallback ,
        RFIDCallback,
        RfidEventsListener,
        Readers.RFIDReaderEventHandler,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, IParseListener, LocationListener {

    public static final String TAG_COUNT = "colCount";
    public static final String TAG_EPC = "colEPC";

    private final String TAG = "DEMO";
    /**
     * Starts at 270 but is overwritten with the highest transmit power index reported by a
     * connected Zebra reader whenever a reader configuration runs.
     */
    private int MAX_POWER = 270;

    public ProfileManager profileManager = null;

    public EMDKManager mEmdkManager = null;

    /**
     * Loaded once in onCreate and played by playCaptureSound.
     */
    private Ringtone captureSound;
    public Scanner scanner = null;


    /**
     * Gates scan starts: the Alien hardware-key handler and startZebraScanner both do nothing
     * while this is false; onCreate sets it back to true.
     */
    public boolean isStartScanAllowed = true;

    public ImageView imgBack, imgRefresh, imgLocation, imgMessage;
    public AppTextView txtUserName, txtCounter;
    public AppPreferences pref;
    public LinearLayout llCount;

    public BarcodeReader barcodeReader;
    public RFIDReader reader;
    private MarshMallowPermission marshMallowPermission;
    public DatabaseHandler databaseHandler;
    /**
     * Module whose scanned records the counter shows; set by showCounter and the RTI update
     * methods and read back when the counter is tapped to list or clear that module's records.
     */
    private String moduleName;
    public Vibrator vibrator;

    /**
     * Last accepted fix; replaced only when a new fix lies more than LOCATION_RANGE metres away,
     * as decided in onLocationChanged.
     */
    public Location mCurrentLocation;
    private GoogleApiClient googleClient;
    /**
     * When true, a RESOLUTION_REQUIRED settings result opens the system dialog; cleared once the
     * settings check succeeds or that dialog returns.
     */
    public boolean requestForLocationEnable;
    /**
     * Distance threshold in metres, compared against the result of Location.distanceTo.
     */
    public int LOCATION_RANGE = 100;

    /**
     * Holds the flag last passed as true to initLocation; the settings callback and the update
     * request in requestLocationUpdates act only while it is true.
     */
    public boolean showPopup = true;
    /**
     * At most one loading dialog is kept: showLoadingDialog returns early while it is showing and
     * hideLoadingDialog always clears it.
     */
    private Dialog mProgressDialog;
    public AppTextView txtAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        marshMallowPermission = new MarshMallowPermission(this);

        // Database used by the RTI counter methods to store, count, update and clear scanned
        // records.
        databaseHandler = new DatabaseHandler(this);

        // Builds a resource URI for the raw sound named capture in this package, so it can be
        // played through RingtoneManager like a system tone.
        Uri myUri = Uri.parse("android.resource://" + getPackageName() + "/raw/capture");
        captureSound = RingtoneManager.getRingtone(getApplicationContext(), myUri);

        pref = AppPreferences.getInstance(this);

        isStartScanAllowed = true;


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches preferences and redraws the title so a user or location change saved on
        // another screen shows on return.
        pref = AppPreferences.getInstance(this);
        showTitle();
    }

    /**
     * Writes the upper-cased USER_NAME and the LOCATION_NAME joined by a hyphen, e.g. values ops
     * and Depot give OPS-Depot; it does nothing until initTopbar has bound the view, and any
     * exception is only logged.
     */
    public void showTitle() {
        try {
            if (txtUserName != null) {
                txtUserName.setText(pref.getString("USER_NAME").toUpperCase() + "-" + pref.getString("LOCATION_NAME"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The vendor choice is read from preferences on every call, not detected from the hardware;
     * the key spelling IS_ZYBRA_DEVICE must match wherever the flag is written.
     */
    public boolean isZebraDevice() {
        return AppPreferences.getInstance(this).getBoolean("IS_ZYBRA_DEVICE");
    }

    /**
     * Hides the keyboard before leaving so it does not stay over the next screen, then starts the
     * intent with a right-to-left slide that onBackPressed reverses.
     */
    public void navigateActivity(Intent intent) {
        StaticUtils.hideKeyBoard(this);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Must run after a layout containing the top bar is set, because the views are looked up by
     * id; imgBack and txtUserName are used without null checks, while the version label is
     * optional.
     */
    public void initTopbar() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtUserName = (AppTextView) findViewById(R.id.txtUserName);
        txtCounter = (AppTextView) findViewById(R.id.txtCounter);
        llCount = (LinearLayout) findViewById(R.id.llCount);
        imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
        imgLocation = (ImageView) findViewById(R.id.imgLocationEnable);
        imgMessage = (ImageView) findViewById(R.id.imgMessage);


        // Filled directly here rather than through showTitle, so the title appears as soon as the
        // bar is bound.
        txtUserName.setText(AppPreferences.getInstance(this).
                getString("USER_NAME").toUpperCase() + "-" + AppPreferences.getInstance(this).getString("LOCATION_NAME"));

        // The icon doubles as the back button; onClick sends its id to onBackPressed.
        imgBack.setOnClickListener(this);

        // 3 = QA environment, 2 = DEV environment
        if (pref.getInt("ENVIRONMENT") == 3) {
            imgBack.setImageResource(R.drawable.qa_icon);
        } else if (pref.getInt("ENVIRONMENT") == 2) {
            imgBack.setImageResource(R.drawable.dev_icon);
        } else {
            imgBack.setImageResource(R.mipmap.app_icon);
        }

        // The null check lets layouts without a version label still use this method.
        try {
            txtAppVersion = (AppTextView) findViewById(R.id.txtAppVersion);
            if (txtAppVersion != null) {
                txtAppVersion.setText("V " + StaticUtils.getAppVersion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zebra RFID state shared by the background tasks and the connect and disconnect methods: the
     * Readers factory, the last reader list, the chosen device and its reader.
     */
    public Readers readersZebra;
    public ArrayList<ReaderDevice> availableRFIDReaderList;
    public ReaderDevice readerDeviceZebra;
    public com.zebra.rfid.api3.RFIDReader rfidReaderZebra;

    /**
     * The first call builds the Readers object off the UI thread and then connects; later calls
     * reuse it and only run ConnectionTask. Nothing happens unless preferences mark a Zebra
     * device.
     */
    public void initZebraRFIDScanner(Activity activity) {
        if (isZebraDevice()) {
            if (readersZebra == null) {
                new CreateZebraRFIDInstanceTask(activity).execute();
            } else {
                new ConnectionTask().execute();
            }
        }
    }

    /**
     * Creates the Readers object over the serial service transport and fetches the reader list in
     * the background; onPostExecute, back on the UI thread, then starts ConnectionTask, so
     * connection always follows creation.
     */
    private class CreateZebraRFIDInstanceTask extends AsyncTask<Void, Void, Void> {
        private final Activity context;

        public CreateZebraRFIDInstanceTask(Activity context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d(TAG, "CreateInstanceTask");
            InvalidUsageException ex = null;
            try {
                readersZebra = new Readers(context, ENUM_TRANSPORT.SERVICE_SERIAL);
                availableRFIDReaderList = readersZebra.GetAvailableRFIDReaderList();
            } catch (InvalidUsageException e) {
                ex = e;
                e.printStackTrace();
            }
            // When listing failed, the Readers object is disposed and rebuilt; its list is not
            // refetched here because GetAvailableReader fetches it again during ConnectionTask.
            if (ex != null) {
                readersZebra.Dispose();
                readersZebra = null;
                if (readersZebra == null) {
                    readersZebra = new Readers(context, ENUM_TRANSPORT.SERVICE_SERIAL);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new ConnectionTask().execute();
        }
    }

    /**
     * Reached through the Readers.attach registration when a reader becomes available; it reruns
     * selection and connection in the background.
     */
    @Override
    public void RFIDReaderAppeared(ReaderDevice readerDevice) {
        new ConnectionTask().execute();
    }

    /**
     * Drops the connection when the reader goes away; the reader objects are kept so a later
     * appearance can connect them again.
     */
    @Override
    public void RFIDReaderDisappeared(ReaderDevice readerDevice) {
        disconnect();
    }

    /**
     * Runs reader selection and connection off the UI thread; the result is the text from
     * connect() or a failure text when no reader was chosen.
     */
    private class ConnectionTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            Log.d(TAG, "ConnectionTask");
            GetAvailableReader();
            if (rfidReaderZebra != null)
                return connect();
            return "Failed to find or connect reader";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Synchronized with GetAvailableReader, disconnect and stopZebraRFIDScanner so background
     * tasks and UI calls do not interleave on the reader. Returns Connected only when this call
     * actually opened the link; an already connected reader or an InvalidUsageException gives an
     * empty string, and an OperationFailureException gives a message with the vendor text and
     * results.
     */
    private synchronized String connect() {
        String result = "";
        if (rfidReaderZebra != null) {
            Log.d(TAG, "connect " + rfidReaderZebra.getHostName());
            try {
                if (!rfidReaderZebra.isConnected()) {
                    // Establish connection to the RFID Reader
                    rfidReaderZebra.connect();
                    result = "Connected";
                }
            } catch (InvalidUsageException e) {
                e.printStackTrace();
            } catch (OperationFailureException e) {
                e.printStackTrace();
                Log.d(TAG, "OperationFailureException " + e.getVendorMessage());
                String err = e.getResults().toString();
                result = "Connection failed" + e.getVendorMessage() + " " + err;
            }
        }
        return result;
    }

    /**
     * Applies the full reader setup at the highest power index; it does nothing unless the reader
     * is connected, and expects rfidReaderZebra to be set because the host name is logged first.
     */
    private void ConfigureReader() {
        Log.d(TAG, "ConfigureReader " + rfidReaderZebra.getHostName());
        if (rfidReaderZebra.isConnected()) {
            TriggerInfo triggerInfo = new TriggerInfo();
            triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
            try {
                rfidReaderZebra.Events.addEventsListener(this);  // add event listener
                rfidReaderZebra.Events.setHandheldEvent(true);   // HH event
                rfidReaderZebra.Events.setTagReadEvent(true);  // cache mode (tag events readimmediately or not)
                rfidReaderZebra.Events.setAttachTagDataWithReadEvent(false);
                // set trigger mode to rfid so user can control entry and exit of RFID read operation
                // using the RFID trigger
                rfidReaderZebra.Config.setTriggerMode(ENUM_TRIGGER_MODE.RFID_MODE, true);
                // set start and stop triggers
                rfidReaderZebra.Config.setStartTrigger(triggerInfo.StartTrigger);
                rfidReaderZebra.Config.setStopTrigger(triggerInfo.StopTrigger);

                // set power
                MAX_POWER = rfidReaderZebra.ReaderCapabilities.getTransmitPowerLevelValues().length - 1;
                Antennas.AntennaRfConfig antennaRfConfig = rfidReaderZebra.Config.Antennas.getAntennaRfConfig(1);
                antennaRfConfig.setTransmitPowerIndex(MAX_POWER);
                antennaRfConfig.setrfModeTableIndex(0);
                antennaRfConfig.setTari(0);
                rfidReaderZebra.Config.Antennas.setAntennaRfConfig(1, antennaRfConfig);

                // Antenna 1 inventories in session S0, targets tags in inventory state A and
                // matches tags whatever their SL flag.
                Antennas.SingulationControl singulationControl = rfidReaderZebra.Config.Antennas.getSingulationControl(1);
                singulationControl.setSession(SESSION.SESSION_S0);
                singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
                singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                rfidReaderZebra.Config.Antennas.setSingulationControl(1, singulationControl);

                // delete any pre-filters
                rfidReaderZebra.Actions.PreFilters.deleteAll();

            } catch (InvalidUsageException | OperationFailureException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this activity for reader appear and disappear events, then picks a reader: a
     * single available device is used directly, while several are matched by name against
     * readername. If none matches, or the list is empty, the previously chosen reader, possibly
     * null, is kept.
     */
    private synchronized void GetAvailableReader() {
        Log.d(TAG, "GetAvailableReader");
        try {
            if (readersZebra != null) {
                Readers.attach(this);
                if (readersZebra.GetAvailableRFIDReaderList() != null) {
                    availableRFIDReaderList = readersZebra.GetAvailableRFIDReaderList();
                    if (availableRFIDReaderList.size() != 0) {
                        // a single reader is used directly, otherwise pick it by name
                        if (availableRFIDReaderList.size() == 1) {
                            readerDeviceZebra = availableRFIDReaderList.get(0);
                            rfidReaderZebra = readerDeviceZebra.getRFIDReader();
                        } else {
                            String readerName = readername;

                            for (ReaderDevice device : availableRFIDReaderList) {
                                if (device.getName().equals(readerName)) {
                                    readerDeviceZebra = device;
                                    rfidReaderZebra = device.getRFIDReader();
                                }
                            }
                        }
                    }
                }
            }
        } catch (InvalidUsageException e) {
            e.printStackTrace();
        }
    }

    /**
     * Name compared with ReaderDevice.getName when more than one reader is available.
     */
    String readername = "MC3300";

    /**
     * Connects on the calling thread, then applies the event, trigger, power and singulation
     * settings again on each call, so the power saved in preferences is picked up at every start.
     */
    public void startZebraRfidReader() {
        if (isZebraDevice()) {
            connect();
            if (rfidReaderZebra != null && rfidReaderZebra.isConnected()) {
                TriggerInfo triggerInfo = new TriggerInfo();
                triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                try {
                    // Removing before adding keeps a single registration of this activity across
                    // repeated starts.
                    rfidReaderZebra.Events.removeEventsListener(this);
                    rfidReaderZebra.Events.addEventsListener(this);  // add event listener
                    rfidReaderZebra.Events.setHandheldEvent(true);   // HH event
                    rfidReaderZebra.Events.setTagReadEvent(true);  // cache mode (tag events readimmediately or not)
                    rfidReaderZebra.Events.setAttachTagDataWithReadEvent(false);
                    // set trigger mode to rfid so user can control entry and exit of RFID read operation
                    // using the RFID trigger
                    rfidReaderZebra.Config.setTriggerMode(ENUM_TRIGGER_MODE.RFID_MODE, true);
                    // set start and stop triggers
                    rfidReaderZebra.Config.setStartTrigger(triggerInfo.StartTrigger);
                    rfidReaderZebra.Config.setStopTrigger(triggerInfo.StopTrigger);

                    // set power
                    MAX_POWER = rfidReaderZebra.ReaderCapabilities.getTransmitPowerLevelValues().length - 1;

                    // The stored strength is scaled by ten into a transmit power index: the
                    // default 1 gives 10, and a stored 27 gives 270.
                    int strenth = AppPreferences.getInstance(this).
                            getInt("DBM_STRENTH", 1);
                    Integer power = strenth * 10;

                    Antennas.AntennaRfConfig antennaRfConfig = rfidReaderZebra.Config.Antennas.getAntennaRfConfig(1);
                    antennaRfConfig.setTransmitPowerIndex(power);
                    antennaRfConfig.setrfModeTableIndex(0);
                    antennaRfConfig.setTari(0);
                    rfidReaderZebra.Config.Antennas.setAntennaRfConfig(1, antennaRfConfig);

                    Antennas.SingulationControl singulationControl = rfidReaderZebra.Config.Antennas.getSingulationControl(1);
                    singulationControl.setSession(SESSION.SESSION_S0);
                    singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
                    singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                    rfidReaderZebra.Config.Antennas.setSingulationControl(1, singulationControl);

                    // delete any pre-filters
                    rfidReaderZebra.Actions.PreFilters.deleteAll();
                } catch (InvalidUsageException | OperationFailureException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isZebraReaderConnected() {
        if (rfidReaderZebra != null && rfidReaderZebra.isConnected()) {
            return true;
        } else {
            Log.d(TAG, "reader is not connected");
            return false;
        }
    }

    /**
     * Unregisters the listener before closing the link so no read events reach this activity after
     * disconnect; every exception is logged and swallowed.
     */
    private synchronized void disconnect() {
        Log.d(TAG, "disconnect " + readersZebra);
        try {
            if (rfidReaderZebra != null) {
                rfidReaderZebra.Events.removeEventsListener(this);
                rfidReaderZebra.disconnect();
            }
        } catch (InvalidUsageException e) {
            e.printStackTrace();
        } catch (OperationFailureException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the reader link and removes this activity's listener; the Readers object and the
     * chosen reader stay, so initZebraRFIDScanner can reconnect them. Any exception is logged.
     */
    public synchronized void stopZebraRFIDScanner() {
        try {
            if (readersZebra != null) {
                rfidReaderZebra.Events.removeEventsListener(this);
                rfidReaderZebra.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the reader and disposes the Readers object, so the next initZebraRFIDScanner goes
     * back through CreateZebraRFIDInstanceTask.
     */
    public void DestroyZebra() {
        rfidReaderZebra = null;
        if (readersZebra != null) {
            readersZebra.Dispose();
            readersZebra = null;
        }
    }

    /**
     * SCAN_METHOD true means RFID; otherwise the barcode reader is built, so a single call sets
     * either reader or barcodeReader, not both.
     */
    public void initAlienScanner() {
        try {
            if (AppPreferences.getInstance(this).getBoolean("SCAN_METHOD")) {
                initAlienRFIDScanner();
            } else {
                initAlienBarcodeScanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAlienBarcodeScanner() {
        if (isAlienDevice()) {
            try {
                if (barcodeReader != null) {
                    barcodeReader.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * These start and stop methods check Alien first, so a device flagged as both takes the Alien
     * path; with neither flag set nothing happens.
     */
    public void startRFIDScanner() {
        if (isAlienDevice()) {
            startAlienRFIDScanner();
        } else if (isZebraDevice()) {
           startZebraRfidReader();
        }
    }

    public void stopRFIDScanner() {
        if(isAlienDevice()) {
            stopAlienRFIDScanner();
        } else if(isZebraDevice()) {
           stopZebraRFIDScanner();
        }
    }

    public void startBarcodeScanner() {
        if (isAlienDevice()) {
            startAlienBarcode();
        } else if (isZebraDevice()) {
            startZebraScanner();
        }
    }

    public void stopBarcodeScanner() {
        if (isAlienDevice()) {
            stopAlienBarcode();
        } else if (isZebraDevice()) {
            stopZebraScanner();
        }
    }


    public void startAlienBarcode() {
        if (isAlienDevice()) {
            if (barcodeReader != null) {
                barcodeReader.start(this);
            }
        }
    }

    public void stopAlienBarcode() {
        if (isAlienDevice()) {
            if (barcodeReader != null) {
                barcodeReader.stop();
            }
        }
    }

    /**
     * Opens the reader and applies power and Q from preferences; power below 5 is raised to 5, so
     * the default 1 becomes 5. Failures are only logged.
     */
    public void initAlienRFIDScanner() {
        try {
            reader = RFID.open();
            Integer power = AppPreferences.getInstance(this).
                    getInt("DBM_STRENTH", 1);
            Integer qtyTag = AppPreferences.getInstance(this).
                    getInt("RFID_QUANTITY");

            if (power < 5) {
                power = 5;
            }
            reader.setPower(power);
            reader.setQ(qtyTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAlienBarcodeScanner() {
        try {
            barcodeReader = new BarcodeReader(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an inventory only when the reader is open and idle, reading mask, power and Q from
     * preferences again each time so changed settings apply without reopening the reader.
     */
    public void startAlienRFIDScanner() {
        if (isAlienDevice()) {
            if (reader != null && !reader.isRunning()) {
                try {

                    String maskEpc = AppPreferences.getInstance(this).
                            getString("MASK").trim();

                    Mask mask;

                    // A MASK that is empty after trimming means no filtering; any other value
                    // filters tags by that EPC mask.
                    if (TextUtils.isEmpty(maskEpc)) {
                        mask = Mask.NONE;
                    } else {
                        mask = Mask.maskEPC(maskEpc);
                    }

                    Integer power = AppPreferences.getInstance(this).
                            getInt("DBM_STRENTH", 1);
                    Integer qtyTag = AppPreferences.getInstance(this).
                            getInt("RFID_QUANTITY");

                    if (power < 5) {
                        power = 5;
                    }
                    reader.setPower(power);
                    reader.setQ(qtyTag);
                    // Tag reads from this inventory are delivered to onTagRead on this activity.
                    reader.inventory(this, mask);
                } catch (ReaderException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void stopAlienRFIDScanner() {
        if (isAlienDevice()) {
            try {
                if (reader != null) {
                    reader.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For the listed trigger key codes, a scan starts on the first press only; repeat events from
     * a held key fall through. When scanning is not allowed or the device is not Alien, the key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0) {
            if (isStartScanAllowed && isAlienDevice()) {
                startAlienScanner();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing a trigger key stops the Alien scan whatever isStartScanAllowed was, and
        // consumes the event.
        if ((keyCode == 139 || keyCode == 139 || keyCode == 280) && isAlienDevice()) {
            stopAlienScanner();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Uses the same SCAN_METHOD switch as initAlienScanner; the RFID branch runs inventory without
     * the mask and without applying power and Q again, unlike startAlienRFIDScanner.
     */
    private void startAlienScanner() {
        if (isAlienDevice()) {
            if (AppPreferences.getInstance(this).
                    getBoolean("SCAN_METHOD")) {
                if (reader != null && !reader.isRunning()) {
                    try {
                        reader.inventory(this);
                    } catch (ReaderException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (barcodeReader != null) {
                    barcodeReader.start(this);
                }
            }
        }
    }

    /**
     * Stops whichever reader SCAN_METHOD selects; there is no device check here, and its caller
     * onKeyUp checks isAlienDevice first.
     */
    private void stopAlienScanner() {
        try {
            if (AppPreferences.getInstance(this).
                    getBoolean("SCAN_METHOD")) {
                if (reader != null) {
                    reader.stop();
                }
            } else {
                if (barcodeReader != null) {
                    barcodeReader.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EMDK opens asynchronously: getEMDKManager returns only a status, and the manager arrives
     * later in onOpened, which fetches the profile manager and processes the profile off the UI
     * thread. The barcode scanner field is set only after that chain succeeds, so it stays null
     * until then.
     */
    public void initializeEMDKAndDisableScanner() {
        if (isZebraDevice()) {
            try {

                EMDKManager.EMDKListener emdkListener = new EMDKManager.EMDKListener() {

                    @Override
                    public void onOpened(EMDKManager emdkManager) {
                        try {
                            mEmdkManager = emdkManager;

                            if (mEmdkManager != null) {
                                profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                                new ProcessProfileAsyncTask().execute(new String[1]);
                            } else {
                                com.elnenia.reusablesmobilev2.utils.Log.e("emdkManager null @ initZybra");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClosed() {
                        // Releases and clears the manager so later calls find it gone.
                        if (mEmdkManager != null) {
                            mEmdkManager.release();
                            mEmdkManager = null;
                        }

                        com.elnenia.reusablesmobilev2.utils.Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                    }
                };

                EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), emdkListener);

                // The status covers only the request; the manager itself is delivered to onOpened.
                if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                    com.elnenia.reusablesmobilev2.utils.Log.e("EMDKManager object creation success @ initZybra");
                } else {
                    com.elnenia.reusablesmobilev2.utils.Log.e("EMDKManager object creation failed @ initZybra");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Loads the profile named WAVE_Reusables with the GET flag in the background; the array passed
     * from onOpened holds a single null entry.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {
        @Override
        protected EMDKResults doInBackground(String... params) {
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);

            // On success, binds the default barcode device, sets the hardware trigger type and
            // leaves the device disabled, so nothing is read until startZebraScanner enables it.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                com.elnenia.reusablesmobilev2.utils.Log.e("Profile initialized.");

                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    scanner.disable();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                com.elnenia.reusablesmobilev2.utils.Log.e("Profile initialize failed.");
            }
        }
    }

    /**
     * Skipped when the nonSerialDefault preference is true. Disabling before enabling resets a
     * scanner left enabled, then read() arms a read; errors are shown in a failure dialog.
     */
    public void startZebraScanner() {
        try {
            if (!pref.getBoolean("nonSerialDefault") && isZebraDevice()) {
                if (scanner != null && isStartScanAllowed) {
                    scanner.disable();
                    scanner.enable();
                    scanner.read();
                }
            }

        } catch (Exception e) {
            DialogUtils.showFailureDialog(this, e.getMessage(), null);
            e.printStackTrace();
        }
    }

    /**
     * Disables only a scanner that is enabled; errors go to the failure dialog, as in
     * startZebraScanner.
     */
    public void stopZebraScanner() {
        try {
            if (isZebraDevice()) {
                if (scanner != null && scanner.isEnabled()) {
                    scanner.disable();
                }
            }
        } catch (Exception e) {
            DialogUtils.showFailureDialog(this, e.getMessage(), null);
            e.printStackTrace();
        }
    }


    /**
     * Alien barcode reads are only logged at this level.
     */
    @Override
    public void onBarcodeRead(String barcode) {
        com.elnenia.reusablesmobilev2.utils.Log.e("BaseActivity", barcode);
    }

    /**
     * Zebra-only devices stop the barcode scanner, close the RFID link and release EMDK; the
     * reader-event registration made by Readers.attach is removed on every Zebra device.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        com.elnenia.reusablesmobilev2.utils.Log.e("Base Activity onDestroy to IS_CAMERA_DESTROY" + StaticUtils.IS_CAMERA_DESTROY);

        if (!isAlienDevice() && isZebraDevice()) {
            stopZebraScanner();
            stopZebraRFIDScanner();
            releaseEMDKObject();
        }

        if (isZebraDevice()) {
            Readers.deattach(this);
        }
    }

    /**
     * Drops the profile manager reference and releases EMDK so a later
     * initializeEMDKAndDisableScanner starts from scratch.
     */
    public void releaseEMDKObject() {

        try {
            if (profileManager != null) {
                profileManager = null;
            }

            if (mEmdkManager != null) {
                mEmdkManager.release();
                mEmdkManager = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the tone loaded in onCreate; a null tone or a playback failure is only logged.
     */
    public void playCaptureSound() {
        try {
            captureSound.play();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Read from preferences on every call, like isZebraDevice.
     */
    public boolean isAlienDevice() {
        return AppPreferences.getInstance(this).
                getBoolean("IS_ALIEN_DEVICE");
    }

    /**
     * Models MC33 and MC3300x, compared ignoring case, count as RFID; any other model falls back
     * to the IS_ALIEN_DEVICE preference.
     */
    public boolean isRFIDDevice() {
        boolean isRFID = false;
        if (StaticUtils.getModelNumber().equalsIgnoreCase("MC33")
                || StaticUtils.getModelNumber().equalsIgnoreCase("MC3300x")) {
            isRFID = true;
        } else {
            isRFID = pref.getBoolean("IS_ALIEN_DEVICE");
        }

        return isRFID;
    }

    /**
     * Shows the count row, remembers the module for the click handler and fills the counter from
     * the database on the UI thread; tapping the row or the number then opens the list.
     */
    public void showCounter(String moduleName) {
        llCount.setVisibility(View.VISIBLE);
        final String module = moduleName;
        this.moduleName = moduleName;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                txtCounter.setText("" + databaseHandler.getRTICount(module));
            }
        });

        llCount.setOnClickListener(this);
        txtCounter.setOnClickListener(this);
    }

    /**
     * Stores one scan and refreshes the counter on the UI thread. Offline records are stored with
     * status 2 and the machine id, online ones with status 0 and no machine id.
     */
    public void increaseRTICounter(final String moduleName, final String scannedValue, final String scannedQty, final String machineId) {
        final String module = moduleName;
        this.moduleName = moduleName;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (pref.getBoolean("IS_OFFLINE")) {
                    databaseHandler.addRTI(scannedValue, scannedQty, module, 2, machineId);
                } else {
                    databaseHandler.addRTI(scannedValue, scannedQty, module, 0);
                }

                if (txtCounter != null) {
                    txtCounter.setText("" + databaseHandler.getRTICount(module));
                }
            }
        });
    }

    /**
     * This variant stores on the calling thread with an empty quantity and the caller's status,
     * and does not refresh the counter.
     */
    public void increaseRTICounter(final String moduleName, final String scannedValue, int scannedType) {
        this.moduleName = moduleName;
        databaseHandler.addRTI(scannedValue, "", moduleName, scannedType);
    }

    /**
     * Marks audit scans in the database on the UI thread; moduleName is only remembered, not
     * passed on.
     */
    public void updateAuditRTIStatus(final String moduleName) {
        this.moduleName = moduleName;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                databaseHandler.updateAuditScanStatus();
            }
        });
    }

    /**
     * Updates the record matched by scanned value and module with the result flag and message, on
     * the UI thread.
     */
    public void updateRTIStatus(final String moduleName, final String scannedValue,
                                final boolean status, final String msg) {
        this.moduleName = moduleName;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                databaseHandler.updateRTI(scannedValue, moduleName, status, msg);
            }
        });
    }

    /**
     * Updates a record by its database id, on the UI thread.
     */
    public void updateRTIStatus(final int id, final int status, final String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                databaseHandler.updateRTI(id, status, msg);
            }
        });
    }

    @Override
    public void successResponse(final int requestCode, Object object) {

    }

    /**
     * Network failures close any loading dialog before showing the error text.
     */
    @Override
    public void errorResponse(int requestCode, Throwable error) {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, error.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    public void showLoadingDialog(boolean isCancelable) {
        showLoadingDialog(null, isCancelable);
    }

    /**
     * Returns without a new dialog while one is showing, so repeated calls keep a single loading
     * dialog.
     */
    public void showLoadingDialog(String title, boolean isCancelable) {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }

            mProgressDialog = new Dialog(this, R.style.DialogTheme);
            mProgressDialog.setContentView(R.layout.loading_dialog);
            mProgressDialog.setCancelable(isCancelable);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is cleared even if dismiss throws, so the next showLoadingDialog builds a
     * fresh dialog.
     */
    public void hideLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        } catch (Exception e) {
            mProgressDialog = null;
        }
    }

    /**
     * Handles the top bar back icon and the counter; other ids registered with this listener do
     * nothing here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                StaticUtils.hideKeyBoard(this);
                onBackPressed();
                break;

            case R.id.txtCounter:
            case R.id.llCount:
                // A counter of 0 opens nothing. Otherwise the Zebra scanner is paused while the
                // scanned list is open; both dialog callbacks restart it, and the second also
                // clears the module's records and resets the counter when the tapped view has no
                // tag.
                if (!txtCounter.getText().toString().equals("0")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopZebraScanner();
                            DialogUtils.showScannedRTIList(BaseActivity.this,
                                    databaseHandler.getRTIList(moduleName),
                                    databaseHandler.isOfflineRecordAvailable(moduleName),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startZebraScanner();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startZebraScanner();

                                            if (view.getTag() == null) {
                                                txtCounter.setText("0");
                                                databaseHandler.clearRTI(moduleName);
                                                startZebraScanner();
                                            }
                                        }
                                    });
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reports location as usable when GPS or network is enabled and the permission is granted,
     * showing or hiding the top bar icon to match. E.g. GPS off, network on and permission granted
     * gives true and hides the icon; a denied permission gives false whatever the providers.
     */
    public boolean checkLocationEnable() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);

        boolean gps_enabled = false, network_enabled = false;

        try {
            // Each provider check has its own try, so a failure in one leaves only that provider
            // counted as off.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        boolean isLocationPermissionGranted = marshMallowPermission.checkPermissionForLocation();
        if (!gps_enabled && !network_enabled || !isLocationPermissionGranted) {
            imgLocation.setVisibility(View.VISIBLE);
            return false;
        } else {
            imgLocation.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Acts only when called with true: the first call builds and connects the Play services client
     * and updates then start from onConnected; later calls request updates directly. Passing false
     * leaves the showPopup field unchanged.
     */
    public void initLocation(boolean showPopup) {
        if (showPopup) {
            try {
                this.showPopup = showPopup;
                if (googleClient == null) {
                    googleClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
                    googleClient.connect();
                } else {
                    requestLocationUpdates();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private static final int UPDATE_INTERVAL_MILLIS = 1000 * 60; //1 mins
    private static final int FASTEST_UPDATE_INTERVAL_MILLIS = 1000 * 20;//20 secs

    /**
     * Builds a balanced-power request for a fix every 60 s, accepting fixes as often as every 20
     * s, then checks device settings against it. The settings check and the update request are
     * independent: updates are requested straight away, and the check only drives the location
     * icon and the resolution dialog.
     */
    private void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_MILLIS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_MILLIS);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                if (showPopup) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            requestForLocationEnable = false;
                            try {
                                if (imgLocation != null) {
                                    imgLocation.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                if (imgLocation != null) {
                                    imgLocation.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                if (requestForLocationEnable) {
                                    // Request code 100 comes back in onActivityResult, which
                                    // clears requestForLocationEnable.
                                    status.startResolutionForResult(BaseActivity.this, 100);
                                }
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            try {
                                if (imgLocation != null) {
                                    imgLocation.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });

        if (showPopup) {
            try {
                // A missing location permission raises SecurityException, which is logged, so no
                // updates arrive until permission is granted and this runs again.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleClient, locationRequest, this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the first fix and afterwards only fixes that moved more than LOCATION_RANGE; e.g. with
     * 100 m, a fix 40 m away is ignored and one 150 m away replaces it.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            if (mCurrentLocation == null || mCurrentLocation.distanceTo(location) > LOCATION_RANGE) {
                mCurrentLocation = location;
            }
        }
    }

    /**
     * Removes updates only while connected, since removal needs a connected client, then
     * disconnects; the client object itself is kept.
     */
    public void stopLocationUpdates() {
        try {
            if (googleClient != null) {
                if (googleClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleClient, this);
                }
                googleClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the location settings dialog: clearing requestForLocationEnable stops the
     * dialog reopening on later checks, and the icon shows whether the user accepted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            requestForLocationEnable = false;
            if (resultCode == Activity.RESULT_OK) {
                imgLocation.setVisibility(View.GONE);
            } else {
                imgLocation.setVisibility(View.VISIBLE);
            }
        }
    }

    public void playAlertSound()
    {
    }

    @Override
    public void eventStatusNotify(RfidStatusEvents rfidStatusEvents) {

    }

    @Override
    public void eventReadNotify(RfidReadEvents rfidReadEvents) {

    }

    @Override
    public void onTagRead(Tag tag) {

    }
}
