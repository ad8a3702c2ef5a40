/*
 * Carries the location filters and user context for a ShipmentOpenList request, written by Simple
 * XML as optional elements in the tempuri.org namespace. Because strict is false, reading skips
 * undeclared elements.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipmentOpenListRequest.ROOT_NAME, strict = false)
public class ShipmentOpenListRequest {
    public static final String ROOT_NAME = "ShipmentOpenList";

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    /**
     * Paired with the location identifier above. Either may be left null, and its element is then
     * not written.
     */
    @Element(name = "lngShipToLocationID", required = false)
    public String shipToLocationID;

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
