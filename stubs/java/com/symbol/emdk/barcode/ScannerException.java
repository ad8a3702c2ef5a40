// Stand-in for Zebra's EMDK for Android (com.symbol.emdk.barcode.ScannerException), written from
// this app's calls.
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {

    public ScannerException(String message) {
        super(message);
    }
}
