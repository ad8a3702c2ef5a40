/*
 * Carries the arguments of a ShipRTI call as optional String elements in the tempuri.org
 * namespace, serialized by Simple XML. The root element is named ShipASN rather than after the
 * class, because @Root takes its name from ROOT_NAME. Instances are Java-Serializable since every
 * field is a String.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipRTIRequest.ROOT_NAME, strict = false)
public class ShipRTIRequest implements Serializable {
    public static final String ROOT_NAME = "ShipASN";

    @Element(name = "strRTI", required = false)
    public String rti;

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

    /**
     * Among the requests shown, only this one carries a supplier BOL element. Like the rest, it is
     * optional.
     */
    @Element(name = "strSupplierBOL", required = false)
    public String supplierBOL;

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
