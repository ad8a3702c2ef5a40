/*
 * Reads one yard-movement reply from an XML string into public fields. The constructor wraps the
 * string in a byte stream and passes it to parse, which walks the pull parser's events once: a
 * start tag clears the pending text, a text event stores it, and an end tag copies it into the
 * field named by that tag. Only fields whose tags appear are written, so a second parse call on
 * another stream overwrites just those. Parser errors are printed rather than thrown.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A yard movement's details, read from flat tags; each field is its tag's name in lower case.
 * IsRush is true only for "true" in any case.
 */
public class TrailerMovementDetailResponse {
    /**
     * Every value keeps the raw element text, so dates, sizes and the percent-full figure stay
     * strings that callers must convert themselves.
     */
    public String fromlocation, fromlocationaddress, fromlocationcity, fromlocationstate,
            fromlocationzipcode, fromlocationcountry, arrivaldate, trailerstatus, carriername,
            driver, trailer, dockdoor, trailersize, trailerpercentfull, message;
    /**
     * Defaults to false. Boolean.parseBoolean treats "1", "yes" and an empty IsRush element all as
     * false.
     */
    public boolean isRush;

    public TrailerMovementDetailResponse(String response) {
        // String.getBytes uses the platform default charset. The null encoding passed to setInput
        // lets the parser work the encoding out from the bytes. A null response throws here,
        // before parse runs, and nothing catches it.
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
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events, but tagName is compared only in
                // the END_TAG branch, where it holds the element's local name.
                String tagName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Cleared so an empty element stores "" rather than the previous text.
                        value = "";
                        break;
                    case XmlPullParser.TEXT:
                        try {
                            // Each text event replaces value rather than adding to it. Whitespace
                            // between one closing tag and the next opening tag is wiped by the
                            // following START_TAG reset, so an end tag sees only its own element's
                            // text.
                            value = xmlPullParser.getText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Names are compared whole, ignoring case, so Trailer, TrailerStatus and
                        // TrailerSize never take each other's values. Any tag not in this chain,
                        // such as an enclosing element, is passed over.
                        try {
                            // Row boundaries are not tracked, so a repeated tag keeps its last
                            // value, and an absent one leaves the field at its default.
                            if (tagName.equalsIgnoreCase("FromLocation")) {
                                fromlocation = value;
                            } else if (tagName.equalsIgnoreCase("FromLocationAddress")) {
                                fromlocationaddress = value;
                            } else if (tagName.equalsIgnoreCase("FromLocationCity")) {
                                fromlocationcity = value;
                            } else if (tagName.equalsIgnoreCase("FromLocationState")) {
                                fromlocationstate = value;
                            } else if (tagName.equalsIgnoreCase("FromLocationZipCode")) {
                                fromlocationzipcode = value;
                            } else if (tagName.equalsIgnoreCase("FromLocationCountry")) {
                                fromlocationcountry = value;
                            } else if (tagName.equalsIgnoreCase("ArrivalDate")) {
                                arrivaldate = value;
                            } else if (tagName.equalsIgnoreCase("TrailerStatus")) {
                                trailerstatus = value;
                            } else if (tagName.equalsIgnoreCase("CarrierName")) {
                                carriername = value;
                            } else if (tagName.equalsIgnoreCase("Driver")) {
                                driver = value;
                            } else if (tagName.equalsIgnoreCase("Trailer")) {
                                trailer = value;
                            } else if (tagName.equalsIgnoreCase("DockDoor")) {
                                dockdoor = value;
                            } else if (tagName.equalsIgnoreCase("TrailerSize")) {
                                trailersize = value;
                            } else if (tagName.equalsIgnoreCase("TrailerPercentFull")) {
                                trailerpercentfull = value;
                            } else if (tagName.equalsIgnoreCase("IsRush")) {
                                isRush = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // next throws XmlPullParserException on malformed input, which leaves the loop
                // through the outer catch. A failure on a single tag above is only printed, and
                // the loop still advances.
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed document stops parsing here. Fields read before the error keep their
            // values.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
