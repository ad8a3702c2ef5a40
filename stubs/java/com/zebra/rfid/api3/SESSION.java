// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.SESSION,
// written from this app's calls.
package com.zebra.rfid.api3;

public enum SESSION {
    SESSION_S0
}
