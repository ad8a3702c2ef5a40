// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.STOP_TRIGGER_TYPE,
// written from this app's calls.
package com.zebra.rfid.api3;

public enum STOP_TRIGGER_TYPE {
    STOP_TRIGGER_TYPE_IMMEDIATE
}
