/*
 * Carries the fields of a ShipmentComplete request: the shipment identifier, pro number, weight,
 * route, seal, scan location and device, plus the user context. Simple XML writes each as an
 * optional element in the tempuri.org namespace, leaving out any that are null.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipmentCompleteRequest.ROOT_NAME, strict = false)
public class ShipmentCompleteRequest {
    public static final String ROOT_NAME = "ShipmentComplete";

    @Element(name = "lngShipmentID", required = false)
    public String shipmentID;

    @Element(name = "strProNumber", required = false)
    public String proNumber;

    /**
     * Weight is stored as a String, so any decimal formatting, such as the choice of separator, is
     * fixed by the caller before the value is set.
     */
    @Element(name = "dblWeight", required = false)
    public String weight;

    @Element(name = "strRouteID", required = false)
    public String routeID;

    @Element(name = "strSealNumber", required = false)
    public String sealNumber;

    @Element(name = "lngScanLocationID", required = false)
    public String scanLocationID;

    @Element(name = "lngDeviceID", required = false)
    public String deviceID;

    @Element(name = "strUsername", required = false)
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
