/*
 * Describes a FlagWithNS call that flags an item by barcode, flag type, location, SKU, device and
 * quantity, together with the common access fields. Simple XML writes each non-null field as an
 * optional child of the FlagWithNS root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Its element names are the same as in the FlagClear request; only the root name differs, so the
 * same values can fill either object field by field.
 */
@Root(name = "FlagWithNS", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class FlagRequest implements Serializable {

    public static final String ROOT_NAME = "FlagWithNS";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strBarcode", required = false)
    public String barcode;

    /**
     * The Java name here ends in ID while FlagClearRequest uses Id, but both map to the element
     * lngFlagTypeID.
     */
    @Element(name = "lngFlagTypeID", required = false)
    public String flagTypeID;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strMessage", required = false)
    public String message;
}
