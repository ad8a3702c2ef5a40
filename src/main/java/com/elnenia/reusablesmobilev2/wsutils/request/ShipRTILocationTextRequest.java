/*
 * Carries the fields of a ShipRTILocationTextRequest call, which Simple XML maps to optional child
 * elements of a root in the tempuri.org namespace. The class also implements Serializable, and
 * because every field is a String, instances go through Java serialization without further work.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipRTILocationTextRequest.ROOT_NAME, strict = false)
public class ShipRTILocationTextRequest implements Serializable{

    public static final String ROOT_NAME = "ShipRTILocationTextRequest";

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    /**
     * Both a location identifier and a text location are present. Each is optional, so either may
     * be left null, and its element is then omitted.
     */
    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "strLocation", required = false)
    public String location;

    @Element(name = "strRTI", required = false)
    public String rti;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;

}
