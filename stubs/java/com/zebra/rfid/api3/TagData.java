// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.TagData,
// written from this app's calls.
package com.zebra.rfid.api3;

/**
 * One tag from an inventory: no access operation was run on it (getOpCode and getOpStatus are
 * null, no memory bank data) and it carries no location information.
 */
public class TagData {

    public static class LocationInfo {

        LocationInfo() {
        }

        public short getRelativeDistance() {
            return 0;
        }
    }

    public final LocationInfo LocationInfo = new LocationInfo();

    private final String tagID;
    private final short peakRSSI;

    TagData(String tagID, short peakRSSI) {
        this.tagID = tagID;
        this.peakRSSI = peakRSSI;
    }

    public String getTagID() {
        return tagID;
    }

    public short getPeakRSSI() {
        return peakRSSI;
    }

    public ACCESS_OPERATION_CODE getOpCode() {
        return null;
    }

    public ACCESS_OPERATION_STATUS getOpStatus() {
        return null;
    }

    public String getMemoryBankData() {
        return "";
    }

    public boolean isContainsLocationInfo() {
        return false;
    }
}
