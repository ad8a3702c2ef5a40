/*
 * Sends a barcode and test identifier, with access, module, page and user details, as optional
 * Simple XML elements for an update test session is master call; Serializable allows Java object
 * serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name= UpdateTestSessionIsMasterRequest.ROOT_NAME,strict = false)
public class UpdateTestSessionIsMasterRequest implements Serializable {
    public static final String ROOT_NAME = "UpdateTestSessionIsMasterRequest";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "barcode", required = false)
    public String barcode;

    /**
     * This element name is all lowercase, and the annotation's name, not the field name, is what
     * appears in the XML.
     */
    @Element(name = "strmessage", required = false)
    public String message;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "testid", required = false)
    public String testid;

    @Element(name = "strUserName", required = false)
    public String userName;
}
