/*
 * Collects the inputs of a ComplianceRTI call: SKU and quantity, dimensions, weight, issue, PO and
 * part numbers, fill percentage, barcode, comments, device and location, along with the shared
 * access and logging fields. Simple XML writes each as an optional element under a ComplianceRTI
 * root, so unset fields drop out. It implements Serializable, so it can also go through Java
 * object serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ComplianceRTI", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ComplianceRTIRequest implements Serializable {
    public static final String ROOT_NAME = "ComplianceRTI";

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngQuantity", required = false)
    public String quantity;

    /**
     * Height, length and width are free text; no unit or number format is applied here, so "12.5"
     * is sent exactly as typed.
     */
    @Element(name = "strHeight", required = false)
    public String height;

    @Element(name = "strLength", required = false)
    public String length;

    @Element(name = "strWidth", required = false)
    public String width;

    /**
     * The element is dblWeight yet the field is a String, so a value such as "40.25" goes out as
     * that text with no rounding.
     */
    @Element(name = "dblWeight", required = false)
    public String weight;

    @Element(name = "strComments", required = false)
    public String comments;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    /**
     * Nothing in this class checks issueId against any list of issues; whatever text is set is
     * sent.
     */
    @Element(name = "lngIssueID", required = false)
    public String issueId;

    @Element(name = "strPONumber", required = false)
    public String poNumber;

    /**
     * This is text too, so "75" and "75%" would both be written unchanged.
     */
    @Element(name = "strPercentFull", required = false)
    public String percentFull;

    @Element(name = "strPartNumber", required = false)
    public String partNumber;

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
