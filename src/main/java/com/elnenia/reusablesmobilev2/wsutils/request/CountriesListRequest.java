/*
 * Carries the five common text fields of a GetCountries call. Simple XML writes them as child
 * elements of a GetCountries root in the tempuri namespace, and because none is required, any
 * field left null is left out.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "GetCountries", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class CountriesListRequest {

    public static final String ROOT_NAME = "GetCountries";

    @Element(name = "strMessage", required = false)
    public String message;
    @Element(name = "strModuleName", required = false)
    public String moduleName;
    @Element(name = "strPageName", required = false)
    public String pageName;
    @Element(name = "strAccessCode", required = false)
    public String accessCode;
    @Element(name = "strUserName", required = false)
    public String userName;
}
