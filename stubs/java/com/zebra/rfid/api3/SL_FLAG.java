// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.SL_FLAG,
// written from this app's calls.
package com.zebra.rfid.api3;

public enum SL_FLAG {
    SL_ALL
}
