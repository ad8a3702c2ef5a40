/*
 * Carries a shipment identifier and the user context for a ShipmentTrailerInfo request as optional
 * Simple XML elements in the tempuri.org namespace. Reading is lenient because strict is false.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipmentTrailerInfoRequest.ROOT_NAME, strict = false)
public class ShipmentTrailerInfoRequest {
    public static final String ROOT_NAME = "ShipmentTrailerInfo";

    /**
     * ShipmentTrailerInfoCreateShipmentOptionRequest sends the shipment identifier under this same
     * element name.
     */
    @Element(name = "lngShipmentID", required = false)
    public String shipmentId;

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
