/*
 * Extracts the single strMessage value from an XML reply into message, parsing during
 * construction. parse walks the pull-parser events once, remembering the latest text and copying
 * it when a strMessage element closes; all other elements are ignored.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CommonResponse {
    /**
     * Null if no strMessage element exists or parsing fails before one closes; "" if the element
     * is empty.
     */
    public String message;

    public CommonResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            // A null encoding lets the parser determine the encoding of the bytes produced by
            // getBytes.
            xmlPullParser.setInput(inputStream, null);
            int eventTye = xmlPullParser.getEventType();
            String value = "";
            while (eventTye != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        try {
                            // Without this reset, an empty <strMessage/> would take the text of
                            // whatever element preceded it.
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
                            // With several strMessage elements the last one wins, e.g. "A" then
                            // "B" leaves message as "B"; tag case does not matter.
                            if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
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
            // Malformed XML is printed and ignored, leaving message as read so far.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
