/*
 * Reads one service's input settings from an XML reply into flat fields: an integer, five booleans
 * and a message. The constructor passes the response bytes straight to parse, which scans every
 * event once, keeping only the text since the last start tag. Each closing tag whose name matches
 * a setting converts that text and stores it, ignoring case and ignoring where the tag sits in the
 * document. Conversion errors are caught per tag, so one bad value does not stop the rest being
 * read.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Which inputs a service needs. BulkSerial above 0 means the service takes a non-serialized SKU and
 * a quantity. The flags are true only for "true" in any case.
 */
public class ServiceSettingsResponse {
    /**
     * 0 until a BulkSerial tag parses; stays 0 if the tag is missing or its text is not an
     * integer.
     */
    public int bulkSerial;
    /**
     * All false by default, so a missing tag reads the same as "false".
     */
    public boolean time, cost, occurrences, repairTicket, partNumber;
    public String message;

    public ServiceSettingsResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Null outside tag events; it is only compared in the END_TAG case.
                String tagName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Cleared so an empty element stores "" rather than the previous text.
                        value = "";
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
                            // Row boundaries are not tracked, so a repeated tag keeps its last
                            // value, and an absent one leaves the field at its default.
                            if (tagName.equalsIgnoreCase("BulkSerial")) {
                                // Integer.parseInt accepts only an optional sign and digits: "2"
                                // gives 2, while "" or " 2" throw, the catch prints it and
                                // bulkSerial keeps its earlier value.
                                bulkSerial = Integer.parseInt(value);
                            } else if (tagName.equalsIgnoreCase("Time")) {
                                // Boolean.parseBoolean never throws: "True" gives true, while "1"
                                // or "" give false.
                                time = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("Cost")) {
                                cost = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("Occurrences")) {
                                occurrences = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("RepairTicket")) {
                                repairTicket = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("PartNumber")) {
                                partNumber = Boolean.parseBoolean(value);
                            } else if (tagName.equalsIgnoreCase("strMessage")) {
                                message = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
