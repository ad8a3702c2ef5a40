/*
 * Reads an XML reply into id/name rows plus an optional message. The constructor builds
 * commonArrayList before calling parse, so the list exists even when parsing fails. Within parse,
 * each Table element maps to one Common: its DeviceFunctionID and DeviceFunction children fill id
 * and name, and the row is appended only when the Table closes.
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

public class DeviceFunctionsResponse {
    /**
     * Null unless the reply contains a strMessage element; if several appear, the last one wins.
     */
    public String message;
    public ArrayList<Common> commonArrayList;

    public DeviceFunctionsResponse(String strResponse) {
        // getBytes encodes with the platform default charset, and a null argument throws
        // NullPointerException before any parsing.
        InputStream stream = new ByteArrayInputStream(strResponse.getBytes());
        commonArrayList = new ArrayList<>();
        parse(stream);
    }


    /**
     * Public and appending: a second call adds further rows to the same list rather than replacing
     * it.
     */
    public void parse(InputStream data) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(data, null);
            int eventType = xpp.getEventType();
            // Placeholder used until the first Table opens; values closed outside any Table land
            // here and are never listed.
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
                            if (name.equalsIgnoreCase("DeviceFunctionID"))
                                common.id = tagValue;
                            else if (name.equalsIgnoreCase("DeviceFunction"))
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
