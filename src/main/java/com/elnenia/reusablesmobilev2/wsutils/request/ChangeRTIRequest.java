/*
 * Describes a ChangeRTI call that pairs an old and a new barcode with device and location. It is
 * serialized by Simple XML under a ChangeRTI root and can also go through Java serialization. All
 * elements are optional, so a request missing either barcode is still written, just without that
 * element.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ChangeRTI", strict = false)
@Namespace(reference="http://tempuri.org/")
public class ChangeRTIRequest implements Serializable {
    public static final String ROOT_NAME = "ChangeRTI";

    /**
     * Both barcodes are plain text; this class does not compare them or reject equal values.
     */
    @Element(name = "strOldBarcode", required = false)
    public String oldBarcode;

    @Element(name = "strNewBarcode", required = false)
    public String newBarcode;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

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
