/*
 * Asks which locations may receive. It sends the common access fields plus a location id and a
 * device id under a root named LocationsAllowedReceive. Simple XML writes each non-null field as
 * an optional child element.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LocationsAllowedReceive", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class LocationListRequest {

    public static final String ROOT_NAME = "LocationsAllowedReceive";

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    /**
     * Uses strUsername with a lowercase n; XML names are case-sensitive.
     */
    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    /**
     * The device id is text, like the location id; a null device id sends no element.
     */
    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

}
