/*
 * Carries a country identifier and the user context for a request whose root element is
 * GetStatesByCountryID. Simple XML serializes it in the tempuri.org namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = StatesListRequest.ROOT_NAME, strict = false)
public class StatesListRequest {
    public static final String ROOT_NAME = "GetStatesByCountryID";

    /**
     * The country identifier is text. If it is null, its element is dropped from the written XML.
     */
    @Element(name = "lngCountryID", required = false)
    public String countryID;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;
}
