// Stand-in for Zebra's EMDK for Android (com.symbol.emdk.barcode.Scanner), written from this
// app's calls; it reads no hardware. The barcodes it reads are the comma-separated codes of the
// JVM system property "reusables.scanCodes" (unset or empty: it reads nothing).
package com.symbol.emdk.barcode;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import stubdevice.ScanCodes;

/**
 * Each read() is one trigger pull: it hands the next code of reusables.scanCodes, as one
 * ScanDataCollection, to every DataListener, on the main thread after read() returns. After the
 * last code a read() delivers nothing; setting the property to a new value starts its list from
 * the first code. disable() drops a read that has not been delivered yet.
 */
public class Scanner {


    public enum TriggerType {
        HARD
    }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public TriggerType triggerType = TriggerType.HARD;

    private final List<DataListener> dataListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean enabled;
    private boolean readPending;
    private List<String> codesRead = new ArrayList<>();
    private int nextCode;

    Scanner() {
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void enable() throws ScannerException {
        enabled = true;
    }

    public void disable() throws ScannerException {
        enabled = false;
        readPending = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void read() throws ScannerException {
        if (!enabled) {
            throw new ScannerException("Scanner is not enabled");
        }
        readPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverNextCode();
            }
        });
    }

    void release() {
        enabled = false;
        readPending = false;
    }

    private void deliverNextCode() {
        if (!enabled || !readPending) {
            return;
        }
        readPending = false;
        List<String> codeList = ScanCodes.read();
        if (!codeList.equals(codesRead)) {
            codesRead = codeList;
            nextCode = 0;
        }
        if (nextCode >= codeList.size()) {
            return;
        }
        ScanDataCollection scanDataCollection = new ScanDataCollection(codeList.get(nextCode++));
        for (DataListener listener : new ArrayList<>(dataListeners)) {
            listener.onData(scanDataCollection);
        }
    }
}
