// Stand-in for the com.pribezo RFID library's RFID entry point, written from this app's calls;
// it opens no reader hardware.
package com.pribezo.rfid;

public class RFID {

    private RFID() {
    }

    public static RFIDReader open() throws ReaderException {
        return new RFIDReader();
    }
}
