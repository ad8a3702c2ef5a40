/*
 * Reads one SKU's details from an XML reply into nine string fields. The constructor sends the
 * response bytes to parse, which makes a single pass over the pull-parser events, holding the text
 * read since the most recent start tag. When a closing tag's name matches a field, ignoring case,
 * that text is stored as-is with no conversion, so no field assignment here can fail on a bad
 * value. Parser errors are printed, leaving any field not yet reached null.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One SKU's details, read from flat tags. skuImagesPath is the image URL prefix and
 * skuImagePathOnS3 the file part; NewSkuActivity also clears both when the image is removed.
 */
public class SkuDetailResponse {
    /**
     * Each field is null when its tag is absent and "" when the tag is present but empty, so
     * callers can tell the two apart.
     */
    public String partNumber, partDescription, skuCategoryID, skuSubCategoryID, colorID, ownerID,
            skuImagePathOnS3, skuImagesPath, message;

    /**
     * Parsing finishes before the constructor returns; a null response throws NullPointerException
     * instead.
     */
    public SkuDetailResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return the local name, so a tag written with a
            // prefix still matches the plain names below.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, null);
            int eventType = xmlPullParser.getEventType();
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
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
                            if (tagName.equalsIgnoreCase("PartNumber")) {
                                partNumber = value;
                            } else if (tagName.equalsIgnoreCase("PartDescription")) {
                                partDescription = value;
                            } else if (tagName.equalsIgnoreCase("SKUCategoryID")) {
                                // Category and sub-category ids are kept as text; "SKUCategoryID"
                                // and "SKUSubCategoryID" are matched whole, so neither catches the
                                // other.
                                skuCategoryID = value;
                            } else if (tagName.equalsIgnoreCase("SKUSubCategoryID")) {
                                skuSubCategoryID = value;
                            } else if (tagName.equalsIgnoreCase("ColorID")) {
                                colorID = value;
                            } else if (tagName.equalsIgnoreCase("OwnerID")) {
                                ownerID = value;
                            } else if (tagName.equalsIgnoreCase("SKUImagePathOnS3")) {
                                // Example: a reply with SKUImagesPath "img/" and SKUImagePathOnS3
                                // "a.png" sets the two fields separately; nothing here joins them.
                                skuImagePathOnS3 = value;
                            } else if (tagName.equalsIgnoreCase("SKUImagesPath")) {
                                skuImagesPath = value;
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
