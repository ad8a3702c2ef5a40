/*
 * Carries an RTI, a ticket identifier, a device identifier and the user context for a
 * TicketSaveRTI request, written as optional Simple XML elements in the tempuri.org namespace. The
 * class is Serializable, and every field is a String.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = TicketSaveRTIRequest.ROOT_NAME, strict = false)
public class TicketSaveRTIRequest implements Serializable {
    public static final String ROOT_NAME = "TicketSaveRTI";

    @Element(name = "strRTI", required = false)
    public String rti;

    @Element(name = "lngTicketID", required = false)
    public String ticketID;

    @Element(name = "lngDeviceID", required = false)
    public String deviceID;

    /**
     * This element is spelled strUsername with a lowercase n. XML names are case-sensitive, so the
     * spelling is written exactly as given.
     */
    @Element(name = "strUsername", required = false)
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
