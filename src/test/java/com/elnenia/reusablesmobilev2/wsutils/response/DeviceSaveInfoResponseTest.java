/*
 * Checks that DeviceSaveInfoResponse, built from a whole SOAP reply string, copies one Table row
 * into public fields and copies the strMessage text into message. The IDs and the name stay
 * strings, and the four permission columns become booleans. The second test sends no row at all,
 * only a message.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login job stores the user's permissions from this reply. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSaveInfoResponseTest {

    /**
     * Rows go straight inside DeviceSaveInfoResult with no NewDataSet wrapper around them. message
     * becomes the text of strMessage, so "" gives an empty element.
     */
    private static String reply(String rows, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<DeviceSaveInfoResponse xmlns=\"http://tempuri.org/\"><DeviceSaveInfoResult>"
                + rows + "</DeviceSaveInfoResult><strMessage>" + message + "</strMessage>"
                + "</DeviceSaveInfoResponse></soap:Body></soap:Envelope>";
    }

    @Test
    public void readsLocationAndPermissionFlags() {
        DeviceSaveInfoResponse response = new DeviceSaveInfoResponse(reply("<Table>"
                + "<LocationID>2</LocationID><LocationName>Dock A</LocationName><DeviceID>7</DeviceID>"
                + "<UserID>11</UserID><CanCommission>true</CanCommission><CanShip>false</CanShip>"
                + "<IsDriver>0</IsDriver><OfflineMode>1</OfflineMode></Table>", ""));

        assertEquals("2", response.locationId);
        assertEquals("Dock A", response.locationName);
        assertEquals("7", response.deviceId);
        assertEquals("11", response.userId);
        // The flag columns accept both spellings. CanCommission "true" and OfflineMode "1" read as
        // true, while CanShip "false" and IsDriver "0" read as false.
        assertTrue(response.canCommission);
        assertFalse(response.canShip);
        assertFalse(response.isDriver);
        assertTrue(response.offlineMode);
        // An empty strMessage element reads as "" rather than null.
        assertEquals("", response.message);
    }

    @Test
    public void carriesTheServerMessage() {
        DeviceSaveInfoResponse response = new DeviceSaveInfoResponse(reply("", "Unknown access code."));

        assertEquals("Unknown access code.", response.message);
        // With no Table row the row fields stay null, even though the message is still read.
        assertNull(response.locationId);
    }
}
