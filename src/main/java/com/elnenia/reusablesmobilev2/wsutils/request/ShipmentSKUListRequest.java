/*
 * Carries a shipment identifier and the user context for a ShipmentSKUList request, written by
 * Simple XML as optional elements in the tempuri.org namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipmentSKUListRequest.ROOT_NAME, strict = false)
public class ShipmentSKUListRequest {
    public static final String ROOT_NAME = "ShipmentSKUList";

    /**
     * This is the only request-specific field. The others are the credential and context elements
     * that the sibling requests also carry.
     */
    @Element(name = "lngShipmentID", required = false)
    public String shipmentID;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;
}
