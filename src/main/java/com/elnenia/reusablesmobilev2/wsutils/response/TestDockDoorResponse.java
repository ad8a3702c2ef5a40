/*
 * Turns an XML web-service reply about a dock door test into public string fields. The constructor
 * wraps the reply string in a byte stream and hands it to parse, which walks pull-parser events. A
 * start tag clears the buffered text, a text event stores it, and a closing tag copies it into the
 * field whose tag name matches, ignoring case. Header fields are taken wherever their tags appear.
 * Per-session figures are kept only from the Table1 block whose Session equals the LastSessionID
 * read earlier, which two flags track across the loop.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import com.elnenia.reusablesmobilev2.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TestDockDoorResponse {
    /**
     * Every field stays null until a matching closing tag is seen, and an empty element stores the
     * empty string. Values are raw text, so counts, percentages and flags such as isLocked and
     * isComplete are not converted to numbers or booleans.
     */
    public String testId, testName, deviceId, dockDoor, notes, sessionStarted, lastSessionId, isLocked, modifiedBy, modifiedDate, userFullName, userEmail, userPhoneNumber, creationDate, createdBy, createdUserFullName, createdUserEmail, createdUserPhoneNumber, masterRTICount, masterGroupCount, session, sessionCount, sessionPercentage, totalCountRTI, uniqueCountGroup, totalAccuracy, uniqueAccuracy, isComplete, message;

    public TestDockDoorResponse(String xmlResponse) {
        // getBytes encodes with the platform default charset, and a null reply throws here in the
        // constructor before parse runs.
        InputStream stream = new ByteArrayInputStream(xmlResponse.getBytes());
        parse(stream);
    }

    /*This method handles the getting teh record from webservice response*/

    public void parse(InputStream response) {
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xpp = xmlPullParserFactory.newPullParser();
            xpp.setInput(response, null);
            int eventType = xpp.getEventType();
            // Because every start tag resets this, an element with no content yields the empty
            // string rather than the previous element's text.
            String text = "";
            // isTable turns true at the first Table1 start and is never cleared, so Session tags
            // that close before any Table1 are ignored. isTable1 marks that the current Table1 row
            // belongs to the last session and gates every per-session field.
            boolean isTable = false;
            boolean isTable1 = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (name.equalsIgnoreCase("Table1")) {
                            try {
                                Log.e("Table1 start");
                                isTable = true;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        // Whitespace between a child's closing tag and its parent's closing tag
                        // also lands here, so only leaf elements give meaningful text.
                        text = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // A later tag with the same name overwrites the earlier value.
                            if (name.equalsIgnoreCase("TestID"))
                                testId = text;
                            else if (name.equalsIgnoreCase("TestName"))
                                testName = text;
                            else if (name.equalsIgnoreCase("DeviceID"))
                                deviceId = text;
                            else if (name.equalsIgnoreCase("DockDoor"))
                                dockDoor = text;
                            else if (name.equalsIgnoreCase("Notes"))
                                notes = text;
                            else if (name.equalsIgnoreCase("SessionStarted"))
                                sessionStarted = text;
                            else if (name.equalsIgnoreCase("LastSessionID")) {
                                // LastSessionID must close before the Table1 rows, because the
                                // Session check compares against it; if it came later, no row
                                // would match and the session figures would stay null.
                                lastSessionId = text;
                                Log.e("LastSessionID", text);
                            } else if (name.equalsIgnoreCase("IsLocked"))
                                isLocked = text;
                            else if (name.equalsIgnoreCase("ModifiedBy"))
                                modifiedBy = text;
                            else if (name.equalsIgnoreCase("ModifiedDate"))
                                modifiedDate = text;
                            else if (name.equalsIgnoreCase("UserFullName"))
                                userFullName = text;
                            else if (name.equalsIgnoreCase("UserEmail"))
                                userEmail = text;
                            else if (name.equalsIgnoreCase("UserPhoneNumber"))
                                userPhoneNumber = text;
                            else if (name.equalsIgnoreCase("CreationDate"))
                                creationDate = text;
                            else if (name.equalsIgnoreCase("CreatedBy"))
                                createdBy = text;
                            else if (name.equalsIgnoreCase("CreatedUserFullName"))
                                createdUserFullName = text;
                            else if (name.equalsIgnoreCase("CreatedUserEmail"))
                                createdUserEmail = text;
                            else if (name.equalsIgnoreCase("CreatedUserPhoneNumber"))
                                createdUserPhoneNumber = text;
                            else if (name.equalsIgnoreCase("MasterRTICount"))
                                masterRTICount = text;
                            else if (name.equalsIgnoreCase("MasterGroupCount"))
                                masterGroupCount = text;
                            else if (name.equalsIgnoreCase("Session") && isTable) {
                                // Example: with LastSessionID 3 and Table1 rows whose Session is 2
                                // then 3, the row for 2 leaves isTable1 false so its counts are
                                // skipped. The row for 3 sets it, so the SessionCount, TotalCount
                                // and other tags that follow in that row are stored. If
                                // lastSessionId is null, equals returns false and nothing is kept.
                                if (text.equals(lastSessionId)) {
                                    session = text;
                                    Log.e("session", text);
                                    isTable1 = true;
                                }
                            } else if (name.equalsIgnoreCase("SessionCount") && isTable1) {
                                sessionCount = text;
                                Log.e("sessionCount", text);
                            } else if (name.equalsIgnoreCase("SessionPercentage") && isTable1) {
                                sessionPercentage = text;
                                Log.e("SessionPercentage", text);
                            } else if (name.equalsIgnoreCase("TotalCount") && isTable1) {
                                totalCountRTI = text;
                                Log.e("TotalCount", text);
                            } else if (name.equalsIgnoreCase("TotalAccuracy") && isTable1) {
                                totalAccuracy = text;
                                Log.e("TotalCount", totalCountRTI);
                            } else if (name.equalsIgnoreCase("UniqueCount") && isTable1) {
                                uniqueCountGroup = text;
                                Log.e("TotalCount", totalCountRTI);
                            } else if (name.equalsIgnoreCase("UniqueAccuracy") && isTable1) {
                                uniqueAccuracy = text;
                                Log.e("UniqueAccuracy", text);
                            } else if (name.equalsIgnoreCase("IsComplete") && isTable1) {
                                isComplete = text;
                                Log.e("IsComplete", text);
                            } else if (name.equalsIgnoreCase("Table1") && isTable1) {
                                Log.e("Table1 end");
                                isTable1 = false;
                            } else if (name.equalsIgnoreCase("strMessage")) {
                                message = text;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
