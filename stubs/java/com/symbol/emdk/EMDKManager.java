// Stand-in for Zebra's EMDK for Android (com.symbol.emdk.EMDKManager), written from this app's
// calls; it talks to no EMDK service.
package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symbol.emdk.barcode.BarcodeManager;

/**
 * Opens at once: getEMDKManager returns SUCCESS and onOpened arrives afterwards on the main
 * thread, as with the real service.
 */
public class EMDKManager {

    public enum FEATURE_TYPE {
        PROFILE,
        BARCODE
    }

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    private final ProfileManager profileManager = new ProfileManager();
    private final BarcodeManager barcodeManager = new BarcodeManager();

    private EMDKManager() {
    }

    public static EMDKResults getEMDKManager(Context context, final EMDKListener listener) {
        final EMDKManager manager = new EMDKManager();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(manager);
            }
        });
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS);
    }

    public Object getInstance(FEATURE_TYPE featureType) {
        switch (featureType) {
            case PROFILE:
                return profileManager;
            case BARCODE:
                return barcodeManager;
            default:
                return null;
        }
    }

    /**
     * Disables the scanners this manager handed out, so no pending read is delivered afterwards.
     */
    public void release() {
        barcodeManager.release();
    }
}
