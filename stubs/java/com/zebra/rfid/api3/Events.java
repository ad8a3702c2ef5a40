// Stand-in for Zebra's RFID API3 for Android: the event settings of an RFIDReader
// (RFIDReader.Events), written from this app's calls.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a read event to the listeners when tags have been read and tag read events are on. No
 * status events are sent: there is no handheld trigger.
 */
public class Events {
    private final List<RfidEventsListener> listeners = new ArrayList<>();
    private boolean handheldEvent;
    private boolean tagReadEvent;
    private boolean attachTagDataWithReadEvent;

    Events() {
    }

    public void addEventsListener(RfidEventsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventsListener(RfidEventsListener listener) {
        listeners.remove(listener);
    }

    public void setHandheldEvent(boolean enable) throws InvalidUsageException, OperationFailureException {
        handheldEvent = enable;
    }

    public void setTagReadEvent(boolean enable) throws InvalidUsageException, OperationFailureException {
        tagReadEvent = enable;
    }

    public void setAttachTagDataWithReadEvent(boolean enable) throws InvalidUsageException, OperationFailureException {
        attachTagDataWithReadEvent = enable;
    }

    void notifyTagsRead() {
        if (!tagReadEvent) {
            return;
        }
        for (RfidEventsListener listener : new ArrayList<>(listeners)) {
            listener.eventReadNotify(new RfidReadEvents());
        }
    }
}
