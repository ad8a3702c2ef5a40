// Stand-in for Zebra's RFID API3 for Android: the pre-filters of an RFIDReader
// (RFIDReader.Actions.PreFilters), written from this app's calls. The stand-in filters nothing,
// so there is nothing to delete.
package com.zebra.rfid.api3;

public class PreFilters {

    PreFilters() {
    }

    public void deleteAll() throws InvalidUsageException, OperationFailureException {
    }
}
