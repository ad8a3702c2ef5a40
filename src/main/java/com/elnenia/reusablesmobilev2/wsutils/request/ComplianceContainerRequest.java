/*
 * Carries a ComplianceContainer call with device, location, barcode and an HU value, plus shared
 * access and logging fields, written by Simple XML as optional elements. Being Serializable, it
 * can also pass through standard Java serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ComplianceContainer", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ComplianceContainerRequest implements Serializable {
    public static final String ROOT_NAME = "ComplianceContainer";

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    /**
     * strHU and strBarcode are separate elements; this class sends both as given and does not
     * require either one to be set.
     */
    @Element(name = "strHU", required = false)
    public String hu;

    @Element(name = "strBarcode", required = false)
    public String barcode;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
