// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.START_TRIGGER_TYPE,
// written from this app's calls.
package com.zebra.rfid.api3;

public enum START_TRIGGER_TYPE {
    START_TRIGGER_TYPE_IMMEDIATE
}
