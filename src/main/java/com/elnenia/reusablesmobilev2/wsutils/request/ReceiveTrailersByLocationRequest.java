/*
 * Request for ReceiveTrailersByLocation, which Simple XML serializes into that element in the
 * declared namespace. It carries the location plus the common access, module, page, message and
 * user fields.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = ReceiveTrailersByLocationRequest.ROOT_NAME, strict=false)
@Namespace(reference = "http://tempuri.org/")
public class ReceiveTrailersByLocationRequest {
    public static final String ROOT_NAME = "ReceiveTrailersByLocation";

    /**
     * The location is sent as intLocationID, whereas most other requests here name it
     * lngLocationID.
     */
    @Element(name = "intLocationID", required = false)
    public String locationId;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strUserName", required = false)
    public String userName;
}
