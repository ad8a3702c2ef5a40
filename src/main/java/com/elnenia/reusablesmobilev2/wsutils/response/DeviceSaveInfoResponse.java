/*
 * Parses a flat XML reply describing a device's settings into public fields: text values for ids
 * and names, and on/off flags for the permission and behaviour switches. The constructor streams
 * the string into parse, which keeps the text of the latest element and, on each end tag, assigns
 * it to the field that tag names. There is no row grouping, so nesting is ignored. If a tag
 * repeats, its last value wins, and any tag that never appears leaves its field at false or null.
 */
package com.elnenia.reusablesmobilev2.wsutils.response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DeviceSaveInfoResponse {

    /**
     * Permission flags; each stays false unless its tag holds the text true in any letter case.
     */
    public boolean canCommission, checkStatus, canShip, canReceive, canFlag, canAuditRTI, canComplianceRTI, canComplianceContainer, canAssociateRTI, canServiceRTI, canFlagClear,
            canChangeRTI, canChangeSKU, canDockDoor, isAdmin, hideFlagType;
    /**
     * Text values copied verbatim from their tags; null when the tag is absent, "" when it is
     * empty.
     */
    public String message, locationId, deviceId, locationName, userId;
    /**
     * offlineMode and isDriver are parsed by the not-"0" rule, the other two with
     * Boolean.parseBoolean.
     */
    public boolean offlineMode, hideHumanReadable, isDriver, checkStatusAfterReceive;
    public boolean receiveBlankLocation, shipASN, receiveByLocation, shipAgainstShipment, receiveByTrailer, shipToLocation, isMasterLabel, isInventoryMovement,
            canScrapRTI, hideNS, shipByTrailer, doNotPromptNSQuantity, nonSerialDefault, receiveWithDock;
    /**
     * Kept as the raw text of the ShipMethod tag, not converted.
     */
    public String shipMethod;

    public DeviceSaveInfoResponse(String strResponse) {
        InputStream stream = new ByteArrayInputStream(strResponse.getBytes());
        parse(stream);
    }

    /**
     * Can be called again on another stream; it overwrites only the fields whose tags appear in
     * the new document.
     */
    public void parse(InputStream data) {
        try {
            //Create Xml pull parser
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return the local part, so prefixed tags still
            // match the plain names below.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            //Received XML as inputstream
            xpp.setInput(data, null);
            int eventType = xpp.getEventType();
            String tagValue = "";
            // The loop asks the parser for one event at a time and stops at END_DOCUMENT;
            // START_DOCUMENT and other event kinds pass through the switch untouched.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Resetting here means an empty element assigns "" instead of the
                        // preceding element's text; for a flag, parseBoolean("") gives false.
                        tagValue = "";
                        break;
                    case XmlPullParser.TEXT:
                        try {
                            // Only the most recent text is kept, so each field receives the text
                            // of the element whose end tag follows it.
                            tagValue = xpp.getText();
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            // Tags are compared case-insensitively and the first match in the
                            // chain wins; unlisted tags are skipped. Most flags use
                            // Boolean.parseBoolean, which yields true only for the text true in
                            // any case and does not trim, so "TRUE" gives true but "1" or " true"
                            // give false. IsDriver and OfflineMode instead count anything but "0"
                            // as true: "1" and "true" give true, "0" gives false, and an empty
                            // element gives true. Some tags feed differently named fields:
                            // IsDockDoor sets canDockDoor and ScrapRTI sets canScrapRTI.
                            if (name.equalsIgnoreCase("LocationID"))
                                locationId = tagValue;
                            else if (name.equalsIgnoreCase("DeviceID"))
                                deviceId = tagValue;
                            else if (name.equalsIgnoreCase("CanCommission"))
                                canCommission = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CheckStatus"))
                                checkStatus = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanShip"))
                                canShip = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanReceive"))
                                canReceive = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanFlag"))
                                canFlag = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanAuditRTI"))
                                canAuditRTI = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanComplianceRTI"))
                                canComplianceRTI = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanComplianceContainer"))
                                canComplianceContainer = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanAssociateRTI"))
                                canAssociateRTI = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanServiceRTI"))
                                canServiceRTI = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanChangeRTI"))
                                canChangeRTI = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("canChangeSKU"))
                                canChangeSKU = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("HideHumanReadable"))
                                hideHumanReadable = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("LocationName"))
                                locationName = tagValue;
                            else if (name.equalsIgnoreCase("IsDriver"))
                                isDriver = !tagValue.equalsIgnoreCase("0");
                            else if (name.equalsIgnoreCase("HideFlagType"))
                                hideFlagType = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ReceiveBlankLocation"))
                                receiveBlankLocation = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ReceiveByLocation"))
                                receiveByLocation = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ReceiveByTrailer"))
                                receiveByTrailer = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ShipASN"))
                                shipASN = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ShipMethod"))
                                shipMethod = tagValue;
                            else if (name.equalsIgnoreCase("ShipAgainstShipment"))
                                shipAgainstShipment = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("CanFlagClear"))
                                canFlagClear = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("IsAdmin"))
                                isAdmin = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("IsDockDoor"))
                                canDockDoor = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("UserID"))
                                userId = tagValue;
                            else if (name.equalsIgnoreCase("OfflineMode"))
                                offlineMode = !tagValue.equalsIgnoreCase("0");
                            else if (name.equalsIgnoreCase("CheckStatusAfterReceive"))
                                checkStatusAfterReceive = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ShipToLocation"))
                                shipToLocation = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("IsMasterLabel"))
                                isMasterLabel = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("IsInventoryMovement"))
                                isInventoryMovement = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ScrapRTI"))
                                canScrapRTI = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("HideNS"))
                                hideNS = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ShipByTrailer"))
                                shipByTrailer = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("DoNotPromptNSQuantity"))
                                doNotPromptNSQuantity = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("NonSerialDefault"))
                                nonSerialDefault = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("ReceiveWithDock"))
                                receiveWithDock = Boolean.parseBoolean(tagValue);
                            else if (name.equalsIgnoreCase("strMessage"))
                                message = tagValue;
                        } catch (Exception e) {
                            // An exception on one tag is printed and the walk continues with the
                            // next event.
                            e.printStackTrace();
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML stops parsing here; fields set before the error keep their values and
            // the rest keep their defaults.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
