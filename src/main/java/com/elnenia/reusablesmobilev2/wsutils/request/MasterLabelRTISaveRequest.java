/*
 * Carries the arguments of a MasterLabelRTISave call, which Simple XML writes as a
 * MasterLabelRTISave element in the declared namespace. Every field is optional, so a null field
 * is left out of the XML, and strict=false makes reading ignore elements that have no matching
 * field.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = MasterLabelRTISaveRequest.ROOT_NAME, strict=false)
@Namespace(reference = "http://tempuri.org/")
public class MasterLabelRTISaveRequest {
    public static final String ROOT_NAME = "MasterLabelRTISave";

    @Element(name = "strMasterLabel", required=false)
    public String masterLabel;

    /**
     * The wire name is intMasterLabelUID, but the field is a String, so the caller must supply the
     * number already formatted as text.
     */
    @Element(name = "intMasterLabelUID", required=false)
    public String masterLabelUID;

    @Element(name = "lngLocationID", required=false)
    public String locationId;

    @Element(name = "strRTI", required=false)
    public String rti;

    @Element(name = "lngDeviceID", required=false)
    public String deviceId;

    @Element(name = "strAccessCode", required=false)
    public String accessCode;

    @Element(name = "strModuleName", required=false)
    public String moduleName;

    @Element(name = "strPageName", required=false)
    public String pageName;

    @Element(name = "strMessage", required=false)
    public String message;

    @Element(name = "strUsername", required=false)
    public String userName;
}
