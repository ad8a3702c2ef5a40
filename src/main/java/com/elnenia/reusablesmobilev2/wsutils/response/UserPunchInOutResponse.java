package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the UserTodayPunchInOut and UserPunchInOut replies. Each Table row is one punch with
 * InOut ("1" in, "0" out) and RecordDate. A repeated tag keeps the last value, so with several
 * rows inOut and recordDate describe the last punch. Both stay null when no row comes back.
 */
public class UserPunchInOutResponse {

	public String message;
	public String inOut;
	public String recordDate;

	public UserPunchInOutResponse(String result) {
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
				tagName = xpp.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						// Reset so an empty element yields "" rather than the previous element's
						// text.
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
						if (tagName.equalsIgnoreCase("InOut"))

							inOut = text;

						else if (tagName.equalsIgnoreCase("RecordDate"))

							recordDate = text;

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
