/*
 * Connects an Android screen to a Zebra RFID reader through the api3 SDK and forwards tag reads
 * and handheld trigger presses to that screen. The SDK objects (the Readers factory, the device
 * list, the chosen device and the reader) are static, so every handler instance shares one reader.
 * Each constructor stores its screen and calls InitSDK. InitSDK either creates Readers in
 * CreateInstanceTask and then chains ConnectionTask, or runs ConnectionTask directly;
 * ConnectionTask picks a device, connects, and ConfigureReader sets triggers, antenna power and
 * singulation and registers an EventHandler. Reads and trigger events then reach the screen's
 * handleTagdata or handleTriggerPress on background threads, while onResume, onPause and onDestroy
 * map to connect, disconnect and dispose.
 */
package com.elnenia.reusablesmobilev2.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.functional.AuditActivity;
import com.elnenia.reusablesmobilev2.functional.ChangeSKUActivity;
import com.elnenia.reusablesmobilev2.functional.CheckRTIStatusActivity;
import com.elnenia.reusablesmobilev2.functional.ClearFlagActivity;
import com.elnenia.reusablesmobilev2.functional.CommissionRTIActivity;
import com.elnenia.reusablesmobilev2.functional.FlagRTIActivity;
import com.elnenia.reusablesmobilev2.functional.NewMasterLabelActivity;
import com.elnenia.reusablesmobilev2.functional.RFIDWithHandlerActivity;
import com.elnenia.reusablesmobilev2.functional.ReceiveByLocationActivity;
import com.elnenia.reusablesmobilev2.functional.ReceiveByLocationDockDoorActivity;
import com.elnenia.reusablesmobilev2.functional.ScrapRTIActivity;
import com.elnenia.reusablesmobilev2.functional.ServiceRTIActivity;
import com.elnenia.reusablesmobilev2.functional.ServiceTicketActivity;
import com.elnenia.reusablesmobilev2.functional.ShipAgainstShipmentActivity;
import com.elnenia.reusablesmobilev2.functional.ShipByCumminActivity;
import com.elnenia.reusablesmobilev2.functional.ShipByLocationActivity;
import com.elnenia.reusablesmobilev2.functional.ShipRTIActivity;
import com.elnenia.reusablesmobilev2.maintenance.TestingActivity;
import com.zebra.rfid.api3.ACCESS_OPERATION_CODE;
import com.zebra.rfid.api3.ACCESS_OPERATION_STATUS;
import com.zebra.rfid.api3.Antennas;
import com.zebra.rfid.api3.ENUM_TRANSPORT;
import com.zebra.rfid.api3.ENUM_TRIGGER_MODE;
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE;
import com.zebra.rfid.api3.INVENTORY_STATE;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.SESSION;
import com.zebra.rfid.api3.SL_FLAG;
import com.zebra.rfid.api3.START_TRIGGER_TYPE;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE;
import com.zebra.rfid.api3.TagData;
import com.zebra.rfid.api3.TriggerInfo;

import java.util.ArrayList;

public class RFIDHandlerForBluethooth2 implements Readers.RFIDReaderEventHandler {
    /**
     * Log tag for every log line in this class, including those written from the background tasks
     * and the event listener.
     */
    static final String TAG = "RFID_SAMPLE";
    /**
     * Static, so every handler instance sees the same factory; once one instance has built it,
     * later instances skip CreateInstanceTask and go straight to ConnectionTask.
     */
    private static Readers readers;
    /**
     * Device list filled by CreateInstanceTask and refreshed by GetAvailableReader; shared across
     * instances like the other static SDK fields.
     */
    private static ArrayList<ReaderDevice> availableRFIDReaderList;
    /**
     * The device chosen by GetAvailableReader; it stays set across calls, so a later search that
     * matches nothing keeps the earlier choice.
     */
    private static ReaderDevice readerDevice;
    /**
     * Shared reader used by connect, ConfigureReader, the event listener, disconnect and the
     * inventory calls; dispose is the only place that sets it back to null.
     */
    private static RFIDReader reader;
    /**
     * The screen passed to whichever constructor ran; every dispatch chain tests it with
     * instanceof to choose which of the typed context fields below to call.
     */
    private final Activity ActivityForContext;
    private final int MAX_POWER = 270;
    /**
     * Preferences of the owning screen; ConfigureReader reads the transmit power setting from
     * here.
     */
    private AppPreferences pref;
    /**
     * Device name searched for only when more than one reader is available; with a single reader
     * that reader is used whatever its name.
     */
    String readername = "MC3300";
    /**
     * Exactly one of these typed fields is set per instance, by the matching constructor; the rest
     * stay null and are never reached because the instanceof chains choose only the field that
     * matches ActivityForContext.
     */
    private RFIDWithHandlerActivity contextRfidHandler;
    private CheckRTIStatusActivity contextCheckRTIStatusActivity;
    private AuditActivity contextAuditActivity;
    private ServiceRTIActivity contextServiceRTIActivity;
    private ServiceTicketActivity contextServiceTicketActivity;
    private NewMasterLabelActivity contextNewMasterLabelActivity;
    private ReceiveByLocationActivity contextReceiveByLocationActivity;
    private ReceiveByLocationDockDoorActivity contextReceiveByLocationDockDoorActivity;
    private ShipAgainstShipmentActivity contextShipAgainstShipmentActivity;
    private ShipByLocationActivity contextShipByLocationActivity;
    private ShipRTIActivity contextShipRTIActivity;
    private ShipByCumminActivity contextShipByCumminActivity;
    private ClearFlagActivity contextClearFlagActivity;
    private FlagRTIActivity contextFlagRTIActivity;
    private ScrapRTIActivity contextScrapRTIActivity;
    private ChangeSKUActivity contextChangeSKUActivity;
    private CommissionRTIActivity contextCommissionRTIActivity;
    private TestingActivity contextTestingActivity;

    /**
     * Status view, set only by the RFIDWithHandlerActivity constructor; it is written only when
     * ActivityForContext is that type, in ConnectionTask.onPostExecute and in disconnect.
     */
    TextView textView;
    // Constructor that takes the specific activity type
    public RFIDHandlerForBluethooth2(RFIDWithHandlerActivity activityForContext) {
        this.contextRfidHandler = activityForContext;
        ActivityForContext = activityForContext;
        // Preferences are fetched before InitSDK so that pref is already set when ConfigureReader
        // later reads the power setting.
        pref = AppPreferences.getInstance(contextRfidHandler);
        // The screen's status view is captured once here; later connection results and the
        // "Disconnected" text go to this same view.
        textView = contextRfidHandler.statusTextViewRFID;
        // Starts the asynchronous create and connect chain; the constructor returns before the
        // reader is connected.
        InitSDK();
    }

    /**
     * Same pattern as the first constructor, but no status view is captured, so this screen sees
     * no connection result text and disconnect only logs for it.
     */
    public RFIDHandlerForBluethooth2(CheckRTIStatusActivity activityForContext) {
        this.contextCheckRTIStatusActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextCheckRTIStatusActivity);
        InitSDK();
    }


    public RFIDHandlerForBluethooth2(AuditActivity activityForContext) {
        this.contextAuditActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextAuditActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ServiceRTIActivity activityForContext) {
        this.contextServiceRTIActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextServiceRTIActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ServiceTicketActivity activityForContext) {
        this.contextServiceTicketActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextServiceTicketActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(NewMasterLabelActivity activityForContext) {
        this.contextNewMasterLabelActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextNewMasterLabelActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ReceiveByLocationActivity activityForContext) {
        this.contextReceiveByLocationActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextReceiveByLocationActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ReceiveByLocationDockDoorActivity activityForContext) {
        this.contextReceiveByLocationDockDoorActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextReceiveByLocationDockDoorActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ShipAgainstShipmentActivity activityForContext) {
        this.contextShipAgainstShipmentActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextShipAgainstShipmentActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ShipByLocationActivity activityForContext) {
        this.contextShipByLocationActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextShipByLocationActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ShipRTIActivity activityForContext) {
        this.contextShipRTIActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextShipRTIActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ShipByCumminActivity activityForContext) {
        this.contextShipByCumminActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextShipByCumminActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ClearFlagActivity activityForContext) {
        this.contextClearFlagActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextClearFlagActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(FlagRTIActivity activityForContext) {
        this.contextFlagRTIActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextFlagRTIActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ScrapRTIActivity activityForContext) {
        this.contextScrapRTIActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextScrapRTIActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(ChangeSKUActivity activityForContext) {
        this.contextChangeSKUActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextChangeSKUActivity);
        InitSDK();
    }

    public RFIDHandlerForBluethooth2(CommissionRTIActivity activityForContext) {
        this.contextCommissionRTIActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextCommissionRTIActivity);
        InitSDK();
    }

    /**
     * Like the other constructors, it records the screen both in its typed field and in
     * ActivityForContext before starting InitSDK, so the dispatch chains can find it.
     */
    public RFIDHandlerForBluethooth2(TestingActivity activityForContext) {
        this.contextTestingActivity = activityForContext;
        ActivityForContext = activityForContext;
        pref = AppPreferences.getInstance(contextTestingActivity);
        InitSDK();
    }


    /**
     * Callback pair matching the methods this handler invokes on each screen; the dispatch code
     * calls handleTagdata and handleTriggerPress on the concrete screen types directly rather than
     * through this interface.
     */
    public interface ResponseHandlerInterface {
        void handleTagdata(TagData[] tagData);
        void handleTriggerPress(boolean pressed);
    }

    /**
     * Guard used by performInventory and stopInventory; it returns false both when no reader has
     * been chosen yet and when the chosen reader is not connected.
     */
    private boolean isReaderConnected() {
        if (reader != null && reader.isConnected()) {
            return true;
        }
        Log.d(TAG, "reader is not connected");
        return false;
    }


    /**
     * Connects on the caller's thread and returns connect's text: "Connected" on a fresh
     * connection, a "Connection failed" message on an OperationFailureException, and an empty
     * string when there is no reader, it is already connected, or an InvalidUsageException occurs.
     */
    public String onResume() {
        return connect();
    }

    /**
     * Disconnects the shared reader, which also ends reads for any other handler that is using it.
     */
    public void onPause() {
        disconnect();
    }

    /**
     * Releases the SDK objects through dispose; the doc comment there explains when disposal is
     * skipped.
     */
    public void onDestroy() {
        dispose();
    }

    /**
     * Background step that builds the shared Readers factory with the serial service transport for
     * the owning screen, then hands over to ConnectionTask.
     */
    private class CreateInstanceTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d(TAG, "CreateInstanceTask");
            InvalidUsageException invalidUsageException = null;
            try {
                // Each branch passes the same object as ActivityForContext, through its typed
                // field; the first branch whose instanceof test matches builds the factory.
                if (ActivityForContext instanceof RFIDWithHandlerActivity) {
                    readers = new Readers(contextRfidHandler, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ClearFlagActivity) {
                    readers = new Readers(contextClearFlagActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof FlagRTIActivity) {
                    readers = new Readers(contextFlagRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ScrapRTIActivity) {
                    readers = new Readers(contextScrapRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof CheckRTIStatusActivity) {
                    readers = new Readers(contextCheckRTIStatusActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof AuditActivity) {
                    readers = new Readers(contextAuditActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ServiceRTIActivity) {
                    readers = new Readers(contextServiceRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ServiceTicketActivity) {
                    readers = new Readers(contextServiceTicketActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof NewMasterLabelActivity) {
                    readers = new Readers(contextNewMasterLabelActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ReceiveByLocationActivity) {
                    readers = new Readers(contextReceiveByLocationActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ReceiveByLocationDockDoorActivity) {
                    readers = new Readers(contextReceiveByLocationDockDoorActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ShipRTIActivity) {
                    readers = new Readers(contextShipRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ShipAgainstShipmentActivity) {
                    readers = new Readers(contextShipAgainstShipmentActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ShipByCumminActivity) {
                    readers = new Readers(contextShipByCumminActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ShipByLocationActivity) {
                    readers = new Readers(contextShipByLocationActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof ChangeSKUActivity) {
                    readers = new Readers(contextChangeSKUActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                } else if (ActivityForContext instanceof CommissionRTIActivity) {
                    readers = new Readers(contextCommissionRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                }else if (ActivityForContext instanceof TestingActivity) {
                    readers = new Readers(contextTestingActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                }
                // Fetches the device list once here; GetAvailableReader fetches it again before
                // choosing a device.
                availableRFIDReaderList = readers.GetAvailableRFIDReaderList();
            } catch (InvalidUsageException e) {
                invalidUsageException = e;
                e.printStackTrace();
            }
            // After an InvalidUsageException the factory is disposed and rebuilt with the same
            // transport, without fetching the list again; ConnectionTask fetches it afterwards.
            if (invalidUsageException != null) {
                readers.Dispose();
                readers = null;
                if (readers == null) {
                    if (ActivityForContext instanceof RFIDWithHandlerActivity) {
                        readers = new Readers(contextRfidHandler, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof CheckRTIStatusActivity) {
                        readers = new Readers(contextCheckRTIStatusActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ClearFlagActivity) {
                        readers = new Readers(contextClearFlagActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof FlagRTIActivity) {
                        readers = new Readers(contextFlagRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ScrapRTIActivity) {
                        readers = new Readers(contextScrapRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof AuditActivity) {
                        readers = new Readers(contextAuditActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ServiceRTIActivity) {
                        readers = new Readers(contextServiceRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ServiceTicketActivity) {
                        readers = new Readers(contextServiceTicketActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof NewMasterLabelActivity) {
                        readers = new Readers(contextNewMasterLabelActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ReceiveByLocationActivity) {
                        readers = new Readers(contextReceiveByLocationActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ReceiveByLocationDockDoorActivity) {
                        readers = new Readers(contextReceiveByLocationDockDoorActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ShipRTIActivity) {
                        readers = new Readers(contextShipRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ShipAgainstShipmentActivity) {
                        readers = new Readers(contextShipAgainstShipmentActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ShipByCumminActivity) {
                        readers = new Readers(contextShipByCumminActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ShipByLocationActivity) {
                        readers = new Readers(contextShipByLocationActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof ChangeSKUActivity) {
                        readers = new Readers(contextChangeSKUActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof CommissionRTIActivity) {
                        readers = new Readers(contextCommissionRTIActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    } else if (ActivityForContext instanceof TestingActivity) {
                        readers = new Readers(contextTestingActivity, ENUM_TRANSPORT.SERVICE_SERIAL);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // ConnectionTask is launched only from onPostExecute, after doInBackground has
            // finished assigning readers, so the device search never runs before the factory
            // exists.
            new ConnectionTask().execute();
        }
    }

    /**
     * Background step that chooses a device and connects to it; it is used after
     * CreateInstanceTask, directly from InitSDK when the factory already exists, and whenever the
     * SDK reports a reader appearing.
     */
    private class ConnectionTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            Log.d(TAG, "ConnectionTask");
            // Can leave reader as it was: it keeps a reader chosen earlier, or stays null when
            // none has ever been found, in which case the failure message below is returned.
            GetAvailableReader();
            // With a reader chosen, the result is connect's text, which is empty when the shared
            // reader was already connected by another handler.
            if (reader != null)
                return connect();
            return "Failed to find or connect reader";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the RFIDWithHandlerActivity screen shows the result; onPostExecute runs on the
            // UI thread, so setting the text here is done on that thread.
            if (ActivityForContext instanceof RFIDWithHandlerActivity) {
                textView.setText(result);
            }
        }
    }

    /**
     * Chooses the startup path from the shared state: no factory yet means create it and then
     * connect, otherwise connect at once.
     */
    private void InitSDK() {
        Log.d(TAG, "InitSDK");
        if (readers == null) {
            new CreateInstanceTask().execute();
        } else {
            new ConnectionTask().execute();
        }
    }

    /**
     * Chooses the reader under the class-wide lock that connect, disconnect and dispose also take,
     * so tasks started by several handlers cannot change the shared fields at the same time.
     */
    private void GetAvailableReader() {
        synchronized (RFIDHandlerForBluethooth2.class) {
        Log.d(TAG, "GetAvailableReader");
        try {
            if (readers != null) {
                // Registers this instance for the SDK's reader appeared and disappeared callbacks.
                Readers.attach(this);
                if (readers.GetAvailableRFIDReaderList() != null) {
                    availableRFIDReaderList = readers.GetAvailableRFIDReaderList();
                    // Selection rule: an empty list changes nothing; a single device is used
                    // whatever its name; with several, every device named readername is assigned
                    // in turn, so the last match wins. Example: a list of an unnamed device
                    // followed by MC3300 picks MC3300, and a list with no MC3300 keeps the
                    // previous reader.
                    if (availableRFIDReaderList.size() != 0) {
                        if (availableRFIDReaderList.size() == 1) {
                            readerDevice = availableRFIDReaderList.get(0);
                            reader = readerDevice.getRFIDReader();
                        } else {
                            for (ReaderDevice device : availableRFIDReaderList) {
                                if (device.getName().equals(readername)) {
                                    readerDevice = device;
                                    reader = readerDevice.getRFIDReader();
                                }
                            }
                        }
                    }
                }
            }
        } catch (InvalidUsageException e) {
            // A failed lookup is only printed; the reader keeps its previous value and
            // ConnectionTask goes on with whatever it holds.
            e.printStackTrace();
        }
        }
    }

    // Handling reader connection during APPEARANCE or DISAPPEARANCE
    @Override
    public void RFIDReaderAppeared(ReaderDevice device) {
        // A newly reported reader triggers a full new search and connect, which may switch the
        // shared reader to that device under the selection rule above.
        Log.d(TAG, "RFIDReaderAppeared " + device.getName());
        new ConnectionTask().execute();
    }

    @Override
    public void RFIDReaderDisappeared(ReaderDevice device) {
        Log.d(TAG, "RFIDReaderDisappeared " + device.getName());
        // Disconnects only when the vanished device's name equals the current reader's host name;
        // other devices disappearing leave the connection alone.
        if (reader != null && device.getName().equals(reader.getHostName())) {
            disconnect();
        }
    }

    private String connect() {
        // Holds the class-wide lock so that a connect started from onResume and one started from
        // ConnectionTask cannot both try to connect the shared reader at once.
        synchronized (RFIDHandlerForBluethooth2.class) {
        if (reader != null) {
            Log.d(TAG, "connect " + reader.getHostName());
            try {
                // An already connected reader falls through to the empty-string return and
                // ConfigureReader is skipped, so this instance's EventHandler is not added at this
                // point in that case.
                if (!reader.isConnected()) {
                    // Establish connection to the RFID Reader
                    reader.connect();
                    Log.d(TAG, "Connected " + reader.isConnected());
                    // Configuration runs only after a successful connect because ConfigureReader
                    // acts only while the reader reports itself connected.
                    ConfigureReader();
                    return "Connected";
                }
            } catch (InvalidUsageException e) {
                // An InvalidUsageException is only printed and the method returns the empty string
                // below.
                e.printStackTrace();
            } catch (OperationFailureException e) {
                e.printStackTrace();
                Log.d(TAG, "OperationFailureException " + e.getVendorMessage());
                // The SDK result codes are appended after the vendor message so the caller can see
                // why the connection failed.
                String des = e.getResults().toString();
                return "Connection failed" + e.getVendorMessage() + " " + des;
            }
        }
        return "";
        }
    }

    private void ConfigureReader() {
        // Sets up reading for the connected shared reader; any settings applied before a step that
        // throws stay in effect, since the catch only prints the exception.
        Log.d(TAG, "ConfigureReader " + reader.getHostName());
        if (reader.isConnected()) {
            // Get the TriggerInfo object to configure the start and stop triggers for the reader
            TriggerInfo triggerInfo = new TriggerInfo();
            // Immediate start and stop triggers mean a scan begins when performInventory calls
            // perform and ends when stopInventory calls stop, rather than on a reader-side
            // condition.
            triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
            try {
                // Register event handler
                if (eventHandler == null) {
                    eventHandler = new EventHandler();
                }
                // The listener is added before the events are enabled, so tag and trigger
                // notifications have a receiver as soon as they start.
                reader.Events.addEventsListener(eventHandler);
                // HH event
                reader.Events.setHandheldEvent(true);
                // Tag read event
                reader.Events.setTagReadEvent(true);
                // Set not to attach tag data with tag read event
                reader.Events.setAttachTagDataWithReadEvent(false);
                // Set trigger mode as RFID so that the reader can respond to trigger presses
                reader.Config.setTriggerMode(ENUM_TRIGGER_MODE.RFID_MODE, true);
                // Set start and stop triggers
                reader.Config.setStartTrigger(triggerInfo.StartTrigger);
                // Both triggers are applied to the reader only through these setters; changing the
                // TriggerInfo after this point has no effect on the reader.
                reader.Config.setStopTrigger(triggerInfo.StopTrigger);

                // Only antenna 1 is configured; the config is read, changed and written back so
                // the other settings it holds are kept.
                Antennas.AntennaRfConfig config = reader.Config.Antennas.getAntennaRfConfig(1);
                //config transmit power from shared prefarnce
                Integer getDbm = Integer.valueOf(pref.getInt("DBM_STRENTH",1));
                int max = getDbm *10;
                config.setTransmitPowerIndex(max);
                // Index 0 of both the RF mode table and the tari setting is used for every
                // connection.
                config.setrfModeTableIndex(0);
                config.setTari(0);
                reader.Config.Antennas.setAntennaRfConfig(1, config);

                // Set the singulation control
                Antennas.SingulationControl s1_singulationControl = reader.Config.Antennas.getSingulationControl(1);
                // Session S0, inventory state A and SL_ALL, written back to antenna 1 like the RF
                // config above.
                s1_singulationControl.setSession(SESSION.SESSION_S0);
                s1_singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
                s1_singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                reader.Config.Antennas.setSingulationControl(1, s1_singulationControl);
                // delete any prefilters
                reader.Actions.PreFilters.deleteAll();

            } catch (InvalidUsageException | OperationFailureException e) {
                e.printStackTrace();
            }
        }
    }

    public class EventHandler implements RfidEventsListener {
        @Override
        public void eventReadNotify(RfidReadEvents e) {
            // Because tag data is not attached to the read event, tags are pulled here with
            // getReadTags, up to 100 per notification; a null result means nothing is logged or
            // dispatched.
            TagData[] tags = reader.Actions.getReadTags(100);
            if (tags != null) {
                for (int index = 0; index < tags.length; index++) {
                    Log.d(TAG, "Tag ID " + tags[index].getTagID());
                    // Memory bank data is logged only for tags from a successful read access
                    // operation; plain inventory results log just their ID.
                    if (tags[index].getOpCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ &&
                            tags[index].getOpStatus() == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                        if (tags[index].getMemoryBankData().length() > 0) {
                            Log.d(TAG, " Mem Bank Data " + tags[index].getMemoryBankData());
                        }
                    }
                    // Relative distance is available only for tags that carry location info, so
                    // other tags skip this log.
                    if (tags[index].isContainsLocationInfo()) {
                        short dist = tags[index].LocationInfo.getRelativeDistance();
                        Log.d(TAG, "Tag relative distance " + dist);
                    }
                }
                // The whole batch goes to the screen on the thread pool executor, so the SDK event
                // thread is not held up by the screen's handling and several batches can be
                // handled at the same time.
                new AsyncDataUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tags);
            }
        }

        @Override
        public void eventStatusNotify(RfidStatusEvents rfidStatusEvents) {
            // Only handheld trigger events are acted on; every other status event is only logged.
            Log.d(TAG, "Status Notification: " + rfidStatusEvents.StatusEventData.getStatusEventType());
            if (rfidStatusEvents.StatusEventData.getStatusEventType() == STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
                if (rfidStatusEvents.StatusEventData.HandheldTriggerEventData.getHandheldEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) {
                    // Press handling runs in doInBackground, so the screen's handleTriggerPress is
                    // called on a background thread and must post any UI work itself. execute uses
                    // AsyncTask's default serial executor, so press and release calls run one
                    // after another in the order the events arrived.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // Listed in a different order from CreateInstanceTask, but the result
                            // is the same because only the typed field matching ActivityForContext
                            // is non-null.
                            if (ActivityForContext instanceof RFIDWithHandlerActivity) {
                                contextRfidHandler.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof CheckRTIStatusActivity) {
                                contextCheckRTIStatusActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof AuditActivity) {
                                contextAuditActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ServiceRTIActivity) {
                                contextServiceRTIActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ServiceTicketActivity) {
                                contextServiceTicketActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof NewMasterLabelActivity) {
                                contextNewMasterLabelActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ReceiveByLocationActivity) {
                                contextReceiveByLocationActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ReceiveByLocationDockDoorActivity) {
                                contextReceiveByLocationDockDoorActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ShipRTIActivity) {
                                contextShipRTIActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ShipAgainstShipmentActivity) {
                                contextShipAgainstShipmentActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ShipByCumminActivity) {
                                contextShipByCumminActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ShipByLocationActivity) {
                                contextShipByLocationActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ClearFlagActivity) {
                                contextClearFlagActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof FlagRTIActivity) {
                                contextFlagRTIActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ScrapRTIActivity) {
                                contextScrapRTIActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof ChangeSKUActivity) {
                                contextChangeSKUActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof CommissionRTIActivity) {
                                contextCommissionRTIActivity.handleTriggerPress(true);
                            } else if (ActivityForContext instanceof TestingActivity) {
                                contextTestingActivity.handleTriggerPress(true);
                            }
                            return null;
                        }
                    }.execute();
                }
                // Release is a separate check with the same dispatch, passing false; a single
                // event matches at most one of the two checks.
                if (rfidStatusEvents.StatusEventData.HandheldTriggerEventData.getHandheldEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            if (ActivityForContext instanceof RFIDWithHandlerActivity) {
                                contextRfidHandler.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof CheckRTIStatusActivity) {
                                contextCheckRTIStatusActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof AuditActivity) {
                                contextAuditActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ServiceRTIActivity) {
                                contextServiceRTIActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ServiceTicketActivity) {
                                contextServiceTicketActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof NewMasterLabelActivity) {
                                contextNewMasterLabelActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ReceiveByLocationActivity) {
                                contextReceiveByLocationActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ReceiveByLocationDockDoorActivity) {
                                contextReceiveByLocationDockDoorActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ShipRTIActivity) {
                                contextShipRTIActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ShipAgainstShipmentActivity) {
                                contextShipAgainstShipmentActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ShipByCumminActivity) {
                                contextShipByCumminActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ShipByLocationActivity) {
                                contextShipByLocationActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ClearFlagActivity) {
                                contextClearFlagActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof FlagRTIActivity) {
                                contextFlagRTIActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof ScrapRTIActivity) {
                                contextScrapRTIActivity.handleTriggerPress(false);

                            }else if (ActivityForContext instanceof ChangeSKUActivity) {
                                contextChangeSKUActivity.handleTriggerPress(false);
                            } else if (ActivityForContext instanceof CommissionRTIActivity) {
                                contextCommissionRTIActivity.handleTriggerPress(false);
                            }else if (ActivityForContext instanceof TestingActivity) {
                                contextTestingActivity.handleTriggerPress(false);
                            }
                            return null;
                        }
                    }.execute();
                }
            }
        }
    }

    /**
     * Per-instance listener shared by ConfigureReader, which adds it, and disconnect, which
     * removes it from the shared reader.
     */
    private EventHandler eventHandler;

    /**
     * Delivers one batch of tags to the owning screen; params[0] is the array passed from
     * eventReadNotify, and handleTagdata runs on a pool thread, not the UI thread.
     */
    private class AsyncDataUpdate extends AsyncTask<TagData[], Void, Void> {
        @Override
        protected Void doInBackground(TagData[]... params) {
            if (ActivityForContext instanceof RFIDWithHandlerActivity) {
                contextRfidHandler.handleTagdata(params[0]);
            }  else if (ActivityForContext instanceof CheckRTIStatusActivity) {
                contextCheckRTIStatusActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof AuditActivity) {
                contextAuditActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ServiceRTIActivity) {
                contextServiceRTIActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ServiceTicketActivity) {
                contextServiceTicketActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof NewMasterLabelActivity) {
                contextNewMasterLabelActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ReceiveByLocationActivity) {
                contextReceiveByLocationActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ReceiveByLocationDockDoorActivity) {
                contextReceiveByLocationDockDoorActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ShipRTIActivity) {
                contextShipRTIActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ShipAgainstShipmentActivity) {
                contextShipAgainstShipmentActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ShipByCumminActivity) {
                contextShipByCumminActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ShipByLocationActivity) {
                contextShipByLocationActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ClearFlagActivity) {
                contextClearFlagActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof FlagRTIActivity) {
                contextFlagRTIActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ScrapRTIActivity) {
                contextScrapRTIActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof ChangeSKUActivity) {
                contextChangeSKUActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof CommissionRTIActivity) {
                contextCommissionRTIActivity.handleTagdata(params[0]);
            }else if (ActivityForContext instanceof TestingActivity) {
                contextTestingActivity.handleTagdata(params[0]);
            }
            return null;
        }
    }

    private void disconnect() {
        // Uses the same class-wide lock as connect, so a disconnect from onPause or from a
        // disappeared reader cannot interleave with a connect in progress.
        synchronized (RFIDHandlerForBluethooth2.class) {
        Log.d(TAG, "disconnect " + reader);
        try {
            if (reader != null) {
                // The listener is removed before disconnecting, so this instance gets no further
                // read or trigger events while the connection is torn down.
                reader.Events.removeEventsListener(eventHandler);
                // The reader reference is kept after disconnecting, so the next onResume can
                // reconnect the same device without another search.
                reader.disconnect();

                // Only RFIDWithHandlerActivity gets a visible "Disconnected" status, set on its UI
                // thread through the captured view; every other screen just logs under its own tag
                // from its UI thread.
                if (ActivityForContext instanceof RFIDWithHandlerActivity) {
                    contextRfidHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText("Disconnected");
                        }
                    });
                }else if (ActivityForContext instanceof CheckRTIStatusActivity) {
                    contextCheckRTIStatusActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("CheckRTIStatus", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof AuditActivity) {
                    contextAuditActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Audit", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ServiceRTIActivity) {
                    contextServiceRTIActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ServiceRTI", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ServiceTicketActivity) {
                    contextServiceTicketActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ServiceTicket", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof NewMasterLabelActivity) {
                    contextNewMasterLabelActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("NewMasterLabel", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ReceiveByLocationActivity) {
                    contextReceiveByLocationActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ReceiveByLocation", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ReceiveByLocationDockDoorActivity) {
                    contextReceiveByLocationDockDoorActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ReceiveByDockDoor", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ShipRTIActivity) {
                    contextShipRTIActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ShipRTI", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ShipAgainstShipmentActivity) {
                    contextShipAgainstShipmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ShipAgainstShipment", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ShipByCumminActivity) {
                    contextShipByCumminActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ShipByCummin", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ShipByLocationActivity) {
                    contextShipByLocationActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ShipByLocation", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ClearFlagActivity) {
                    contextClearFlagActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ClearFlag", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof FlagRTIActivity) {
                    contextFlagRTIActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Flag", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ScrapRTIActivity) {
                    contextScrapRTIActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Scrap", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof ChangeSKUActivity) {
                    contextChangeSKUActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ChangeSKU", "Disconnected");
                        }
                    });
                } else if (ActivityForContext instanceof CommissionRTIActivity) {
                    contextCommissionRTIActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("CommissionRFID", "Disconnected");
                        }
                    });
                }else if (ActivityForContext instanceof TestingActivity) {
                    contextTestingActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Testing", "Disconnected");
                        }
                    });
                }

            }
        } catch (InvalidUsageException e) {
            e.printStackTrace();
        } catch (OperationFailureException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        }
    }

    /**
     * Clears the shared reader and disposes the shared Readers. Every other handler loses them
     * too, and the next InitSDK creates them again. It does not disconnect; onPause is expected to
     * have done that first. If the reader is still connected, another handler is using it and
     * nothing is disposed.
     */
    private void dispose() {
        synchronized (RFIDHandlerForBluethooth2.class) {
            try {
                // Unregisters this instance from appeared and disappeared callbacks even when the
                // shared objects are kept for another handler.
                Readers.deattach(this);
                if (readers != null && (reader == null || !reader.isConnected())) {
                    reader = null;
                    readers.Dispose();
                    readers = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a scan on the connected shared reader; results come back through eventReadNotify. It
     * locks on this instance rather than on the class-wide lock used by connect and disconnect,
     * and it silently does nothing when no reader is connected.
     */
    public synchronized void performInventory() {
        if (!isReaderConnected()) return;

        try {
            // With the immediate triggers from ConfigureReader, reading starts on this call and
            // continues until stopInventory.
            reader.Actions.Inventory.perform();
        } catch (InvalidUsageException e) {
            e.printStackTrace();
        } catch (OperationFailureException e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends a scan started by performInventory; like that method it locks on the instance, returns
     * quietly when no reader is connected, and only prints SDK exceptions.
     */
    public synchronized void stopInventory() {
        if (!isReaderConnected()) return;
        try {
            reader.Actions.Inventory.stop();
        } catch (InvalidUsageException e) {
            e.printStackTrace();
        } catch (OperationFailureException e) {
            e.printStackTrace();
        }

    }

}
