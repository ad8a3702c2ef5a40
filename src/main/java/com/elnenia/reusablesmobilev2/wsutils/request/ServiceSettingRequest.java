/*
 * Carries the arguments of a ServiceSettings request as String fields that Simple XML maps to
 * optional elements in the tempuri.org namespace. A null field is omitted when written and stays
 * null when its element is missing on read.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ServiceSettingRequest.ROOT_NAME, strict = false)
public class ServiceSettingRequest {
    public static final String ROOT_NAME = "ServiceSettings";

    /**
     * Identifiers are held as text, so the caller must convert them to Strings before setting
     * them.
     */
    @Element(name = "lngPreferredLocationID", required = false)
    public String preferredLocationId;

    @Element(name = "lngServiceID", required = false)
    public String serviceId;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;
}
