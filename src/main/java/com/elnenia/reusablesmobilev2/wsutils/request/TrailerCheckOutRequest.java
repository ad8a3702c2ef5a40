/*
 * Models a trailer check-out call as Simple XML elements; strict false on @Root means elements not
 * mapped here are skipped when XML is read into this class.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerCheckOutRequest.ROOT_NAME,strict = false)
public class TrailerCheckOutRequest {
    public static final String ROOT_NAME = "TrailerCheckOut";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    @Element(name ="strCheckOut", required = false)
    public String checkOut;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    /**
     * The trailer identifier is text, not a number, so the caller formats it before setting it.
     */
    @Element(name ="lngTrailerID", required = false)
    public String trailerId;

    @Element(name ="strUserName", required = false)
    public String userName;
}
