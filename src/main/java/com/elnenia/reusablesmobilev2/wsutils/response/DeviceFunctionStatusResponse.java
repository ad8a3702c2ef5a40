/*
 * Turns an XML response string into a list of id/name rows and an optional message. The
 * constructor wraps the string in a byte stream and calls parse, which walks it with a
 * namespace-aware pull parser. A Table start tag opens a new Common, the DeviceFunctionStatusID
 * and DeviceFunctionStatus end tags copy the latest text into its id and name, and the Table end
 * tag appends it to the list.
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

public class DeviceFunctionStatusResponse {

    /**
     * Filled in document order, one entry per closed Table; it stays empty, not null, when there
     * are none.
     */
    public ArrayList<Common> commonArrayList;
    public String message;

    public DeviceFunctionStatusResponse(String strResponse) {
        InputStream stream = new ByteArrayInputStream(strResponse.getBytes());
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
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (name.equalsIgnoreCase("Table"))
                                common = new Common();
                            // Cleared on every start tag so that an empty element such as
                            // <DeviceFunctionStatus/> yields "" rather than the previous element's
                            // text.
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
                            // Matching uses the local name without any prefix and ignores case;
                            // for example
                            // <Table><DeviceFunctionStatusID>3</DeviceFunctionStatusID><DeviceFunctionStatus>On</DeviceFunctionStatus></Table>
                            // adds one row with id "3" and name "On".
                            if (name.equalsIgnoreCase("DeviceFunctionStatusID"))
                                common.id = tagValue;
                            else if (name.equalsIgnoreCase("DeviceFunctionStatus"))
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
            // Malformed XML ends the walk at the error; rows added before it stay in the list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
