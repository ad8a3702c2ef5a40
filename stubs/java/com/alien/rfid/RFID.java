// Stand-in for the com.alien RFID library's RFID entry point, written from this app's calls;
// it opens no reader hardware.
package com.alien.rfid;

public class RFID {

    private RFID() {
    }

    public static RFIDReader open() throws ReaderException {
        return new RFIDReader();
    }
}
