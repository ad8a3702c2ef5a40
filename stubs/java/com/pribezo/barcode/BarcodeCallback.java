// Stand-in for the com.pribezo barcode library's BarcodeCallback, written from this app's calls
// (BarcodeReader and BaseActivity).
package com.pribezo.barcode;

public interface BarcodeCallback {
    void onBarcodeRead(String barcode);
}
