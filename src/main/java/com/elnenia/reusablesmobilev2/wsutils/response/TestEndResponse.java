/*
 * Reads a test-end web-service reply from an XML string. The constructor feeds its bytes to parse,
 * which buffers each element's text and, at closing tags matched ignoring case, sets result from
 * TestEndResult and message from strMessage.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TestEndResponse {
    public boolean result;
    public String message;

    public TestEndResponse(String xmlResponse) {
        InputStream stream = new ByteArrayInputStream(xmlResponse.getBytes());
        parse(stream);
    }

    public void parse(InputStream response) {
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xpp = xmlPullParserFactory.newPullParser();
            xpp.setInput(response, null);
            int eventType = xpp.getEventType();
            String text = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            if (name.equalsIgnoreCase("TestEndResult")) {
                                // Boolean.parseBoolean gives true only for the text true in any
                                // letter case. False, 1, an empty element or any other text gives
                                // false, which is also the value when the tag never appears.
                                result = Boolean.parseBoolean(text);
                            } else if (name.equalsIgnoreCase("strMessage")) {
                                message = text;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
