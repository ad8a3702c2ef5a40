// Stand-in for Zebra's RFID API3 for Android: the capabilities of an RFIDReader
// (RFIDReader.ReaderCapabilities), written from this app's calls.
package com.zebra.rfid.api3;

public class ReaderCapabilities {

    /**
     * 271 power levels, 0.0 to 27.0 dBm in tenths: index 270 is the highest.
     */
    private static final int POWER_LEVELS = 271;

    ReaderCapabilities() {
    }

    public int[] getTransmitPowerLevelValues() {
        int[] levels = new int[POWER_LEVELS];
        for (int i = 0; i < POWER_LEVELS; i++) {
            levels[i] = i;
        }
        return levels;
    }
}
