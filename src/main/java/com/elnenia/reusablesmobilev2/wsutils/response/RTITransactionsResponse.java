package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.RTIHistory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One page of an RTI's history: one RTIHistory per Table, where Activity is the line shown, plus
 * the total record count and strMessage. IsNS is true only for "true" in any case.
 */
public class RTITransactionsResponse {
    public int totalRows;
    public String message;
    public ArrayList<RTIHistory> commonArrayList;

    public RTITransactionsResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        commonArrayList = new ArrayList<>();
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            // A new row is started at each Table and added when that Table closes. Values seen
            // before the first Table go into an object that is never added.
            RTIHistory rtiHistory = new RTIHistory();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (tagName.equalsIgnoreCase("Table")) {
                                rtiHistory = new RTIHistory();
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
                            if (tagName.equalsIgnoreCase("Activity")) {
                                rtiHistory.name = value;
                            } else if (tagName.equalsIgnoreCase("Quantity")) {
                                rtiHistory.qty = value;
                            } else if (tagName.equalsIgnoreCase("IsNS")) {
                                rtiHistory.isNS = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("ImagePath")) {
                                rtiHistory.imagePath = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                commonArrayList.add(rtiHistory);
                            } else if (tagName.equalsIgnoreCase("intTotalRecCount")) {
                                // An empty or non-numeric count throws; totalRows keeps 0.
                                totalRows = Integer.parseInt(value);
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

                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML stops the loop. Rows added so far remain in the list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
