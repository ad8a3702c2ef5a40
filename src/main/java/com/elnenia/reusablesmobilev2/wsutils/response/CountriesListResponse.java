/*
 * Builds a list of country id/name pairs and a message from an XML reply. The constructor creates
 * the list, converts the reply to a byte stream and calls parse, which follows pull-parser events
 * in document order. A Table start creates a fresh Common, CountryID and CountryName end tags set
 * its id and name, and a Table end appends it; strMessage is copied into message.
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

public class CountriesListResponse {
    public ArrayList<Common> commonArrayList;
    public String message;

    public CountriesListResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        // Must be created before parse, whose Table end-tag branch adds to it without checking for
        // null.
        commonArrayList = new ArrayList<>();
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventTye = xmlPullParser.getEventType();
            // Holds values from CountryID or CountryName that close before the first Table start;
            // it is listed only if a Table end follows.
            Common common = new Common();
            String value = "";
            while (eventTye != XmlPullParser.END_DOCUMENT) {
                String tagName = xmlPullParser.getName();

                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (tagName.equalsIgnoreCase("Table")) {
                                common = new Common();
                            }
                            // Resetting here stops an empty <CountryName/> from inheriting the
                            // previous element's text.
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
                            if (tagName.equalsIgnoreCase("CountryID")) {
                                common.id = value;
                            } else if (tagName.equalsIgnoreCase("CountryName")) {
                                common.name = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // Listing on Table's end means all children closed inside that
                                // Table are already set; tags are matched ignoring case and
                                // prefix, so table or ns:Table also count.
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

                // Advances to the next event; whitespace between tags is also a text event but is
                // cleared at the next start tag.
                eventTye = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse error ends the loop; countries already added stay in the list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
