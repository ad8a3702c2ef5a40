/*
 * Turns an XML reply into a list of id/name pairs plus a message string, all during construction.
 * The constructor wraps the text in a byte stream and hands it to parse, which walks the
 * pull-parser events once. A start tag clears the pending text, a text event stores it, and an end
 * tag copies it into the matching field. A Table start begins a fresh Common, and each POCategory
 * end appends that object to commonArrayList.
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

public class CategoryListResponse {
    public String message;
    /**
     * Filled only by parse; it starts empty, so a reply with no POCategory element leaves it empty
     * rather than null.
     */
    public ArrayList<Common> commonArrayList;

    public CategoryListResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        // The list has to exist before parse runs, because the end-tag branch adds to it.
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
                            // Clearing here means an empty element such as <POCategoryID/> yields
                            // "" instead of the text of the element before it.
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
                            if (tagName.equalsIgnoreCase("POCategoryID")) {
                                common.id = value;
                            } else if (tagName.equalsIgnoreCase("POCategory")) {
                                common.name = value;
                                // Appending happens when POCategory closes, not Table, so a Table
                                // without POCategory is never listed. The list holds the object
                                // itself, so a POCategoryID that closes later in the same Table
                                // still reaches the listed entry.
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
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
