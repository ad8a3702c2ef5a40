/*
 * Carries the same RTI, quantity, SKU, location, device and user fields as ShipRTIRequest, without
 * the supplier BOL, under a root named ShipRTITransactionOnlyRequest. Simple XML writes each field
 * as an optional element in the tempuri.org namespace. The class is Serializable because all of
 * its fields are Strings.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipRTITransactionOnlyRequest.ROOT_NAME, strict = false)
public class ShipRTITransactionOnlyRequest implements Serializable {
    public static final String ROOT_NAME = "ShipRTITransactionOnlyRequest";

    @Element(name = "strRTI", required = false)
    public String rti;

    /**
     * Quantity is text, so a caller working from a number must convert it before setting this
     * field.
     */
    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngToLocationID", required = false)
    public String toLocationId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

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
