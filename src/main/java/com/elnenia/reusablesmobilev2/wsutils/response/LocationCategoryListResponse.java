/*
 * Turns an XML reply into a list of location categories, each a Common holding an id and a name,
 * plus the strMessage status text. Parsing runs inside the constructor, so both public fields are
 * already filled, or partly filled, when construction returns. parse keeps the latest text event
 * in a buffer, and each end tag decides which field receives it.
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

public class LocationCategoryListResponse {

	public String message;
	public ArrayList<Common> commonArrayList;

	public LocationCategoryListResponse(String result) {
		InputStream is = new ByteArrayInputStream(result.getBytes());
		this.commonArrayList = new ArrayList<Common>();
		this.parse(is);
	}

	public void parse(InputStream is) {
		String tagName = "";
		String text = "";
		Common common = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(is, null);

			int eventType = xpp.getEventType();
			// An id or name that arrives before the first Table element is written into this
			// object, so those assignments never hit a null row.
			common = new Common();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = xpp.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						if (tagName.equalsIgnoreCase("Table"))
							common = new Common();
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
						if (tagName.equalsIgnoreCase("LocationCategoryID")) {
							common.id = text;
						} else if (tagName.equalsIgnoreCase("LocationCategory")) {
							common.name = text;
							// A row joins the list only when its LocationCategory tag closes, so a
							// Table without that element never reaches commonArrayList.
							commonArrayList.add(common);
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
			// A malformed document ends the loop here, and rows added before the error stay in the
			// list.
			x.printStackTrace();
		} catch (IOException x) {
			x.printStackTrace();
		}
	}
}
