/*
 * Parses a paged list of locations from an XML reply. Each Table element becomes one Location in
 * locationArrayList, and separate elements carry the total record count and a status message. A
 * row is appended only when its Table end tag arrives, so every field inside the row is already
 * set by then. Tag matching is case-insensitive and ignores namespace prefixes.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.Location;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LocationGridResponse {

	/**
	 * Stays 0 when intTotalRecCount is absent or cannot be parsed.
	 */
	public int totalRows;
	public String message;
	public ArrayList<Location> locationArrayList;

	public LocationGridResponse(String result) {
		InputStream is = new ByteArrayInputStream(result.getBytes());
		this.locationArrayList = new ArrayList<Location>();
		this.parse(is);
	}

	public void parse(InputStream is) {
		String tagName = "";
		String text = "";
		Location location = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(is, null);

			int eventType = xpp.getEventType();
			// Values read before the first Table go into this object, which is replaced at the
			// first Table start and so is never listed.
			location = new Location();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						// Each Table start creates a new object, so rows never share fields even
						// though the same local variable is reused.
						if (tagName.equalsIgnoreCase("Table"))
							location = new Location();
						text = "";
					} catch (Exception r) {
						r.printStackTrace();
					}
					break;
				case XmlPullParser.TEXT:
					try {
						text = xpp.getText();
					} catch (Exception r) {
						r.printStackTrace();
					}
					break;

				case XmlPullParser.END_TAG:
					try {
						if (tagName.equalsIgnoreCase("LocationID")) {
							location.locationId = text;
						} else if (tagName.equalsIgnoreCase("LocationName")) {
							location.locationName = text;
						} else if (tagName.equalsIgnoreCase("AddressLine1")) {
							location.addressLine1 = text;
						} else if (tagName.equalsIgnoreCase("AddressLine2")) {
							location.addressLine2 = text;
						} else if (tagName.equalsIgnoreCase("City")) {
							location.city = text;
						} else if (tagName.equalsIgnoreCase("ZipCode")) {
							location.zipcode = text;
						} else if (tagName.equalsIgnoreCase("State")) {
							location.state = text;
						} else if (tagName.equalsIgnoreCase("Country")) {
							location.countery = text;
						} else if (tagName.equalsIgnoreCase("Table"))
							locationArrayList.add(location);
						else if (tagName.equalsIgnoreCase("intTotalRecCount"))
							totalRows = Integer.parseInt(text);
						else if (tagName.equalsIgnoreCase("strMessage"))
							message = text;
					} catch (Exception r) {
						r.printStackTrace();
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException x) {
			x.printStackTrace();
		} catch (IOException x) {
			x.printStackTrace();
		}
	}
}
