// Stand-in for the com.pribezo RFID library's ReaderException, written from this app's calls.
package com.pribezo.rfid;

public class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
