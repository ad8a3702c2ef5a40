// Stand-in for the com.alien RFID library's ReaderException, written from this app's calls.
package com.alien.rfid;

public class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
