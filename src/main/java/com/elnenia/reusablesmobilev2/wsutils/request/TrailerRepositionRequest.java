/*
 * Carries a trailer reposition call, naming the trailer, a dock door and a lot number, as optional
 * Simple XML elements.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerRepositionRequest.ROOT_NAME,strict = false)
public class TrailerRepositionRequest {
    public static final String ROOT_NAME = "TrailerReposition";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    /**
     * Both identifier fields here are Strings, so an empty or non-numeric value is written as is.
     */
    @Element(name ="lngDockDoorID", required = false)
    public String dockDoorID;

    @Element(name ="strLotNumber", required = false)
    public String lotNumber;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    @Element(name ="lngTrailerID", required = false)
    public String trailerID;

    @Element(name ="strUserName", required = false)
    public String userName;

}
