/*
 * Carries a shipment identifier, source and destination locations, and the user context for a
 * ShipmentTrailerInfoCreateShipmentOption request. Simple XML writes each as an optional String
 * element in the tempuri.org namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipmentTrailerInfoCreateShipmentOptionRequest.ROOT_NAME, strict = false)
public class ShipmentTrailerInfoCreateShipmentOptionRequest {
    public static final String ROOT_NAME = "ShipmentTrailerInfoCreateShipmentOption";

    @Element(name = "lngShipmentID", required = false)
    public String shipmentId;

    /**
     * Location identifiers are text. A null identifier is left out of the XML rather than sent as
     * an empty element.
     */
    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngToLocationID", required = false)
    public String toLocationId;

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
