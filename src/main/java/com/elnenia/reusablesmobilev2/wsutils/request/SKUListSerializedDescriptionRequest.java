/*
 * Parameters for SKUListSerializedDescription, which Simple XML maps to that root element in the
 * declared namespace. Unlike the non-serialized description requests, this one also sends
 * strPageName, and its user element is spelled strUsername.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = SKUListSerializedDescriptionRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class SKUListSerializedDescriptionRequest {
    public static final String ROOT_NAME = "SKUListSerializedDescription";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strUsername", required = false)
    public String userName;
}
