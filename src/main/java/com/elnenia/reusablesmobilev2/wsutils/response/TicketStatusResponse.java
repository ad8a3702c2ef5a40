/*
 * Reads one ticket's status details from an XML reply into flat string fields. The constructor
 * turns the string into a byte stream for parse, which keeps the latest text and, at each closing
 * tag, copies it into the field whose tag name matches, ignoring case.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TicketStatusResponse {

    /**
     * Values are raw text: dates and quantities are not parsed, so callers must convert them. A
     * tag that never appears leaves its field null.
     */
    public String category, description, needByDate, skuName, quantityNeeded, quantityFinished, supplierLocationName, status, reference, detail1, detail2;
    public String message;

    public TicketStatusResponse(String xmlResponse) {
        InputStream stream = new ByteArrayInputStream(xmlResponse.getBytes());
        parse(stream);
    }

    public void parse(InputStream response) {
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xpp = xmlPullParserFactory.newPullParser();
            xpp.setInput(response, null);
            int eventType = xpp.getEventType();
            String text = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Clearing on each start tag means an empty element, such as an empty
                        // Detail2, stores the empty string and not the text of the previous tag.
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // No row is tracked, so if the reply holds several records each field
                            // ends with the value from the last record containing that tag.
                            // Example: if the first record has Detail1 x and the second has no
                            // Detail1, detail1 is x while the other fields come from the second
                            // record.
                            if (name.equalsIgnoreCase("Category"))
                                category = text;
                            else if (name.equalsIgnoreCase("Description"))
                                description = text;
                            else if (name.equalsIgnoreCase("NeedByDate"))
                                needByDate = text;
                            else if (name.equalsIgnoreCase("SKUName"))
                                skuName = text;
                            else if (name.equalsIgnoreCase("QuantityNeeded"))
                                quantityNeeded = text;
                            else if (name.equalsIgnoreCase("QuantityFinished"))
                                quantityFinished = text;
                            else if (name.equalsIgnoreCase("SupplierLocationName"))
                                supplierLocationName = text;
                            else if (name.equalsIgnoreCase("Status"))
                                status = text;
                            else if (name.equalsIgnoreCase("Reference"))
                                reference = text;
                            else if (name.equalsIgnoreCase("Detail1"))
                                detail1 = text;
                            else if (name.equalsIgnoreCase("Detail2"))
                                detail2 = text;
                            else if (name.equalsIgnoreCase("strMessage"))
                                message = text;
                        } catch (Exception e) {
                            // An error while storing one value is printed and parsing continues
                            // with the next event.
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
