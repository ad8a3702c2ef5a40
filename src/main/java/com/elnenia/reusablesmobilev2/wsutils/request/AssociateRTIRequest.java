/*
 * Holds the fields of an AssociateRTI call, which the Simple XML framework writes as elements
 * under an AssociateRTI root; every element is optional, so null fields drop out of the output. It
 * implements Serializable, so an instance can also go through standard Java object serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "AssociateRTI", strict = false)
@Namespace(reference="http://tempuri.org/")
public class AssociateRTIRequest implements Serializable {
    public static final String ROOT_NAME = "AssociateRTI";

    /**
     * Uses intDeviceID and intLocationID where several sibling requests use lngDeviceID and
     * lngLocationID; the element name, not the field name, decides what is sent.
     */
    @Element(name = "intDeviceID", required = false)
    public String deviceId;

    @Element(name = "strRTI", required = false)
    public String RTI;

    @Element(name = "intLocationID", required = false)
    public String locationId;

    @Element(name = "strReference", required = false)
    public String reference;

    @Element(name = "strRelatedItem", required = false)
    public String relatedItem;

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
