/*
 * Turns an XML web-service reply listing dock doors and their trailers into TrailerDockDoor
 * objects. The constructor creates the list and passes the reply bytes to parse. parse starts a
 * new object at each Table start tag, fills it from its children's closing tags matched ignoring
 * case, and appends it when Table closes. A few tags are filtered or share targets: empty or zero
 * location and test IDs are skipped, ShipLocationID falls back into locationId, and DockDoorID
 * also writes deviceid. strMessage is stored on the response itself.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import android.text.TextUtils;

import com.elnenia.reusablesmobilev2.models.TrailerDockDoor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TrailerDockDoorResponse {

    /**
     * Empty rather than null when the reply has no Table rows or fails to parse, since the
     * constructor creates it before parsing.
     */
    public ArrayList<TrailerDockDoor> trailerDockDoorArrayList;
    public String message;

    public TrailerDockDoorResponse(String xmlResponse) {
        InputStream stream = new ByteArrayInputStream(xmlResponse.getBytes());
        // Created here and not in parse, so a second call to parse appends to the rows already
        // held.
        trailerDockDoorArrayList = new ArrayList<>();
        parse(stream);
    }

    /*This method handles the getting the record from webservice response*/

    public void parse(InputStream response) {
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xpp = xmlPullParserFactory.newPullParser();
            xpp.setInput(response, null);
            int eventType = xpp.getEventType();
            // Tags closing before the first Table start go into this placeholder, which is dropped
            // at that start tag and never added.
            TrailerDockDoor trailerDockDoor = new TrailerDockDoor();
            String text = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (name.equalsIgnoreCase("Table")) {
                                // A fresh object per row keeps values from leaking between rows; a
                                // tag missing from a row leaves that field as a new
                                // TrailerDockDoor has it.
                                trailerDockDoor = new TrailerDockDoor();
                            }
                            text = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // DeviceID and DockDoorID both write deviceid, so whichever closes
                            // later in the row wins.
                            if (name.equalsIgnoreCase("Name"))
                                trailerDockDoor.name = text;
                            else if (name.equalsIgnoreCase("YardManagementID"))
                                trailerDockDoor.yardmanagementid = text;
                            else if (name.equalsIgnoreCase("Trailer"))
                                trailerDockDoor.trailer = text;
                            else if (name.equalsIgnoreCase("Carrier"))
                                trailerDockDoor.carrier = text;
                            else if (name.equalsIgnoreCase("ShipmentNumber"))
                                trailerDockDoor.shipmentnumber = text;
                            else if (name.equalsIgnoreCase("ShipmentID"))
                                trailerDockDoor.shipmentid = text;
                            else if (name.equalsIgnoreCase("Activity"))
                                trailerDockDoor.activity = text;
                            else if (name.equalsIgnoreCase("SortOrder"))
                                trailerDockDoor.sortOrder = text;
                            else if (name.equalsIgnoreCase("DeviceID"))
                                trailerDockDoor.deviceid = text;
                            else if (name.equalsIgnoreCase("DeviceFunctionID"))
                                trailerDockDoor.deviceFunctionID = text;
                            else if (name.equalsIgnoreCase("StatusID"))
                                trailerDockDoor.statusID = text;
                            else if (name.equalsIgnoreCase("ReceiveLocationID")) {
                                // TextUtils.isEmpty is true for null or zero-length text; with the
                                // check for "0" it keeps empty or zero IDs out of locationId.
                                if (!TextUtils.isEmpty(text) && !text.equals("0"))
                                    trailerDockDoor.locationId = text;
                            } else if (name.equalsIgnoreCase("ShipLocationID")) {
                                // This depends on ReceiveLocationID closing before ShipLocationID
                                // within a row. Example: Receive 12 and Ship 40 give locationId 12
                                // and outboundLocationId 40, while Receive 0 and Ship 40 give
                                // locationId 40 and no outbound value. If Ship closed first,
                                // locationId would take 40 and a later Receive 12 would overwrite
                                // it.
                                if (!TextUtils.isEmpty(text) && !text.equals("0")) {
                                    if (!TextUtils.isEmpty(trailerDockDoor.locationId))
                                        trailerDockDoor.outboundLocationId = text;
                                    else
                                        trailerDockDoor.locationId = text;
                                }
                            } else if (name.equalsIgnoreCase("DeviceFunction"))
                                trailerDockDoor.deviceFunction = text;
                            else if (name.equalsIgnoreCase("DockDoorID"))
                                trailerDockDoor.deviceid = text;
                            else if (name.equalsIgnoreCase("TestID")) {
                                // An empty or zero TestID is skipped, leaving testId as the new
                                // object had it.
                                if (!TextUtils.isEmpty(text) && !text.equals("0"))
                                    trailerDockDoor.testId = text;
                            } else if (name.equalsIgnoreCase("Online"))
                                trailerDockDoor.online = text;
                            else if (name.equalsIgnoreCase("Manufacturer"))
                                trailerDockDoor.manufacturer = text;
                            else if (name.equalsIgnoreCase("ModelNumber"))
                                trailerDockDoor.modelNumber = text;
                            else if (name.equalsIgnoreCase("SerialNumber"))
                                trailerDockDoor.serialNumber = text;
                            else if (name.equalsIgnoreCase("FirmwareVersion"))
                                trailerDockDoor.firmwareVersion = text;
                            else if (name.equalsIgnoreCase("IPAddress"))
                                trailerDockDoor.ipAddress = text;
                            else if (name.equalsIgnoreCase("LastHeartbeat"))
                                trailerDockDoor.lastHeartBeat = text;
                            else if (name.equalsIgnoreCase("DateInstalled"))
                                trailerDockDoor.dateInstalled = text;
                            else if (name.equalsIgnoreCase("PrimaryEmail"))
                                trailerDockDoor.primaryEmail = text;
                            else if (name.equalsIgnoreCase("SecondaryEmail"))
                                trailerDockDoor.secondaryEmail = text;
                            else if (name.equalsIgnoreCase("Notes"))
                                trailerDockDoor.notes = text;
                            else if (name.equalsIgnoreCase("LastTransaction"))
                                trailerDockDoor.lastTransaction = text;
                            else if (name.equalsIgnoreCase("LastRead"))
                                trailerDockDoor.lastRead = text;
                            else if (name.equalsIgnoreCase("RFIDTypeID"))
                                trailerDockDoor.rfidTypeId = text;
                            else if (name.equalsIgnoreCase("Table"))
                                trailerDockDoorArrayList.add(trailerDockDoor);
                            else if (name.equalsIgnoreCase("strMessage"))
                                message = text;

                        } catch (Exception e) {
                            // An error on one tag is printed and the next event is still
                            // processed.
                            e.printStackTrace();
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // A parse or read error ends the loop; rows whose Table already closed stay in the
            // list and the row in progress is lost.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
