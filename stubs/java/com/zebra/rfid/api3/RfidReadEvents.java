// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.RfidReadEvents,
// written from this app's calls. It only says that tags were read; the app takes them with
// Actions.getReadTags.
package com.zebra.rfid.api3;

public class RfidReadEvents {

    RfidReadEvents() {
    }
}
