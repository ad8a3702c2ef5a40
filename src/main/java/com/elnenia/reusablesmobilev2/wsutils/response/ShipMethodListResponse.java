/*
 * Builds a list of ship methods, each a Common with id and name, plus an optional message, from an
 * XML string given to the constructor. The constructor runs parse once over the pull-parser
 * events, keeping the row being filled and the last text seen. A closing Table appends that row to
 * the list. Parse and read errors are printed and never thrown.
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

/**
 * Ship methods, one Common per Table from ShipMethodID and ShipMethod, plus strMessage.
 */
public class ShipMethodListResponse {
    public String message;
    /**
     * Assigned before parse runs, so it is never null after construction, even when no Table
     * appears.
     */
    public ArrayList<Common> commonArrayList;

    public ShipMethodListResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        commonArrayList = new ArrayList<>();
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // getName then gives the local name, so a prefixed ShipMethodID tag still matches
            // below.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            // A new row is started at each Table and added when that Table closes. Values seen
            // before the first Table go into an object that is never added.
            Common common = new Common();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            // Matched ignoring case, so "TABLE" and "table" both start a row.
                            if (tagName.equalsIgnoreCase("Table")) {
                                common = new Common();
                            }
                            // Reset on every start tag so an empty element gives "".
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
                            // Names are compared whole:
                            // "ShipMethodID".equalsIgnoreCase("ShipMethod") is false, so the ID
                            // tag never sets name.
                            if (tagName.equalsIgnoreCase("ShipMethodID")) {
                                common.id = value;
                            } else if (tagName.equalsIgnoreCase("ShipMethod")) {
                                common.name = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // A Table with no recognised fields still adds a Common holding
                                // whatever its constructor sets.
                                commonArrayList.add(common);
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                // Not tied to any row, so its position in the document does not
                                // matter.
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML stops the loop. Rows added so far remain in the list.
            e.printStackTrace();
        } catch (IOException e) {
            // Read errors are printed and swallowed like parse errors, leaving the list and
            // message as they stood.
            e.printStackTrace();
        }
    }
}
