/*
 * Converts an XML reply into id/name rows plus an optional message. parse creates commonArrayList
 * itself once the parser is set up, then starts a new Common at each Table start tag. It fills id
 * from the ID element and name from the Text element, and appends the row when the Table closes.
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

public class GetFilterByTypeResponse {

    public String message;
    /**
     * Assigned inside parse, so each call to parse replaces the previous list instead of appending
     * to it.
     */
    public ArrayList<Common> commonArrayList;

    public GetFilterByTypeResponse(String strXML) {
        // Needs a non-null string; getBytes here encodes it with the platform default charset.
        InputStream stream = new ByteArrayInputStream(strXML.getBytes());
        parse(stream);
    }

    public void parse(InputStream data) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(data, null);
            int eventType = xpp.getEventType();
            commonArrayList = new ArrayList<>();
            Common common = new Common();
            String tagValue = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (name.equalsIgnoreCase("Table"))
                                common = new Common();
                            // Emptied at each start tag, so the end tag of an empty element sees
                            // "" rather than stale text.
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
                            // <table><id>7</id><text>North</text></table> still yields a row with
                            // id "7" and name "North", because names are compared ignoring case
                            // and without namespace prefixes.
                            if (name.equalsIgnoreCase("ID"))
                                common.id = tagValue;
                            else if (name.equalsIgnoreCase("Text"))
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
            // A parse error stops the loop; rows added before it remain.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
