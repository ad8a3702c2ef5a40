// Stand-in for the com.alien RFID library's Tag, written from this app's calls.
package com.alien.rfid;

public class Tag {
    private final String epc;
    private final float rssi;

    Tag(String epc, float rssi) {
        this.epc = epc;
        this.rssi = rssi;
    }

    public String getEPC() {
        return epc;
    }

    public float getRSSI() {
        return rssi;
    }
}
