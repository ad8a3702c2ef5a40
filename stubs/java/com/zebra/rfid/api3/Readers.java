// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.Readers,
// written from this app's calls; it looks for no reader hardware.
package com.zebra.rfid.api3;

import android.content.Context;

import java.util.ArrayList;

/**
 * Finds one reader, the device's own, which is there from the start and never comes or goes, so
 * no appeared or disappeared events are sent.
 */
public class Readers {

    public interface RFIDReaderEventHandler {
        void RFIDReaderAppeared(ReaderDevice readerDevice);

        void RFIDReaderDisappeared(ReaderDevice readerDevice);
    }

    private static final String READER_NAME = "MC3300";

    private final ArrayList<ReaderDevice> readerDevices = new ArrayList<>();

    public Readers(Context context, ENUM_TRANSPORT transport) {
        readerDevices.add(new ReaderDevice(READER_NAME));
    }

    public static void attach(RFIDReaderEventHandler eventHandler) {
    }

    public static void deattach(RFIDReaderEventHandler eventHandler) {
    }

    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {
        return new ArrayList<>(readerDevices);
    }

    public void Dispose() {
        readerDevices.clear();
    }
}
