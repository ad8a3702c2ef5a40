/*
 * Parameters for the ReceiveRTITrailer call. Simple XML serializes the object as a
 * ReceiveRTITrailer element in the declared namespace and leaves out any field that is null. Its
 * field set is that of ReceiveRTITrailerCompleteRequest plus strFlagMessage.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = ReceiveRTITrailerRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ReceiveRTITrailerRequest {
    public static final String ROOT_NAME = "ReceiveRTITrailer";

    @Element(name = "strRTI", required = false)
    public String rti;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngTrailerID", required = false)
    public String trailerId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    /**
     * Among the two trailer requests, only this one has this element. If the field is left null,
     * the element is not written at all, which required=false permits.
     */
    @Element(name = "strFlagMessage", required = false)
    public String flagMessage;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
