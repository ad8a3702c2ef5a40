// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.ENUM_TRANSPORT,
// written from this app's calls.
package com.zebra.rfid.api3;

public enum ENUM_TRANSPORT {
    SERVICE_SERIAL
}
