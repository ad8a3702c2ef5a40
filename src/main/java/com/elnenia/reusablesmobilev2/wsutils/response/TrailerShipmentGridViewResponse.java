/*
 * Turns one XML grid reply into a list of TrailerShipment rows, a total count and a message. The
 * constructor creates the empty list and then calls parse. Parse walks the pull parser's events
 * once, keeping one current row and the most recent element text. Each closing field tag copies
 * that text into the current row, and each closing Table appends the row to the list. Parser
 * failures are printed, not thrown, so callers get whatever rows were complete when parsing
 * stopped.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.TrailerShipment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One page of trailer loads, one TrailerShipment per Table, plus the total record count and
 * strMessage.
 */
public class TrailerShipmentGridViewResponse {
    /**
     * Taken from intTotalRecCount, not from the list. A reply with 10 Table rows and
     * intTotalRecCount 57 gives a list of size 10 and a totalRecord of 57.
     */
    public int totalRecord;
    public String message;
    public ArrayList<TrailerShipment> trailerShipmentArrayList;

    public TrailerShipmentGridViewResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        // Created before parse because parse appends to it. A reply with no Table elements leaves
        // it empty rather than null.
        trailerShipmentArrayList = new ArrayList<>();
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            // A new row is started at each Table and added when that Table closes. Values seen
            // before the first Table go into an object that is never added.
            TrailerShipment trailerShipment = new TrailerShipment();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            // Any element named Table, in any letter case and at any depth, starts
                            // a fresh object, so a row never shares fields with the row before it.
                            if (tagName.equalsIgnoreCase("Table")) {
                                trailerShipment = new TrailerShipment();
                            }
                            // Reset on every start tag so an empty element gives "".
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
                            // Field tags are matched wherever they appear. After a Table closes,
                            // the current row still points at the object just added, so a stray
                            // field tag between two Tables rewrites that listed row.
                            if (tagName.equalsIgnoreCase("TrailerShipmentID")) {
                                trailerShipment.trailerShipmentID = value;
                            } else if (tagName.equalsIgnoreCase("Trailer")) {
                                trailerShipment.trailer = value;
                            } else if (tagName.equalsIgnoreCase("Carrier")) {
                                trailerShipment.carrier = value;
                            } else if (tagName.equalsIgnoreCase("TrailerSize")) {
                                trailerShipment.trailerSize = value;
                            } else if (tagName.equalsIgnoreCase("Warehouse")) {
                                trailerShipment.warehouse = value;
                            } else if (tagName.equalsIgnoreCase("AssignedTo")) {
                                trailerShipment.assignedTo = value;
                            } else if (tagName.equalsIgnoreCase("ShipDate")) {
                                trailerShipment.shipDate = value;
                            } else if (tagName.equalsIgnoreCase("VolumeUtilization")) {
                                trailerShipment.volumeUtilization = value;
                            } else if (tagName.equalsIgnoreCase("LoadQuantity")) {
                                trailerShipment.loadQuantity = value;
                            } else if (tagName.equalsIgnoreCase("LoadingInstructions")) {
                                trailerShipment.loadingInstructions = value;
                            } else if (tagName.equalsIgnoreCase("LoadVolume")) {
                                trailerShipment.loadVolume = value;
                            } else if (tagName.equalsIgnoreCase("LinearFeet")) {
                                trailerShipment.linearFeet = value;
                            } else if (tagName.equalsIgnoreCase("TrailerImage")) {
                                trailerShipment.trailerImage = value;
                            } else if (tagName.equalsIgnoreCase("TrailerArrival")) {
                                trailerShipment.trailerArrival = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // The row is added even if none of its field tags appeared. In
                                // that case its fields keep whatever defaults TrailerShipment
                                // gives them.
                                trailerShipmentArrayList.add(trailerShipment);
                            } else if (tagName.equalsIgnoreCase("intTotalRecCount")) {
                                // An empty or non-numeric count throws; totalRecord keeps 0.
                                totalRecord = Integer.parseInt(value);
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            }
                        } catch (Exception e) {
                            // A single failing tag, such as a count that cannot be parsed, is
                            // printed and skipped. Later tags and rows are still read.
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                // next throws XmlPullParserException on malformed input, which leaves the loop
                // through the outer catch.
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
