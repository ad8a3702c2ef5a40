// Stand-in for Zebra's RFID API3 for Android: the configuration of an RFIDReader
// (RFIDReader.Config), written from this app's calls.
package com.zebra.rfid.api3;

public class Config {
    public final Antennas Antennas = new Antennas();

    private ENUM_TRIGGER_MODE triggerMode;
    private TriggerInfo.StartTrigger startTrigger;
    private TriggerInfo.StopTrigger stopTrigger;

    Config() {
    }

    public void setTriggerMode(ENUM_TRIGGER_MODE triggerMode, boolean isRunning)
            throws InvalidUsageException, OperationFailureException {
        this.triggerMode = triggerMode;
    }

    public void setStartTrigger(TriggerInfo.StartTrigger startTrigger)
            throws InvalidUsageException, OperationFailureException {
        this.startTrigger = startTrigger;
    }

    public void setStopTrigger(TriggerInfo.StopTrigger stopTrigger)
            throws InvalidUsageException, OperationFailureException {
        this.stopTrigger = stopTrigger;
    }
}
