/*
 * Parses an XML reply string into a list of id/name rows plus a status message, all while the
 * object is being constructed. The constructor wraps the string in a stream and passes it to
 * parse. parse walks the pull-parser events: a start tag clears a text buffer, a text event fills
 * it, and an end tag copies the buffer into the field that matches the tag. A Table start tag
 * begins a fresh Common, and each TimeSpent end tag appends the current Common to commonArrayList.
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

public class GetTimeSpentResponse {

	public String message;
	public ArrayList<Common> commonArrayList;

	public GetTimeSpentResponse(String result) {
		// getBytes encodes with the platform default charset, and a null result throws
		// NullPointerException here before parse runs.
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
			common = new Common();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = xpp.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {

						// Tag names are compared case-insensitively, and because the factory is
						// namespace aware they are compared without any prefix.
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
						if (tagName.equalsIgnoreCase("TimeSpentID"))

							common.id = text;

						else if (tagName.equalsIgnoreCase("TimeSpent")) {

							common.name = text;

							commonArrayList.add(common);
						}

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
