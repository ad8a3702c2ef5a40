// Stand-in for the com.alien barcode library's BarcodeCallback, written from this app's calls
// (BarcodeReader and BaseActivity).
package com.alien.barcode;

public interface BarcodeCallback {
    void onBarcodeRead(String barcode);
}
