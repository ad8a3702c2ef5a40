/*
 * Arguments of the call whose root element is ReceiveRTILocationScanner rather than a name
 * matching the class. Simple XML writes each non-null field as a child element in the declared
 * namespace, and the class is Serializable with only String fields.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = ReceiveRTIRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ReceiveRTIRequest implements Serializable {
    public static final String ROOT_NAME = "ReceiveRTILocationScanner";

    /**
     * Simple uses this no-argument constructor to create the object when it reads XML.
     */
    public ReceiveRTIRequest() {}

    /**
     * This field is named RTI in upper case, unlike the rti field in the other receive requests,
     * so code that copies values between them must use this name.
     */
    @Element(name = "strRTI", required = false)
    public String RTI;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngToLocationID", required = false)
    public String toLocationId;

    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "strTransDate", required = false)
    public String transDate;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strFlagMessage", required = false)
    public String flagMessage;

    @Element(name = "strUserName", required = false)
    public String userName;
}
