/*
 * Describes a FlagClear call that names a barcode, flag type, location, SKU, device and quantity
 * alongside the common access fields. Simple XML writes each non-null field as a child of the
 * FlagClear root in the tempuri namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Every field is a String, so the whole object can also travel through Java serialization as well
 * as through Simple XML.
 */
@Root(name = "FlagClear", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class FlagClearRequest implements Serializable {

    public static final String ROOT_NAME = "FlagClear";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strBarcode", required = false)
    public String barcode;

    @Element(name = "lngFlagTypeID", required = false)
    public String flagTypeId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    /**
     * The quantity is text as well, for example "3" becomes <lngQuantity>3</lngQuantity>.
     */
    @Element(name = "lngQuantity", required = false)
    public String quantity;

    /**
     * Uses strUsername with a lowercase n; the case must match what the service reads.
     */
    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strMessage", required = false)
    public String message;
}
