/*
 * Describes a CommissionRTI call with the scanned RTI value, its human-readable text, SKU,
 * quantity, device and location, plus the shared access and logging fields. All of these are
 * optional elements under a CommissionRTI root. It implements Serializable, so an instance can
 * also be handled by Java object serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "CommissionRTI", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class CommissionRTIRequest implements Serializable {
    public static final String ROOT_NAME = "CommissionRTI";

    /**
     * The field is named RTI in capitals, outside the lower-camel pattern of its siblings; code
     * that sets it must use that exact name.
     */
    @Element(name = "strRTI", required = false)
    public String RTI;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "strHumanReadable", required = false)
    public String humanReadable;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    /**
     * Quantity, SKU ID and the other IDs are Strings, so a numeric value like "5" is passed as
     * text without parsing or validation in this class.
     */
    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
