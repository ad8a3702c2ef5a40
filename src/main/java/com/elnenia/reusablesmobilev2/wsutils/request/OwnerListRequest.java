/*
 * Parameters for the OwnerList call. Simple XML writes the object as an OwnerList element in the
 * declared namespace with one child per non-null field, and strict=false makes it skip unknown
 * elements when reading.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = OwnerListRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class OwnerListRequest {
    public static final String ROOT_NAME = "OwnerList";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strUserName", required = false)
    public String userName;
}
