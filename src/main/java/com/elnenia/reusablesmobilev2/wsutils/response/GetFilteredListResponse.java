/*
 * Parses an XML reply into id/name rows and an optional message. The constructor streams the
 * string into parse, which allocates a fresh commonArrayList and walks the document with a pull
 * parser, keeping the latest text. ID and Name end tags fill the current Common, which a Table
 * start tag opens, and the Table end tag adds it to the list.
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

public class GetFilteredListResponse {

    public String message;
    /**
     * Row order follows the document; calling parse again discards earlier rows.
     */
    public ArrayList<Common> commonArrayList;

    public GetFilteredListResponse(String strXML) {
        InputStream stream = new ByteArrayInputStream(strXML.getBytes());
        parse(stream);
    }

    public void parse(InputStream data) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            // The encoding argument is null, so the parser takes it from the XML declaration or
            // falls back to its default.
            xpp.setInput(data, null);
            int eventType = xpp.getEventType();
            commonArrayList = new ArrayList<>();
            // Any ID or Name outside a Table goes to this initial object, which the first Table
            // start tag replaces, so in well-formed XML it never reaches the list.
            Common common = new Common();
            String tagValue = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (name.equalsIgnoreCase("Table"))
                                common = new Common();
                            tagValue = "";
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        try {
                            tagValue = xpp.getText();
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            if (name.equalsIgnoreCase("ID"))
                                common.id = tagValue;
                            else if (name.equalsIgnoreCase("Name"))
                                common.name = tagValue;
                            else if (name.equalsIgnoreCase("Table"))
                                commonArrayList.add(common);
                            else if (name.equalsIgnoreCase("strMessage"))
                                message = tagValue;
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
