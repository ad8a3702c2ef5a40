// Stand-in for the com.alien RFID library's RFIDReader, written from this app's calls; it reads
// no hardware. The tags in its field are the comma-separated EPCs of the JVM system property
// "reusables.scanCodes" (unset or empty: no tags).
package com.alien.rfid;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import stubdevice.ScanCodes;

/**
 * Each inventory reads every tag in the field once: onTagRead is called for each EPC of
 * reusables.scanCodes that the mask lets through, in order, on the main thread after inventory()
 * returns. The inventory then runs, reading nothing more, until stop(); a stop before delivery
 * drops the remaining tags.
 */
public class RFIDReader {


    /**
     * RSSI reported for every tag, in dBm.
     */
    private static final float TAG_RSSI = -50f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int power;
    private int q;
    private boolean running;

    RFIDReader() {
    }

    public void setPower(int power) throws ReaderException {
        this.power = power;
    }

    public void setQ(int q) throws ReaderException {
        this.q = q;
    }

    public boolean isRunning() {
        return running;
    }

    public void inventory(RFIDCallback callback) throws ReaderException {
        inventory(callback, Mask.NONE);
    }

    public void inventory(final RFIDCallback callback, final Mask mask) throws ReaderException {
        if (running) {
            throw new ReaderException("Inventory already running");
        }
        running = true;
        final List<String> codes = ScanCodes.read();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (String epc : codes) {
                    if (!running) {
                        return;
                    }
                    if (mask.matches(epc)) {
                        callback.onTagRead(new Tag(epc, TAG_RSSI));
                    }
                }
            }
        });
    }

    public void stop() throws ReaderException {
        running = false;
    }
}
