/*
 * Turns an XML response string into a list of SKU rows and a message, with all the work done from
 * the constructor. The constructor wraps the string in a byte stream and hands it to parse, which
 * walks the pull-parser events once. Start tags clear the text buffer, text events fill it, and
 * end tags copy it into the current row, append the row or set the message. Errors are printed,
 * never thrown, so the fields keep whatever was read.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.SKU;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Serialized SKUs, one SKU per Table from SKUID, PartNumber and PartDescription, plus strMessage.
 */
public class SKUListSerializedDescriptionResponse {
    /**
     * Null unless a strMessage element closes; if several close, the last one wins.
     */
    public String message;
    public ArrayList<SKU> skuArrayList;

    public SKUListSerializedDescriptionResponse(String response) {
        // A null response throws NullPointerException here, and getBytes encodes with the platform
        // default charset.
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        // Created before parsing, so the list is empty rather than null when no Table appears or
        // parsing fails.
        skuArrayList = new ArrayList<>();
        parse(inputStream);
    }

    /**
     * Appends without clearing the list, so a second call adds its rows after those from the
     * constructor.
     */
    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            // A null encoding lets the parser work out the encoding from the XML declaration or
            // the bytes.
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            // A new row is started at each Table and added when that Table closes. Values seen
            // before the first Table go into an object that is never added.
            SKU sku = new SKU();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Null for text and document events; only the tag branches dereference it.
                String tagName = xmlPullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (tagName.equalsIgnoreCase("Table")) {
                                sku = new SKU();
                            }
                            // Reset on every start tag so an empty element gives "".
                            value = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        try {
                            // Stored untrimmed, so "<SKUID> 12 </SKUID>" yields " 12".
                            value = xmlPullParser.getText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // A tag repeated inside one Table overwrites its earlier value.
                            if (tagName.equalsIgnoreCase("SKUID")) {
                                sku.skuId = value;
                            } else if (tagName.equalsIgnoreCase("PartNumber")) {
                                sku.partNumber = value;
                            } else if (tagName.equalsIgnoreCase("PartDescription")) {
                                sku.partDescription = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                skuArrayList.add(sku);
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

                // next reports only tags, text and document start and end, so comments never reach
                // the switch.
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML stops the loop. Rows added so far remain in the list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
