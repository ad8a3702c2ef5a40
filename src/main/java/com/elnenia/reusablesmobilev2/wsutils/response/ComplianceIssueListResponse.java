/*
 * Turns an XML reply into a list of compliance issue id/name pairs and a message. The constructor
 * wraps the string in a byte stream and calls parse, which creates the list itself and then reads
 * pull-parser events in order. A Table start makes a new Common, ComplianceIssueID and
 * ComplianceIssue end tags fill its id and name, and a Table end appends it. Because parse creates
 * the list, calling it again replaces the earlier list instead of adding to it.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.Common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ComplianceIssueListResponse {
    /**
     * Remains null if the parser cannot be created or given the input, since the list is only made
     * after getEventType succeeds.
     */
    public ArrayList<Common> commonArrayList;
    public String message;

    public ComplianceIssueListResponse(String response) {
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
            // Created here rather than in the constructor, so every call to parse starts from an
            // empty list.
            commonArrayList = new ArrayList<>();
            Common common = new Common();
            String value = "";
            while (eventTye != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        try {
                            // A new object per Table keeps entries separate; reusing one would
                            // make every list slot point at the same object.
                            if (tagName.equalsIgnoreCase("Table")) {
                                common = new Common();
                            }
                            // Clears pending text so an empty child element records "".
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
                            if (tagName.equalsIgnoreCase("ComplianceIssueID")) {
                                common.id = value;
                            } else if (tagName.equalsIgnoreCase("ComplianceIssue")) {
                                common.name = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // Appending at Table's end means an entry is listed even if one of
                                // its two children is missing, with that field null.
                                commonArrayList.add(common);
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

                eventTye = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // On malformed XML the entries appended before the error remain in the list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
