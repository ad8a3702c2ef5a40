// Stand-in for Zebra's soft-decoder barcode API (com.zebra.adc.decoder.Barcode2DWithSoft),
// written from this app's calls (com.alien.barcode.BarcodeReader); it reads no hardware. The
// barcodes it reads are the comma-separated codes of the JVM system property "reusables.scanCodes"
// (unset or empty: it reads nothing).
package com.zebra.adc.decoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubdevice.ScanCodes;
import java.util.Map;

/**
 * Each scan() is one trigger pull: the next code of reusables.scanCodes goes to the ScanCallback
 * as its bytes, on the main thread after scan() returns. After the last code a scan() reads
 * nothing and calls nothing back; setting the property to a new value starts its list from the
 * first code. stopScan() drops a scan that has not been delivered yet.
 */
public class Barcode2DWithSoft {


    public interface ScanCallback {
        void onScanComplete(int status, int length, byte[] data);
    }

    private static Barcode2DWithSoft instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> parameters = new HashMap<>();
    private ScanCallback scanCallback;
    private boolean scanPending;
    private List<String> codesRead = new ArrayList<>();
    private int nextCode;

    private Barcode2DWithSoft() {
    }

    public static synchronized Barcode2DWithSoft getInstance() {
        if (instance == null) {
            instance = new Barcode2DWithSoft();
        }
        return instance;
    }

    public boolean open(Context context) {
        return true;
    }

    public boolean setParameter(int id, int value) {
        parameters.put(id, value);
        return true;
    }

    public int getNumParameter(int id) {
        Integer value = parameters.get(id);
        return value == null ? -1 : value;
    }

    public void setDefaultParameters() {
        parameters.clear();
    }

    public void enableAllCodeTypes() {
    }

    public void disableAllCodeTypes() {
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public void scan() {
        scanPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverNextCode();
            }
        });
    }

    public void stopScan() {
        scanPending = false;
    }

    private void deliverNextCode() {
        if (!scanPending) {
            return;
        }
        scanPending = false;
        List<String> codeList = ScanCodes.read();
        if (!codeList.equals(codesRead)) {
            codesRead = codeList;
            nextCode = 0;
        }
        if (nextCode >= codeList.size() || scanCallback == null) {
            return;
        }
        byte[] data = codeList.get(nextCode++).getBytes(StandardCharsets.US_ASCII);
        scanCallback.onScanComplete(1, data.length, data);
    }
}
