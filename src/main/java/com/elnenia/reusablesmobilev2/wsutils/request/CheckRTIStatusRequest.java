/*
 * Sends a barcode and device ID for a CheckStatus call, with the common access and logging
 * elements, using Simple XML to write them under a CheckStatus root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "CheckStatus", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class CheckRTIStatusRequest implements Serializable {
    public static final String ROOT_NAME = "CheckStatus";

    /**
     * The field is deviceID, with a capital ID unlike deviceId elsewhere, so Java code setting it
     * must use this spelling.
     */
    @Element(name = "lngDeviceID", required = false)
    public String deviceID;

    @Element(name = "strBarcode", required = false)
    public String barcode;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
