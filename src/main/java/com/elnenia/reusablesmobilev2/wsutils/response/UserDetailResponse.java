/*
 * Turns an XML web-service reply into the user's profile strings. The constructor encodes the
 * reply as bytes and passes the stream to parse. parse walks the pull parser's events, keeping the
 * latest text in a local value. Each closing tag whose name matches a field, ignoring case, stores
 * that value; strMessage fills message. Fields whose tag never closes stay null.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The user's profile, read from flat tags. SettingsActivity copies every field back into UserSave.
 */
public class UserDetailResponse {
    /**
     * Values are kept as the reply's raw text: isActive and the ID fields are not converted, so a
     * caller that needs a number or boolean parses it itself.
     */
    public String userId, userName, email, isActive, title, phoneNumber, firstName, lastName,
            resourceFileId, timeZoneId, dateTimeFormatId, measurementSystemId, createdBy, message;

    public UserDetailResponse(String response) {
        // getBytes uses the platform default charset, and a null response throws
        // NullPointerException here, before any parsing starts.
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        parse(inputStream);
    }

    /**
     * Calling parse again on the same object overwrites only the fields whose tags appear in the
     * new document, so the others keep their earlier values.
     */
    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace-aware parsing makes getName return the local name, so prefixed tags still
            // match the plain names below.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            // Worked example: for <UserName>ann</UserName>, START_TAG clears value, TEXT sets it
            // to "ann", and END_TAG stores userName = "ann".
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null on text and document events; it is only compared on END_TAG,
                // where it always holds the element's name.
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
                    // A closing parent tag matches none of the names below, so whitespace text
                    // held in value at that point is simply dropped.
                    case XmlPullParser.END_TAG:
                        try {
                            // Row boundaries are not tracked, so a repeated tag keeps its last
                            // value, and an absent one leaves the field at its default.
                            if (tagName.equalsIgnoreCase("UserID")) {
                                userId = value;
                            } else if (tagName.equalsIgnoreCase("UserName")) {
                                userName = value;
                            } else if (tagName.equalsIgnoreCase("Email")) {
                                email = value;
                            } else if (tagName.equalsIgnoreCase("IsActive")) {
                                isActive = value;
                            } else if (tagName.equalsIgnoreCase("Title")) {
                                title = value;
                            } else if (tagName.equalsIgnoreCase("PhoneNumber")) {
                                phoneNumber = value;
                            } else if (tagName.equalsIgnoreCase("FirstName")) {
                                firstName = value;
                            } else if (tagName.equalsIgnoreCase("LastName")) {
                                lastName = value;
                            } else if (tagName.equalsIgnoreCase("ResourceFileID")) {
                                resourceFileId = value;
                            } else if (tagName.equalsIgnoreCase("TimeZoneID")) {
                                timeZoneId = value;
                            } else if (tagName.equalsIgnoreCase("DateTimeFormatID")) {
                                dateTimeFormatId = value;
                            } else if (tagName.equalsIgnoreCase("MeasurementSystemID")) {
                                measurementSystemId = value;
                            } else if (tagName.equalsIgnoreCase("CreatedBy")) {
                                createdBy = value;
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // An exception from next() leaves the loop and reaches the outer catch, ending the
                // parse.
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
