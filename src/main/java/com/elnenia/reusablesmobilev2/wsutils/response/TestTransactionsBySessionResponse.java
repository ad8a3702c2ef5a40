/*
 * Builds a list of per-session test transactions from an XML reply. parse walks pull-parser
 * events, starts a new TestDockDoor at each Table start tag and copies the text of each known
 * child tag into it as the tag closes. It appends the record to the list when Table closes. The
 * total record count and the message are read from their own tags wherever they appear.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.TestDockDoor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TestTransactionsBySessionResponse {
    public int totalRecordCount;
    public ArrayList<TestDockDoor> testDockDoorArrayList;
    public String message;

    public TestTransactionsBySessionResponse(String xmlResponse) {
        InputStream stream = new ByteArrayInputStream(xmlResponse.getBytes());
        parse(stream);
    }

    /*This method handles the getting teh record from webservice response*/

    public void parse(InputStream response) {
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xpp = xmlPullParserFactory.newPullParser();
            xpp.setInput(response, null);
            int eventType = xpp.getEventType();
            // The list is replaced on every parse call, so an earlier result is dropped. If
            // factory or parser setup throws first, it stays null.
            testDockDoorArrayList = new ArrayList<>();
            // This placeholder only receives tags that close before the first Table start; it is
            // discarded at that start tag and never added.
            TestDockDoor testDockDoor = new TestDockDoor();
            String text = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (name.equalsIgnoreCase("Table"))
                                testDockDoor = new TestDockDoor();
                            text = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // Values go to the current record, so a row missing a tag leaves that
                            // field as a fresh TestDockDoor has it.
                            if (name.equalsIgnoreCase("Session"))
                                testDockDoor.session = text;
                            else if (name.equalsIgnoreCase("Barcode"))
                                testDockDoor.barCode = text;
                            else if (name.equalsIgnoreCase("UPCCode"))
                                testDockDoor.uPCCode = text;
                            else if (name.equalsIgnoreCase("CreationDate"))
                                testDockDoor.creationDate = text;
                            else if (name.equalsIgnoreCase("Color"))
                                testDockDoor.color = text;
                            else if (name.equalsIgnoreCase("IsMaster"))
                                testDockDoor.isMaster = text;
                            else if (name.equalsIgnoreCase("intTotalRecCount"))
                                totalRecordCount = Integer.parseInt(text);
                            else if (name.equalsIgnoreCase("Table"))
                                testDockDoorArrayList.add(testDockDoor);
                            else if (name.equalsIgnoreCase("strMessage"))
                                message = text;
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
