// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.InvalidUsageException,
// written from this app's calls.
package com.zebra.rfid.api3;

public class InvalidUsageException extends Exception {

    public InvalidUsageException(String message) {
        super(message);
    }
}
