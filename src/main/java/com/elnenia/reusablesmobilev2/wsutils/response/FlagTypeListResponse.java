/*
 * Parses an XML reply into FlagType entries and an optional message. The constructor creates
 * flagTypeArrayList and runs parse, whose pull-parser loop starts a new FlagType at each Table
 * start tag. It stores the FlagTypeID text in flagTypeId, and on the FlagType end tag stores the
 * text in flagType and appends the entry.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.FlagType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FlagTypeListResponse {

    public String message;
    /**
     * Entries in document order; empty, not null, when no FlagType elements are found.
     */
    public ArrayList<FlagType> flagTypeArrayList;

    public FlagTypeListResponse(String strResponse) {
        InputStream stream = new ByteArrayInputStream(strResponse.getBytes());
        flagTypeArrayList = new ArrayList<>();
        parse(stream);
    }

    public void parse(InputStream data) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(data, null);
            int eventType = xpp.getEventType();
            FlagType flagType = new FlagType();
            String tagValue = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (name.equalsIgnoreCase("Table"))
                                flagType = new FlagType();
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
                            // Names are matched whole, ignoring case, so FlagTypeID never triggers
                            // the FlagType branch;
                            // <Table><FlagTypeID>2</FlagTypeID><FlagType>X</FlagType></Table> adds
                            // one entry with id "2" and type "X".
                            if (name.equalsIgnoreCase("FlagTypeID"))
                                flagType.flagTypeId = tagValue;
                            else if (name.equalsIgnoreCase("FlagType")) {
                                // The entry is appended at this end tag rather than at the Table
                                // end, so FlagTypeID should come first within a Table; a
                                // FlagTypeID after it still updates the same listed object.
                                flagType.flagType = tagValue;
                                flagTypeArrayList.add(flagType);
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
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
