package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ServiceRTINoPORequest.ROOT_NAME, strict = false)
public class ServiceRTINoPORequest {
    public static final String ROOT_NAME = "ServiceRTINoPO";

    @Element(name = "strPartNbr", required = false)
    public String partnumber;

    /**
     * Numeric values such as this quantity travel as text. The framework writes the String exactly
     * as stored, so the caller must format the number first.
     */
    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "lngPartQty", required = false)
    public String partquantity;

    @Element(name = "lngSKUID", required = false)
    public String skuid;

    @Element(name = "decCostValue", required = false)
    public String costValue;

    @Element(name = "lngOccurrencesValue", required = false)
    public String occurrencesValue;

    @Element(name = "lngTimeValue", required = false)
    public String timeValue;

    @Element(name = "lngServiceID", required = false)
    public String serviceId;

    @Element(name = "lngRepairTicket", required = false)
    public String repairTicket;

    @Element(name = "strNotes", required = false)
    public String notes;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "strRTI", required = false)
    public String rti;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;
}
