/*
 * Reads a barcode, an EPC standard string and a message from an XML reply during construction. The
 * constructor turns the reply into a byte stream and calls parse, which keeps the latest text
 * event in value and copies it into barcode, epcStandard or message when an sBarcode, sEPCStandard
 * or strMessage element closes. Other elements are read and ignored.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DecodeRFIDTagResponse {
    /**
     * Filled from sBarcode; null if the element is missing and "" if it is empty.
     */
    public String barcode;
    /**
     * Filled from sEPCStandard, independently of barcode, so either may be set without the other.
     */
    public String epcStandard;
    public String message;

    public DecodeRFIDTagResponse(String response) {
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
            String value = "";
            while (eventTye != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        try {
                            // Cleared on every start tag so an empty element does not carry over
                            // text from the one before it.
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
                            // Names are compared ignoring case, and a repeated element overwrites
                            // the earlier value, e.g. sBarcode "A" then "B" leaves barcode as "B".
                            if (tagName.equalsIgnoreCase("sBarcode")) {
                                barcode = value;
                            } else if (tagName.equalsIgnoreCase("sEPCStandard")) {
                                epcStandard = value;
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

                // Moves to the next event; the loop ends at END_DOCUMENT.
                eventTye = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Errors in the XML are printed and swallowed; fields set before the error keep their
            // values and the rest stay null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
