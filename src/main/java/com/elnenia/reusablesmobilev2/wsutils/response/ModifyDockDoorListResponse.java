/*
 * Turns the XML reply text of a dock-door query into DockDoor rows and a message in one pass over
 * pull-parser events. A start tag clears the pending text, a text event stores it, and an end tag
 * hands the stored text to the field named by the closing tag, so every field takes the last text
 * seen inside its element. Parse errors are printed and swallowed, so the caller always gets an
 * object holding whatever was read before the failure.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import android.text.TextUtils;

import com.elnenia.reusablesmobilev2.models.DockDoor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Dock doors of a location with their function, status and locations, one DockDoor per Table, plus
 * strMessage. A non-zero ReceiveLocationID gives locationId and a non-zero ShipLocationID
 * outboundLocationId, the two fields ModifyDockDoorActivity fills; unset locations stay "0".
 */
public class ModifyDockDoorListResponse {
    public String message;
    public ArrayList<DockDoor> dockDoorArrayList;

    public ModifyDockDoorListResponse(String response) {
        // A null response throws NullPointerException here; the bytes use the platform default
        // charset.
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        // The list must exist before parse runs, since parse only appends to it.
        dockDoorArrayList = new ArrayList<>();
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Being namespace-aware, getName gives the local name, so a prefixed tag such as
            // soap:Body is matched as Body.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            // A new row is started at each Table and added when that Table closes. Values seen
            // before the first Table go into an object that is never added.
            DockDoor dockDoor = new DockDoor();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Null for text events; only the tag cases read it.
                String tagName = xmlPullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (tagName.equalsIgnoreCase("Table")) {
                                dockDoor = new DockDoor();
                            }
                            // Cleared so an empty element such as <Name/>, which has no text
                            // event, sets "" instead of the text of the element before it.
                            value = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        try {
                            value = xmlPullParser.getText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // Names are compared ignoring case and regardless of nesting, so any
                            // element with one of these names writes into the current row.
                            if (tagName.equalsIgnoreCase("DockDoorID")) {
                                dockDoor.dockDoorId = value;
                            } else if (tagName.equalsIgnoreCase("Name")) {
                                dockDoor.name = value;
                            } else if (tagName.equalsIgnoreCase("DeviceFunctionID")) {
                                dockDoor.deviceFunctionId = value;
                            } else if (tagName.equalsIgnoreCase("StatusID")) {
                                dockDoor.statusId = value;
                            } else if (tagName.equalsIgnoreCase("ReceiveLocationID")) {
                                // For example, ReceiveLocationID 12 sets locationId to "12", while
                                // 0 or empty leaves the field untouched.
                                if (!TextUtils.isEmpty(value) && !value.equals("0"))
                                    dockDoor.locationId = value;
                            } else if (tagName.equalsIgnoreCase("ShipLocationID")) {
                                if (!TextUtils.isEmpty(value) && !value.equals("0"))
                                    dockDoor.outboundLocationId = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // Each Table start made a new object, so rows never share an
                                // instance.
                                dockDoorArrayList.add(dockDoor);
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                // Not tied to a row; when several appear, the last one wins.
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML stops the loop. Rows added so far remain in the list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
