// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.ACCESS_OPERATION_STATUS,
// written from this app's calls.
package com.zebra.rfid.api3;

public enum ACCESS_OPERATION_STATUS {
    ACCESS_SUCCESS
}
