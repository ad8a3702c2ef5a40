// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE,
// written from this app's calls.
package com.zebra.rfid.api3;

public enum HANDHELD_TRIGGER_EVENT_TYPE {
    HANDHELD_TRIGGER_PRESSED,
    HANDHELD_TRIGGER_RELEASED
}
