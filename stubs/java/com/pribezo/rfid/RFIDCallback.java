// Stand-in for the com.pribezo RFID library's RFIDCallback, written from this app's calls.
package com.pribezo.rfid;

public interface RFIDCallback {
    void onTagRead(Tag tag);
}
