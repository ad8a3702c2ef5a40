/*
 * Carries a location ID plus access and logging fields for a CarrierListByLocation call, written
 * by Simple XML as optional elements under that root name.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "CarrierListByLocation", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class CarrierListByLocationRequest {
    public static final String ROOT_NAME = "CarrierListByLocation";

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    /**
     * Spelled strUserName with a capital N, unlike the strUsername used by several other requests.
     * XML element names are case-sensitive, so this spelling is what this call sends.
     */
    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
