/*
 * Reads a ticket string and a message from an XML reply during construction. The constructor turns
 * the text into a byte stream and calls parse, which remembers the latest text event in value and,
 * when a strMessage or strTicket element closes, stores that text in message or ticket. Other
 * elements pass through without effect.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CommonServiceRTIResponse {
    /**
     * Filled from strTicket; stays null when that element is missing and becomes "" when it is
     * empty.
     */
    public String ticket;
    public String message;

    public CommonServiceRTIResponse(String response) {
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
                            // Reset on each start tag so the text belongs only to the element
                            // about to close.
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

                            // The two tags are handled independently, so their order in the reply
                            // does not matter, and names are compared ignoring case.
                            if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            } else if (tagName.equalsIgnoreCase("strTicket")) {
                                ticket = value;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                // Advances to the next event; the loop ends at END_DOCUMENT.
                eventTye = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // An XML or read error is printed and ends parsing, keeping whichever of ticket and
            // message were already set.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
