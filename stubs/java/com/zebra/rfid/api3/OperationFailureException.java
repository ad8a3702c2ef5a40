// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.OperationFailureException,
// written from this app's calls.
package com.zebra.rfid.api3;

public class OperationFailureException extends Exception {
    private final String vendorMessage;
    private final String results;

    public OperationFailureException(String vendorMessage, String results) {
        super(vendorMessage);
        this.vendorMessage = vendorMessage;
        this.results = results;
    }

    public String getVendorMessage() {
        return vendorMessage;
    }

    public String getResults() {
        return results;
    }
}
