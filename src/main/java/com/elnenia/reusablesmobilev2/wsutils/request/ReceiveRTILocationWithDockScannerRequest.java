/*
 * Arguments of the ReceiveRTILocationWithDockScanner call, which Simple XML writes as that root
 * element in the declared namespace. Its fields and element names are the same as those of
 * ReceiveRTILocationWithDockScannerCompleteRequest and only ROOT_NAME differs, so the same values
 * can be sent to either call. Serializable lets the request pass through Java serialization, and
 * that works because every field is a String.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = ReceiveRTILocationWithDockScannerRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ReceiveRTILocationWithDockScannerRequest implements Serializable {
    public static final String ROOT_NAME = "ReceiveRTILocationWithDockScanner";

    /**
     * Simple needs a no-argument constructor to build the object when it reads XML, and this one
     * does no work of its own.
     */
    public ReceiveRTILocationWithDockScannerRequest() {}

    @Element(name = "strRTI", required = false)
    public String rti;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngToLocationID", required = false)
    public String toLocationId;

    /**
     * The quantity travels as text, so a number must be converted to a String before
     * serialization.
     */
    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "strTransDate", required = false)
    public String transDate;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strFlagMessage", required = false)
    public String flagMessage;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "lngDockDoorID", required = false)
    public String dockDoorID;

    @Element(name = "strTrailer", required = false)
    public String trailer;

    @Element(name = "lngCarrierID", required = false)
    public String carrierID;
}
