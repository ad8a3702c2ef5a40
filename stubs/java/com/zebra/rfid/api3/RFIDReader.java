// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.RFIDReader,
// written from this app's calls; it connects to no hardware.
package com.zebra.rfid.api3;

public class RFIDReader {
    public final Events Events = new Events();
    public final Config Config = new Config();
    public final ReaderCapabilities ReaderCapabilities = new ReaderCapabilities();
    public final Actions Actions = new Actions(Events);

    private final String hostName;
    private boolean connected;

    RFIDReader(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() throws InvalidUsageException, OperationFailureException {
        connected = true;
    }

    /**
     * Also ends a running inventory.
     */
    public void disconnect() throws InvalidUsageException, OperationFailureException {
        connected = false;
        Actions.Inventory.stop();
    }
}
