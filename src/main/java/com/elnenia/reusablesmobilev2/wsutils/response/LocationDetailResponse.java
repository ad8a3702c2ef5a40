/*
 * Reads one location's details from an XML reply into flat public String fields, parsing inside
 * the constructor. parse has no notion of rows: each recognised end tag overwrites its field with
 * the buffered text. If the reply carries several records, each field ends up holding the last
 * value seen for its tag. A tag that never appears leaves its field at its initial value.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LocationDetailResponse {

	/**
	 * Only addressLine2 starts as the empty string; every other field in this declaration starts
	 * null until its tag is read.
	 */
	public String locationId, locationName, addressLine1, addressLine2 = "",
			city, stateId, zipCode, stateName, counterId, countryName,
			categoryName, categoryId, locationShortName, locationCode,
			companyId, companyName, companyShortName, companyCode, phoneNumber,
			xCoordinate, yCoordinate, regionId, regionName, email, notes,
			colorCode, isActive, privateNotes, message;

	public LocationDetailResponse(String result) {
		// getBytes uses the platform default charset and throws NullPointerException for a null
		// result. The parser reads the bytes back and works out the encoding itself, because
		// setInput is given a null encoding.
		InputStream is = new ByteArrayInputStream(result.getBytes());
		this.parse(is);
	}

	public void parse(InputStream is) {
		String tagName = "";
		String text = "";
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(is, null);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// For text events the parser reports no name, but only the tag branches below read
				// tagName.
				tagName = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Clearing the buffer at every start tag makes an empty element such as
					// <City/> store "" rather than the text of an earlier element.
					text = "";
					break;
				case XmlPullParser.TEXT:
					try {
						// Whitespace between elements also arrives here, but the next start tag
						// clears it again.
						text = xpp.getText();
					} catch (Exception r) {
						r.printStackTrace();
					}
					break;
				case XmlPullParser.END_TAG:
					try {
						if (tagName.equalsIgnoreCase("LocationID")) {
							locationId = text;
						} else if (tagName.equalsIgnoreCase("LocationName")) {
							locationName = text;
						} else if (tagName.equalsIgnoreCase("AddressLine1")) {
							addressLine1 = text;
						} else if (tagName.equalsIgnoreCase("AddressLine2")) {
							addressLine2 = text;
						} else if (tagName.equalsIgnoreCase("City")) {
							city = text;
						} else if (tagName.equalsIgnoreCase("StateID")) {
							stateId = text;
						} else if (tagName.equalsIgnoreCase("StateName")) {
							stateName = text;
						} else if (tagName.equalsIgnoreCase("ZipCode")) {
							zipCode = text;
						} else if (tagName.equalsIgnoreCase("CountryID")) {
							// The CountryID value is stored in counterId.
							counterId = text;
						} else if (tagName.equalsIgnoreCase("CountryName")) {
							countryName = text;
						} else if (tagName.equalsIgnoreCase("LocationCategory")) {
							// LocationCategory maps to categoryName, while LocationCategoryID maps
							// to categoryId.
							categoryName = text;
						} else if (tagName.equalsIgnoreCase("LocationCategoryID")) {
							categoryId = text;
						} else if (tagName.equalsIgnoreCase("LocationShortName")) {
							locationShortName = text;
						} else if (tagName.equalsIgnoreCase("LocationCode")) {
							locationCode = text;
						} else if (tagName.equalsIgnoreCase("CompanyID")) {
							companyId = text;
						} else if (tagName.equalsIgnoreCase("CompanyName")) {
							companyName = text;
						} else if (tagName.equalsIgnoreCase("CompanyShortName")) {
							companyShortName = text;
						} else if (tagName.equalsIgnoreCase("CompanyCode")) {
							companyCode = text;
						} else if (tagName.equalsIgnoreCase("PhoneNumber")) {
							phoneNumber = text;
						} else if (tagName.equalsIgnoreCase("XCoordinate")) {
							xCoordinate = text;
						} else if (tagName.equalsIgnoreCase("YCoordinate")) {
							yCoordinate = text;
						} else if (tagName.equalsIgnoreCase("RegionID")) {
							regionId = text;
						} else if (tagName.equalsIgnoreCase("RegionName")) {
							regionName = text;
						} else if (tagName.equalsIgnoreCase("Email")) {
							email = text;
						} else if (tagName.equalsIgnoreCase("Notes")) {
							notes = text;
						} else if (tagName.equalsIgnoreCase("ColorCode")) {
							colorCode = text;
						} else if (tagName.equalsIgnoreCase("IsActive")) {
							isActive = text;
						} else if (tagName.equalsIgnoreCase("PrivateNotes")) {
							privateNotes = text;
						} else if (tagName.equalsIgnoreCase("strMessage"))
							message = text;
					} catch (Exception r) {
						r.printStackTrace();
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException x) {
			// A malformed document stops parsing here, leaving the fields read so far set and the
			// rest at their defaults.
			x.printStackTrace();
		} catch (IOException x) {
			x.printStackTrace();
		}
	}
}
