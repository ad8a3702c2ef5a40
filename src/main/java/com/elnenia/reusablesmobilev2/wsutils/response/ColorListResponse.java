/*
 * Builds a list of colour id/name pairs and a message from an XML reply. The constructor creates
 * the list, wraps the reply string in a byte stream and calls parse, which reads pull-parser
 * events in order. A Table start makes a new Common, the ColorID and ColorName end tags fill its
 * id and name, and the Table end appends it, while strMessage goes to message.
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

public class ColorListResponse {
    public String message;
    public ArrayList<Common> commonArrayList;

    public ColorListResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        // Created here rather than in parse, and before it, because the Table end-tag branch adds
        // to it.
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
            // Written to only if ColorID or ColorName close before the first Table start; it is
            // appended only if a Table end follows.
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
                            // Emptying the pending text on every start tag means a self-closing
                            // <ColorName/> records "" rather than the previous element's text.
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
                            if (tagName.equalsIgnoreCase("ColorID")) {
                                common.id = value;
                            } else if (tagName.equalsIgnoreCase("ColorName")) {
                                common.name = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // Listing happens on the Table end, so a Table with no ColorName
                                // is still added, with name left null, and a Table holding two
                                // ColorName elements keeps the second.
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

                // Moves to the next event; text events between tags, including whitespace,
                // overwrite value but are cleared again at the next start tag.
                eventTye = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // An XML error stops parsing; colours already appended stay in the list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
