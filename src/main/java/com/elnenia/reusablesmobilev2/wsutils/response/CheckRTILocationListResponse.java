/*
 * Reads an XML reply listing locations into AuthorizedLocation objects, a total record count and a
 * message. The constructor converts the string to a byte stream and calls parse, which goes
 * through the pull-parser events in document order. Each Table start replaces the working object,
 * the closing tags of its child elements copy their text onto it, and the Table end adds it to
 * authorizedLocationArrayList. Tag names are matched without regard to case or nesting depth, so a
 * matching element anywhere in the reply updates whichever object is current.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.AuthorizedLocation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CheckRTILocationListResponse {
    /**
     * Stays 0 unless an intTotalRecCount element holds a parsable integer; it is read from the
     * reply and is not computed from the size of the list.
     */
    public int totalCount = 0;
    public ArrayList<AuthorizedLocation> authorizedLocationArrayList;
    public String message;

    public CheckRTILocationListResponse(String response) {
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        authorizedLocationArrayList = new ArrayList<>();
        parse(inputStream);
    }

    public void parse(InputStream inputStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name, so a prefixed tag such
            // as x:Table still compares equal to Table.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            // A null encoding tells the parser to work out the encoding from the bytes themselves.
            xmlPullParser.setInput(inputStream, null);
            int eventTye = xmlPullParser.getEventType();
            // Gives child tags that close before any Table start an object to write into; that
            // object reaches the list only if a Table end follows.
            AuthorizedLocation authorizedLocation = new AuthorizedLocation();
            String value = "";
            while (eventTye != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, but it is only dereferenced in the start and
                // end tag branches, where a name always exists.
                String tagName = xmlPullParser.getName();

                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        try {
                            if (tagName.equalsIgnoreCase("Table")) {
                                authorizedLocation = new AuthorizedLocation();
                            }
                            value = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
                            if (tagName.equalsIgnoreCase("ContractRevenueServiceID")) {
                                authorizedLocation.contractRevenueServiceId = value;
                            } else if (tagName.equalsIgnoreCase("LocationID")) {
                                authorizedLocation.locationId = value;
                            } else if (tagName.equalsIgnoreCase("LocationName")) {
                                authorizedLocation.locationName = value;
                            } else if (tagName.equalsIgnoreCase("LocationAddress")) {
                                authorizedLocation.locationAddress = value;
                            } else if (tagName.equalsIgnoreCase("City")) {
                                authorizedLocation.city = value;
                            } else if (tagName.equalsIgnoreCase("StateName")) {
                                authorizedLocation.stateName = value;
                            } else if (tagName.equalsIgnoreCase("ZipCode")) {
                                authorizedLocation.zipCode = value;
                            } else if (tagName.equalsIgnoreCase("CountryName")) {
                                authorizedLocation.countryName = value;
                            } else if (tagName.equalsIgnoreCase("DefaultWarehouse")) {
                                authorizedLocation.defaultWarehouse = value;
                            } else if (tagName.equalsIgnoreCase("Table")) {
                                // Fields are assigned as their tags close, so when the Table
                                // closes the object already holds every child value seen inside
                                // it; a child that never appears leaves its field null.
                                authorizedLocationArrayList.add(authorizedLocation);
                            } else if (tagName.equalsIgnoreCase("intTotalRecCount")) {
                                // For example "25" gives 25, while "" or "abc" throws
                                // NumberFormatException, which the catch below prints, leaving
                                // totalCount at its earlier value and letting the loop go on.
                                totalCount = Integer.parseInt(value);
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

                eventTye = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed document ends the loop here; the list and fields keep what was read
            // before the error, so callers get a partial result instead of an exception.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
