/*
 * Fills a flat set of string fields describing one RTI (its part, location, activity, last status
 * and SKU) plus a message from an XML reply. The constructor turns the reply into a byte stream
 * and calls parse, which reads pull-parser events and keeps the most recent text in value. Each
 * end tag whose name matches one of the expected element names copies that text into the
 * corresponding field. There is no per-record object, so each field simply holds the last
 * occurrence of its element.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CheckRTIStatusResponse {
    /**
     * Every field stays null when its element never appears in the reply, so callers should expect
     * null for absent data.
     */
    public String partNumber;
    public String locationName;
    public String addressLine1;
    public String city;
    public String stateName;
    public String zipCode;
    public String countryName;
    public String activity;
    public String lastStatus;
    /**
     * Filled from the RTIID element, not from an element named RTI.
     */
    public String RTI;
    public String SKUPartNumber;
    public String SKUImagePath;
    /**
     * Filled from SKUID; SKUPartNumber and SKUImagePath come from their own elements and are set
     * independently.
     */
    public String skuId;
    public String gridLocation;
    public String message;

    public CheckRTIStatusResponse(String response) {
        // getBytes uses the platform default charset; because setInput gets a null encoding, the
        // parser then decides the encoding from those bytes.
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventTye = xmlPullParser.getEventType();
            // Carries the text of the latest text event forward to the next end tag; being local,
            // it starts as "" on every call to parse.
            String value = "";
            while (eventTye != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        try {
                            // Resetting at each start tag keeps an element with no content, such
                            // as <City/>, from inheriting the previous element's text: its end tag
                            // sees "".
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
                            // Name checks ignore case, so PARTNUMBER also fills partNumber; if the
                            // reply repeats an element, the later one wins, e.g. LastStatus "A"
                            // then "B" leaves lastStatus as "B".
                            if (tagName.equalsIgnoreCase("PartNumber")) {
                                partNumber = value;
                            } else if (tagName.equalsIgnoreCase("LocationName")) {
                                locationName = value;
                            } else if (tagName.equalsIgnoreCase("AddressLine1")) {
                                addressLine1 = value;
                            } else if (tagName.equalsIgnoreCase("City")) {
                                city = value;
                            } else if (tagName.equalsIgnoreCase("StateName")) {
                                stateName = value;
                            } else if (tagName.equalsIgnoreCase("ZipCode")) {
                                zipCode = value;
                            } else if (tagName.equalsIgnoreCase("CountryName")) {
                                countryName = value;
                            } else if (tagName.equalsIgnoreCase("Activity")) {
                                activity = value;
                            } else if (tagName.equalsIgnoreCase("LastStatus")) {
                                lastStatus = value;
                            } else if (tagName.equalsIgnoreCase("RTIID")) {
                                RTI = value;
                            } else if (tagName.equalsIgnoreCase("SKUPartNumber")) {
                                SKUPartNumber = value;
                            } else if (tagName.equalsIgnoreCase("SKUImagePath")) {
                                SKUImagePath = value;
                            } else if (tagName.equalsIgnoreCase("SKUID")) {
                                skuId = value;
                            } else if (tagName.equalsIgnoreCase("GridLocation")) {
                                gridLocation = value;
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                // next advances to the following event, and the loop stops at END_DOCUMENT, so a
                // well-formed reply is consumed in a single pass.
                eventTye = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are printed and swallowed; fields set before the error keep their
            // values.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
