// Stand-in for Zebra's EMDK for Android (com.symbol.emdk.barcode.BarcodeManager), written from
// this app's calls.
package com.symbol.emdk.barcode;

/**
 * Has the one default scanner; getDevice returns the same Scanner every time.
 */
public class BarcodeManager {

    public enum DeviceIdentifier {
        DEFAULT
    }

    private Scanner scanner;

    public BarcodeManager() {
    }

    public Scanner getDevice(DeviceIdentifier deviceIdentifier) {
        if (scanner == null) {
            scanner = new Scanner();
        }
        return scanner;
    }

    public void release() {
        if (scanner != null) {
            scanner.release();
        }
    }
}
