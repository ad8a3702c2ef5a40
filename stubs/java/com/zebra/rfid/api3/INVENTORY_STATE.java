// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.INVENTORY_STATE,
// written from this app's calls.
package com.zebra.rfid.api3;

public enum INVENTORY_STATE {
    INVENTORY_STATE_A
}
