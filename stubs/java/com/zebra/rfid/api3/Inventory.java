// Stand-in for Zebra's RFID API3 for Android: the inventory action of an RFIDReader
// (RFIDReader.Actions.Inventory), written from this app's calls; it reads no hardware. The tags
// in the reader's field are the comma-separated EPCs of the JVM system property
// "reusables.scanCodes" (unset or empty: no tags).
package com.zebra.rfid.api3;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import stubdevice.ScanCodes;

/**
 * Each perform() reads every tag in the field once: on the main thread after perform() returns,
 * the tags go to the read buffer (Actions.getReadTags) and one read event goes to the listeners.
 * The inventory then runs, reading nothing more, until stop(); a stop before delivery drops the
 * read.
 */
public class Inventory {


    /**
     * Peak RSSI reported for every tag, in dBm.
     */
    private static final short TAG_PEAK_RSSI = -50;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Actions actions;
    private final Events events;
    private boolean running;

    Inventory(Actions actions, Events events) {
        this.actions = actions;
        this.events = events;
    }

    public void perform() throws InvalidUsageException, OperationFailureException {
        running = true;
        final List<String> codes = ScanCodes.read();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                for (String code : codes) {
                    actions.addReadTag(new TagData(code, TAG_PEAK_RSSI));
                }
                if (!codes.isEmpty()) {
                    events.notifyTagsRead();
                }
            }
        });
    }

    public void stop() throws InvalidUsageException, OperationFailureException {
        running = false;
    }
}
