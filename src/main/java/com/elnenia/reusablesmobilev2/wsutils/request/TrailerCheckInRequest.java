/*
 * Describes a trailer check-in call for Simple XML serialization, pairing each String field with
 * the element name in its annotation; the root element takes its name from ROOT_NAME.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerCheckInRequest.ROOT_NAME,strict = false)
public class TrailerCheckInRequest {
    public static final String ROOT_NAME = "TrailerCheckIng";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    /**
     * Dock door and trailer identifiers are Strings here, so no numeric check happens before they
     * are written.
     */
    @Element(name ="intDockDoorID", required = false)
    public String dockDoorID;

    @Element(name ="strDriver", required = false)
    public String driver;

    @Element(name ="strLotNumber", required = false)
    public String lotNumber;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    @Element(name ="strTrailer", required = false)
    public String trailer;

    @Element(name ="lngTrailerID", required = false)
    public String trailerId;

    @Element(name ="strUserName", required = false)
    public String userName;
}
