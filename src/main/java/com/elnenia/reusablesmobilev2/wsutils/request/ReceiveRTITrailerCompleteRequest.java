/*
 * Parameters for the ReceiveRTITrailerComplete call, which Simple XML maps to that element in the
 * declared namespace with one child per non-null field. It has the same fields as
 * ReceiveRTITrailerRequest except strFlagMessage, which this request has no field for.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = ReceiveRTITrailerCompleteRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ReceiveRTITrailerCompleteRequest {
    public static final String ROOT_NAME = "ReceiveRTITrailerComplete";

    @Element(name = "strRTI", required = false)
    public String rti;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    /**
     * Here the trailer is identified by ID, whereas the dock-scanner requests send a strTrailer
     * text value.
     */
    @Element(name = "lngTrailerID", required = false)
    public String trailerId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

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
