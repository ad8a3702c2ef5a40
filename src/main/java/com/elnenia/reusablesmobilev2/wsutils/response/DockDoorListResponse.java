/*
 * Builds a list of id/name rows and an optional message from an XML reply. The constructor creates
 * commonArrayList, then parse walks the document: a Table start tag begins a new Common,
 * DockDoorID sets its id, and the Name end tag both sets its name and appends it. A row is listed
 * when its Name closes, not when the Table closes.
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

public class DockDoorListResponse {

    public ArrayList<Common> commonArrayList;
    public String message;

    public DockDoorListResponse(String strXML) {
        InputStream stream = new ByteArrayInputStream(strXML.getBytes());
        commonArrayList = new ArrayList<>();

        parse(stream);
    }

    public void parse(InputStream data) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(data, null);
            int eventType = xpp.getEventType();

            Common common = new Common();
            String tagValue = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, which is why it is only dereferenced in the
                // start and end tag cases.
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
                            if (name.equalsIgnoreCase("DockDoorID"))
                                common.id = tagValue;
                            else if (name.equalsIgnoreCase("Name")) {
                                common.name = tagValue;
                                commonArrayList.add(common);
                            } else if (name.equalsIgnoreCase("strMessage"))
                                message = tagValue;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // On malformed XML the exception is printed and the rows read so far are kept.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
