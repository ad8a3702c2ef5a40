/*
 * Reads one shipment's header and truck fields from an XML response string into public fields, all
 * from the constructor. parse walks the pull-parser events keeping only the last text seen: a
 * start tag clears it, a text event sets it, and an end tag whose name matches a known tag copies
 * it into the matching field. Only complete is converted, to a boolean; every other value stays
 * the raw string. Errors are printed, not thrown, so callers see whatever fields were filled
 * before the problem.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A shipment's header and truck information, read from flat tags. An empty carrierId means the
 * shipment is unknown. Complete is true only for "true" in any case.
 */
public class ShipmentTrailerInfoResponse {
    /**
     * Each field is null when its tag never closes in the response, and "" when the tag is present
     * but empty; for example, <CarrierID/> sets carrierId to "". A check for an unknown shipment
     * can therefore meet null as well as "".
     */
    public String shipmentId, carrierId, carrierLocation, shipToId, locationName, shipToAddress,
            shipToCity, shipToState, shipToZipCode, shipToCountry, pickUpLocationId, shipmentTypeId,
            shipmentType, exportBOLNumber, stopNumber, shipmentMethodId, trailer, dockDoorId,
            dockDoor, shipDate, weight, routeId, proNumber, sealNumber, message;
    /**
     * False by default and for any text other than "true" ignoring case, so "1", "yes" or "" all
     * give false.
     */
    public boolean complete;

    /**
     * There is no collection to set up, so the constructor only wraps the string and parses it; a
     * null response throws NullPointerException from getBytes.
     */
    public ShipmentTrailerInfoResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace-aware parsing makes getName return the local name, so prefixed tags still
            // match the plain names below.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            // A null encoding lets the parser choose the encoding from the XML declaration or the
            // bytes.
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Null on text and other non-tag events; only the tag branches use it.
                String tagName = xmlPullParser.getName();
                // With no default case, document-start and other event types fall through
                // untouched.
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Cleared so an empty element stores "" rather than the previous text.
                        value = "";
                        break;
                    case XmlPullParser.TEXT:
                        try {
                            // Whitespace is kept, so "<Trailer> 53 </Trailer>" stores " 53 ".
                            value = xmlPullParser.getText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // Row boundaries are not tracked, so a repeated tag keeps its last
                            // value, and an absent one leaves the field at its default.
                            if (tagName.equalsIgnoreCase("ShipmentID")) {
                                shipmentId = value;
                            } else if (tagName.equalsIgnoreCase("CarrierID")) {
                                carrierId = value;
                            } else if (tagName.equalsIgnoreCase("CarrierLocation")) {
                                carrierLocation = value;
                            } else if (tagName.equalsIgnoreCase("Complete")) {
                                complete = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("ShipToLocationID")) {
                                // ShipToLocationID lands in shipToId, so here the field name does
                                // not follow the tag name.
                                shipToId = value;
                            } else if (tagName.equalsIgnoreCase("LocationName")) {
                                locationName = value;
                            } else if (tagName.equalsIgnoreCase("ShipToAddress")) {
                                shipToAddress = value;
                            } else if (tagName.equalsIgnoreCase("ShipToCity")) {
                                shipToCity = value;
                            } else if (tagName.equalsIgnoreCase("ShipToState")) {
                                shipToState = value;
                            } else if (tagName.equalsIgnoreCase("ShipToZipCode")) {
                                shipToZipCode = value;
                            } else if (tagName.equalsIgnoreCase("ShipToCountry")) {
                                shipToCountry = value;
                            } else if (tagName.equalsIgnoreCase("PickUpLocationID")) {
                                pickUpLocationId = value;
                            } else if (tagName.equalsIgnoreCase("ShipmentTypeID")) {
                                // Whole names are compared, so ShipmentTypeID and ShipmentType, or
                                // DockDoorID and DockDoor, never catch each other's tags.
                                shipmentTypeId = value;
                            } else if (tagName.equalsIgnoreCase("ShipmentType")) {
                                shipmentType = value;
                            } else if (tagName.equalsIgnoreCase("ExportBOLNumber")) {
                                exportBOLNumber = value;
                            } else if (tagName.equalsIgnoreCase("StopNumber")) {
                                stopNumber = value;
                            } else if (tagName.equalsIgnoreCase("ShipmentMethodID")) {
                                shipmentMethodId = value;
                            } else if (tagName.equalsIgnoreCase("Trailer")) {
                                trailer = value;
                            } else if (tagName.equalsIgnoreCase("DockDoorID")) {
                                dockDoorId = value;
                            } else if (tagName.equalsIgnoreCase("DockDoor")) {
                                dockDoor = value;
                            } else if (tagName.equalsIgnoreCase("ShipDate")) {
                                // ShipDate and Weight are stored as text with no date or number
                                // parsing, so their format is whatever the response holds.
                                shipDate = value;
                            } else if (tagName.equalsIgnoreCase("Weight")) {
                                weight = value;
                            } else if (tagName.equalsIgnoreCase("RouteID")) {
                                routeId = value;
                            } else if (tagName.equalsIgnoreCase("ProNumber")) {
                                proNumber = value;
                            } else if (tagName.equalsIgnoreCase("SealNumber")) {
                                sealNumber = value;
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                // Read like any other field, so the message can come before or
                                // after the shipment tags.
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // next skips comments and processing instructions, returning only tag, text and
                // document events.
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed document stops parsing here. Fields read before the error keep their
            // values.
            e.printStackTrace();
        } catch (IOException e) {
            // Read errors end parsing the same way as malformed XML does, and the fields already
            // read keep their values.
            e.printStackTrace();
        }
    }
}
