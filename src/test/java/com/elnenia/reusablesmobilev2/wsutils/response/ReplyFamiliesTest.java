/*
 * Builds SOAP replies for three operations and checks each parser against one reply shape.
 * SKUGridView has several Table rows plus a total count, ShipmentTrailerInfo has a single row, and
 * UserValidate has a bare true or false inside its Result element. Every reply also carries a
 * strMessage, and an empty one is expected to read as "".
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three reply shapes the new parsers read: a list of rows, one row, a scalar result. */
@RunWith(RobolectricTestRunner.class)
public class ReplyFamiliesTest {

    /**
     * op names both wrapper elements. For example, "UserValidate" gives UserValidateResponse
     * around UserValidateResult. after is placed inside the Response element right after the
     * Result element, which is where intTotalRecCount and strMessage go.
     */
    private static String reply(String op, String result, String after) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + result + "</" + op + "Result>"
                + after + "</" + op + "Response></soap:Body></soap:Envelope>";
    }

    @Test
    public void listOfRowsWithTotal() {
        // The second row has no category or image elements and a self-closing PartDescription, so
        // the parser must cope with columns that are absent or empty.
        SKUGridViewResponse response = new SKUGridViewResponse(reply("SKUGridView", "<NewDataSet xmlns=\"\">"
                + "<Table><SKUID>12</SKUID><PartNumber>TOTE-24</PartNumber><PartDescription>24in tote</PartDescription>"
                + "<SKUCategory>Totes</SKUCategory><SKUImagesPath>http://img/</SKUImagesPath>"
                + "<SKUImagePathOnS3>tote.jpg</SKUImagePathOnS3></Table>"
                + "<Table><SKUID>13</SKUID><PartNumber>PAL-48</PartNumber><PartDescription /></Table>"
                + "</NewDataSet>", "<intTotalRecCount>2</intTotalRecCount><strMessage />"));

        assertEquals(2, response.skuGridArrayList.size());
        assertEquals("12", response.skuGridArrayList.get(0).skuId);
        assertEquals("TOTE-24", response.skuGridArrayList.get(0).partNumber);
        // The image address is split across two columns. prefixUrl comes from SKUImagesPath and
        // imageUrl from SKUImagePathOnS3, and the test joins them in that order.
        assertEquals("http://img/tote.jpg", response.skuGridArrayList.get(0).prefixUrl + response.skuGridArrayList.get(0).imageUrl);
        assertEquals("PAL-48", response.skuGridArrayList.get(1).partNumber);
        // The self-closing PartDescription gives "" rather than null.
        assertEquals("", response.skuGridArrayList.get(1).partDescription);
        // totalRows is an int read from intTotalRecCount, which here matches the two rows sent.
        assertEquals(2, response.totalRows);
        assertEquals("", response.message);
    }

    @Test
    public void oneRow() {
        // Element names differ from field names here, for example ShipToLocationID is read into
        // shipToId.
        ShipmentTrailerInfoResponse response = new ShipmentTrailerInfoResponse(reply("ShipmentTrailerInfo",
                "<NewDataSet xmlns=\"\"><Table><ShipmentID>5001</ShipmentID><CarrierID>3</CarrierID>"
                        + "<Complete>true</Complete><ShipToLocationID>9</ShipToLocationID><LocationName>Plant 9</LocationName>"
                        + "<Trailer>TR-7</Trailer><DockDoorID>4</DockDoorID><DockDoor>Door 4</DockDoor></Table></NewDataSet>",
                "<strMessage />"));

        assertEquals("5001", response.shipmentId);
        assertEquals("3", response.carrierId);
        // Complete is read from the text "true" into a boolean.
        assertTrue(response.complete);
        assertEquals("9", response.shipToId);
        assertEquals("Plant 9", response.locationName);
        assertEquals("TR-7", response.trailer);
        assertEquals("4", response.dockDoorId);
        assertEquals("Door 4", response.dockDoor);
        assertEquals("", response.message);
    }

    @Test
    public void scalarResult() {
        // The result text sits directly in UserValidateResult, with no NewDataSet or Table around
        // it.
        UserValidateResponse valid = new UserValidateResponse(reply("UserValidate", "true", "<strMessage />"));
        UserValidateResponse refused = new UserValidateResponse(reply("UserValidate", "false",
                "<strMessage>Unknown access code.</strMessage>"));

        assertTrue(valid.result);
        assertEquals("", valid.message);
        // A refusal is false together with the server's explanation in message.
        assertFalse(refused.result);
        assertEquals("Unknown access code.", refused.message);
    }
}
