/*
 * Extracts five single values from an XML reply during construction: SKU id, part number, master
 * label UID, master label text and the status message. Each recognised end tag overwrites its
 * field with the text buffered since the last start tag. A repeated tag keeps its last value, and
 * a missing one leaves its field null.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MasterLabelRTISaveResponse {

	public String skuId, partNumber, masterLabelUID, masterLabel, message;

	public MasterLabelRTISaveResponse(String result) {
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
					text = "";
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
						if (tagName.equalsIgnoreCase("SKUID")) {
							skuId = text;
						} else if (tagName.equalsIgnoreCase("PartNumber")) {
							partNumber = text;
						} else if (tagName.equalsIgnoreCase("intMasterLabelUID")) {
							masterLabelUID = text;
						} else if (tagName.equalsIgnoreCase("strMasterLabel")) {
							masterLabel = text;
						} else if (tagName.equalsIgnoreCase("strMessage")) {
							message = text;
						}
					} catch (Exception r) {
						r.printStackTrace();
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException x) {
			// A parse error stops at this catch, and the constructor still returns with the fields
			// read so far set.
			x.printStackTrace();
		} catch (IOException x) {
			x.printStackTrace();
		}
	}

}
