/*
 * Parses a master label reply that carries two result sets. The Table element holds the label's
 * UID and ID, and any number of Table1 elements each become a MasterRecord in
 * masterRecordArrayList. isFirstResultSet is set by the Table start tag and cleared by its end
 * tag, so MasterLabelUID and MasterLabelID are only read inside the header set. Record fields are
 * not guarded by the flag and go to whichever MasterRecord is current.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.models.MasterRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MasterLabelDetailsResponse {

	public String message;
	public String masterLabel; // returns MasterLabelID value
	public String masterLabelUid; // returns MasterLabelUID value
	public ArrayList<MasterRecord> masterRecordArrayList;

	public MasterLabelDetailsResponse(String result) {
		InputStream is = new ByteArrayInputStream(result.getBytes());
		this.masterRecordArrayList = new ArrayList<MasterRecord>();
		this.parse(is);
	}

	public void parse(InputStream is) {
		String tagName = "";
		String text = "";
		MasterRecord record = null;
		// This flag is true only between <Table> and </Table>. equalsIgnoreCase compares whole
		// names, so Table1 never toggles it.
		boolean isFirstResultSet = false;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(is, null);

			int eventType = xpp.getEventType();
			// Record fields met before the first Table1 land in this object, which is never listed
			// because only a Table1 end tag appends.
			record = new MasterRecord();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						if (tagName.equalsIgnoreCase("Table"))
							isFirstResultSet = true;
						else if (tagName.equalsIgnoreCase("Table1"))
							record = new MasterRecord();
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
						// A MasterLabelUID inside Table1 fails the flag check, falls through every
						// later branch without matching, and is ignored.
						if (tagName.equalsIgnoreCase("MasterLabelUID")
								&& isFirstResultSet) {
							masterLabelUid = text;
						} else if (tagName.equalsIgnoreCase("MasterLabelID")
								&& isFirstResultSet) {
							masterLabel = text;
						} else if (tagName.equalsIgnoreCase("Table")) {
							isFirstResultSet = false;
						} else if (tagName.equalsIgnoreCase("MasterLabelRTISID")) {
							record.masterRTIId = text;
						} else if (tagName.equalsIgnoreCase("RTI")) {
							record.rti = text;
						} else if (tagName.equalsIgnoreCase("SKU")) {
							record.sku = text;
						} else if (tagName.equalsIgnoreCase("Description")) {
							record.description = text;
						} else if (tagName.equalsIgnoreCase("SKUID")) {
							record.skuId = text;
						} else if (tagName.equalsIgnoreCase("strMessage")) {
							message = text;
						} else if (tagName.equalsIgnoreCase("Table1"))
							masterRecordArrayList.add(record);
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
