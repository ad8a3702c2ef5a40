/*
 * Parses an XML response into shipment line items, one ShipmentDetail per Table, and a message.
 * The constructor turns the string into a byte stream and calls parse. As parse steps through the
 * events, it keeps the row being filled and the text of the most recent element. Closing a field
 * tag stores that text on the row, closing Table appends the row, and closing strMessage sets
 * message. Parser and read errors are printed and parsing stops, with no exception reaching the
 * caller.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.ShipmentDetail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Line items of a shipment, one ShipmentDetail per Table from SKUID, PartNumber, Quantity (ordered)
 * and ShippedQuantity, plus strMessage.
 */
public class ShipmentSKUListResponse {
    public String message;
    /**
     * Starts empty in the constructor and only grows, in the document order of the Table elements.
     */
    public ArrayList<ShipmentDetail> shipmentDetailArrayList;

    public ShipmentSKUListResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        shipmentDetailArrayList = new ArrayList<>();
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
            ShipmentDetail shipmentDetail = new ShipmentDetail();
            // Holds the text of the element just read; it starts empty, so a field that closes
            // before any text stores "".
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (tagName.equalsIgnoreCase("Table")) {
                                shipmentDetail = new ShipmentDetail();
                            }
                            // Reset on every start tag so an empty element gives "".
                            value = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        try {
                            // Kept as raw text: nothing here turns Quantity or ShippedQuantity
                            // into numbers, so "12" stays the string "12" and a malformed number
                            // passes through unchanged.
                            value = xmlPullParser.getText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // The tag name decides the match, so SKUID fills the field named
                            // skuid.
                            if (tagName.equalsIgnoreCase("SKUID")) {
                                shipmentDetail.skuid = value;
                            } else if (tagName.equalsIgnoreCase("PartNumber")) {
                                shipmentDetail.partNumber = value;
                            } else if (tagName.equalsIgnoreCase("Quantity")) {
                                shipmentDetail.quantity = value;
                            } else if (tagName.equalsIgnoreCase("ShippedQuantity")) {
                                shipmentDetail.shippedQuantity = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // Only here does a row reach the list, so field tags after the
                                // last closing Table are dropped.
                                shipmentDetailArrayList.add(shipmentDetail);
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                // Not reset per row; with several strMessage elements, the last
                                // one seen is kept.
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                // The loop ends at END_DOCUMENT, which the parser reports after the root element
                // closes.
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML stops the loop. Rows added so far remain in the list.
            e.printStackTrace();
        } catch (IOException e) {
            // The list keeps the rows appended before the read error.
            e.printStackTrace();
        }
    }
}
