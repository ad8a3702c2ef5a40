/*
 * Pulls two strings, message and flagMessage, out of an XML reply. The constructor wraps the text
 * in a byte stream and calls parse, which tracks the latest text event in value and, on a closing
 * strMessage or strFlagMessage tag, copies it into the matching field. Every other element is read
 * and ignored.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CommonFlagResponse {
    public String message;
    /**
     * Null unless the reply has a strFlagMessage element; an empty one gives "".
     */
    public String flagMessage;

    public CommonFlagResponse(String response) {
        // Parsing runs inside the constructor, so both fields are set or left null by the time it
        // returns; a null response throws NullPointerException from getBytes before any parsing.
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
                            // Cleared on each start tag so an element without text does not pick
                            // up the text of the one before it.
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

                            // Matching is case-insensitive and ignores where the element sits, so
                            // the last strMessage anywhere in the reply decides message.
                            if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            } else if (tagName.equalsIgnoreCase("strFlagMessage")) {
                                flagMessage = value;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                eventTye = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Parsing errors are only printed; a field reached before the error keeps its value
            // and the rest stay null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
