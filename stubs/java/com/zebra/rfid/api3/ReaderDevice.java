// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.ReaderDevice,
// written from this app's calls.
package com.zebra.rfid.api3;

public class ReaderDevice {
    private final String name;
    private final RFIDReader rfidReader;

    ReaderDevice(String name) {
        this.name = name;
        this.rfidReader = new RFIDReader(name);
    }

    public String getName() {
        return name;
    }

    public RFIDReader getRFIDReader() {
        return rfidReader;
    }
}
