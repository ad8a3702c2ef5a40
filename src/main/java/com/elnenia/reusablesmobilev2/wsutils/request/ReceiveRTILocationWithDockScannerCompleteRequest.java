/*
 * Arguments of the ReceiveRTILocationWithDockScannerComplete call. Simple XML turns the object
 * into that root element in the declared namespace and writes one child per non-null field; it
 * omits the rest because every element is optional. The class also implements Serializable, so the
 * whole request can go through Java serialization, and because all of its fields are Strings they
 * serialize as they are.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = ReceiveRTILocationWithDockScannerCompleteRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ReceiveRTILocationWithDockScannerCompleteRequest implements Serializable {
    public static final String ROOT_NAME = "ReceiveRTILocationWithDockScannerComplete";

    /**
     * Simple creates instances through a no-argument constructor when it reads XML, and this
     * constructor adds nothing to the default one.
     */
    public ReceiveRTILocationWithDockScannerCompleteRequest() {}

    @Element(name = "strRTI", required = false)
    public String rti;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngToLocationID", required = false)
    public String toLocationId;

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

    /**
     * The dock door, trailer and carrier elements are what this request adds over the field set of
     * ReceiveRTIRequest.
     */
    @Element(name = "lngDockDoorID", required = false)
    public String dockDoorID;

    @Element(name = "strTrailer", required = false)
    public String trailer;

    @Element(name = "lngCarrierID", required = false)
    public String carrierID;
}
