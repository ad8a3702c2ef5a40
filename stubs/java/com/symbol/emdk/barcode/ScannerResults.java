// Stand-in for Zebra's EMDK for Android (com.symbol.emdk.barcode.ScannerResults), written from
// this app's calls.
package com.symbol.emdk.barcode;

public enum ScannerResults {
    SUCCESS
}
