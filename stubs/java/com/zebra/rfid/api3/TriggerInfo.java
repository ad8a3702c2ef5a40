// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.TriggerInfo,
// written from this app's calls.
package com.zebra.rfid.api3;

/**
 * Only stores the start and stop trigger types; nothing here reads them.
 */
public class TriggerInfo {

    public static class StartTrigger {
        private START_TRIGGER_TYPE triggerType;

        public void setTriggerType(START_TRIGGER_TYPE triggerType) {
            this.triggerType = triggerType;
        }
    }

    public static class StopTrigger {
        private STOP_TRIGGER_TYPE triggerType;

        public void setTriggerType(STOP_TRIGGER_TYPE triggerType) {
            this.triggerType = triggerType;
        }
    }

    public final StartTrigger StartTrigger = new StartTrigger();
    public final StopTrigger StopTrigger = new StopTrigger();

    public TriggerInfo() {
    }
}
