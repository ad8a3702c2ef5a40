/*
 * Turns the login reply XML into a boolean result and a message. The constructor encodes the
 * string with the platform default charset and runs parse. Parse tracks the latest element text
 * and assigns it when a UserValidateResult or strMessage element closes, with names matched
 * ignoring case. Parser errors are printed, not thrown, so a malformed reply keeps only what was
 * assigned before the failure.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Outcome of the login check, read from the UserValidateResult and strMessage elements of the
 * reply. Only "true", ignoring case, gives true.
 */
public class UserValidateResponse {
    public String message;

    /**
     * Defaults to false; if several UserValidateResult elements appear, the last one decides.
     */
    public boolean result;

    public UserValidateResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            // Holds the text of the most recent element until its closing tag copies it to a
            // field.
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Cleared so an empty element stores "" rather than the previous text.
                        value = "";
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
                            // A missing UserValidateResult leaves result false.
                            if (tagName.equalsIgnoreCase("UserValidateResult")) {
                                // Boolean.parseBoolean never throws: "TRUE" gives true, while "1",
                                // "yes", " true" with a leading space, or the "" of an empty
                                // element all give false.
                                result = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Reached on malformed XML; result stays false unless UserValidateResult closed before
            // the error.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
