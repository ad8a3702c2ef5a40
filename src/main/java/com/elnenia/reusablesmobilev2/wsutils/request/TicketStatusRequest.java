/*
 * Carries the inputs of a ticket status call as a Simple XML object: each public String field maps
 * to the child element named in its annotation, and all of them are optional.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TicketStatusRequest.ROOT_NAME,strict = false)
public class TicketStatusRequest {
    public static final String ROOT_NAME = "TicketSTatus";

    @Element(name ="strAccessCode",required = false)
    public String accessCode;

    /**
     * Held as a String, so the device identifier is written as whatever text the caller sets.
     */
    @Element(name ="lngDeviceID",required = false)
    public String deviceID;

    @Element(name ="strMessage",required = false)
    public String message;

    @Element(name ="strModuleName",required = false)
    public String moduleName;

    @Element(name ="strPageName",required = false)
    public String pageName;

    @Element(name ="strTicket",required = false)
    public String ticket;

    @Element(name ="strUsername",required = false)
    public String userName;

}
