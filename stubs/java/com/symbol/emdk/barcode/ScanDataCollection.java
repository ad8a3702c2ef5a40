// Stand-in for Zebra's EMDK for Android (com.symbol.emdk.barcode.ScanDataCollection), written from
// this app's calls.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

/**
 * The result of one read: one barcode.
 */
public class ScanDataCollection {

    public static class ScanData {
        private final String data;

        ScanData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    private final ArrayList<ScanData> scanData = new ArrayList<>();

    ScanDataCollection(String barcode) {
        scanData.add(new ScanData(barcode));
    }

    public ScannerResults getResult() {
        return ScannerResults.SUCCESS;
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }
}
