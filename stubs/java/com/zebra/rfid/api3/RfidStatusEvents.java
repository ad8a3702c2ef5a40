// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.RfidStatusEvents,
// written from this app's calls. The stand-in reader sends none (it has no handheld trigger).
package com.zebra.rfid.api3;

/**
 * Holds one status event, its type and handheld trigger type, fixed at construction and read
 * through the StatusEventData field's getters.
 */
public class RfidStatusEvents {

    public static class StatusEventData {

        public static class HandheldTriggerEventData {
            private final HANDHELD_TRIGGER_EVENT_TYPE handheldEvent;

            HandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
                this.handheldEvent = handheldEvent;
            }

            public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() {
                return handheldEvent;
            }
        }

        private final STATUS_EVENT_TYPE statusEventType;
        public final HandheldTriggerEventData HandheldTriggerEventData;

        StatusEventData(STATUS_EVENT_TYPE statusEventType, HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
            this.statusEventType = statusEventType;
            this.HandheldTriggerEventData = new HandheldTriggerEventData(handheldEvent);
        }

        public STATUS_EVENT_TYPE getStatusEventType() {
            return statusEventType;
        }
    }

    public final StatusEventData StatusEventData;

    RfidStatusEvents(STATUS_EVENT_TYPE statusEventType, HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
        this.StatusEventData = new StatusEventData(statusEventType, handheldEvent);
    }
}
