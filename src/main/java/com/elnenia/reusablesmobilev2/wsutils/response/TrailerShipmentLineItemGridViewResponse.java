/*
 * Builds the TrailerDetail line items for one trailer load from an XML reply, along with a total
 * count and a message. Parsing makes one pass with a current row and the latest text. Field tags
 * fill the row as they close, and a closing Table appends the row. Because the list is created
 * before parse and errors are only printed, every constructed object has a list, which may be
 * partial.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.TrailerDetail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One page of a trailer load's line items, one TrailerDetail per Table, plus the total record count
 * and strMessage.
 */
public class TrailerShipmentLineItemGridViewResponse {
    /**
     * Stays 0 when intTotalRecCount is missing, so this field alone cannot tell a missing count
     * from a real zero.
     */
    public int totalRecord;
    public String message;
    public ArrayList<TrailerDetail> trailerDetailArrayList;

    public TrailerShipmentLineItemGridViewResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        // Created before parse, since parse appends each finished row to it.
        trailerDetailArrayList = new ArrayList<>();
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
            TrailerDetail trailerDetail = new TrailerDetail();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            // Only the current reference is replaced, so rows already in the list
                            // are left unchanged.
                            if (tagName.equalsIgnoreCase("Table")) {
                                trailerDetail = new TrailerDetail();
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
                            if (tagName.equalsIgnoreCase("TrailerShipmentDetailID")) {
                                trailerDetail.trailerShipmentDetailID = value;
                            } else if (tagName.equalsIgnoreCase("LocationName")) {
                                trailerDetail.locationName = value;
                            } else if (tagName.equalsIgnoreCase("PartNumber")) {
                                trailerDetail.partNumber = value;
                            } else if (tagName.equalsIgnoreCase("PartDescription")) {
                                trailerDetail.partDescription = value;
                            } else if (tagName.equalsIgnoreCase("Quantity")) {
                                // Quantity and ScannedQuantity are kept as text, so comparing them
                                // needs a numeric parse first. Compared as strings, "10" sorts
                                // before "9".
                                trailerDetail.quantity = value;
                            } else if (tagName.equalsIgnoreCase("ScannedQuantity")) {
                                trailerDetail.scannedQuantity = value;
                            } else if (tagName.equalsIgnoreCase("TrailerImage")) {
                                trailerDetail.trailerImage = value;
                            } else if (tagName.equalsIgnoreCase("TrailerArrival")) {
                                trailerDetail.trailerArrival = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // Each closing Table adds the object started by its opening Table,
                                // so three Table elements give three distinct entries in document
                                // order.
                                trailerDetailArrayList.add(trailerDetail);
                            } else if (tagName.equalsIgnoreCase("intTotalRecCount")) {
                                // An empty or non-numeric count throws; totalRecord keeps 0.
                                totalRecord = Integer.parseInt(value);
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            }
                        } catch (Exception e) {
                            // A throw here skips only the current tag, and the loop carries on
                            // with the next event.
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                // next returns END_DOCUMENT once the input is used up, which ends the loop.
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
