/*
 * Gathers the arguments of a ShipRTINoTrailerScanner call: the scanned RTI and quantity, pickup,
 * source and destination locations, dock door, shipment, carrier, freight and ship-method details,
 * and the user context. Simple XML writes each public String field as an optional child element of
 * the root in the tempuri.org namespace. Because strict is false, reading ignores elements the
 * class does not declare. The class is Serializable, which works because every field is a String.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipRTINoTrailerScannerRequest.ROOT_NAME, strict = false)
public class ShipRTINoTrailerScannerRequest implements Serializable {
    public static final String ROOT_NAME = "ShipRTINoTrailerScanner";

    /**
     * Unlike the other fields, this Java field keeps the element's lng prefix in its name. The
     * value is still text, so a number must be converted before it is assigned.
     */
    @Element(name = "lngQuantity", required = false)
    public String lngQuantity;

    @Element(name = "strRTI", required = false)
    public String rti;

    @Element(name = "lngPickupLocationID", required = false)
    public String pickupLocationID;

    @Element(name = "lngDockDoorID", required = false)
    public String dockDoorId;

    @Element(name = "strDriver", required = false)
    public String driver;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngToLocationID", required = false)
    public String toLocationId;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "lngFreightTermID", required = false)
    public String freightTermId;

    @Element(name = "strTenderNumber", required = false)
    public String tenderNumber;

    @Element(name = "strStopNumber", required = false)
    public String stopNumber;

    @Element(name = "lngShipmentID", required = false)
    public String shipmentId;

    @Element(name = "lngCarrierID", required = false)
    public String carrierId;

    @Element(name = "strTrailer", required = false)
    public String trailer;

    @Element(name = "lngShipMethodID", required = false)
    public String shipMethodId;

    @Element(name = "lngShipmentTypeID", required = false)
    public String shipmentTypeID;

    /**
     * This flag is carried as a String. The framework writes whatever text is stored, so the
     * caller decides how it is represented.
     */
    @Element(name = "bolOverride", required = false)
    public String bolOverride;

    /**
     * The date is also plain text and passes through this class without any formatting.
     */
    @Element(name = "strTransDate", required = false)
    public String transDate;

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
