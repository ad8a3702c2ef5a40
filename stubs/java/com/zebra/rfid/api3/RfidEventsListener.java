// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.RfidEventsListener,
// written from this app's calls.
package com.zebra.rfid.api3;

public interface RfidEventsListener {
    void eventReadNotify(RfidReadEvents rfidReadEvents);

    void eventStatusNotify(RfidStatusEvents rfidStatusEvents);
}
