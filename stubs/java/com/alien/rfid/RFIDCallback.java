// Stand-in for the com.alien RFID library's RFIDCallback, written from this app's calls.
package com.alien.rfid;

public interface RFIDCallback {
    void onTagRead(Tag tag);
}
