/*
 * Wraps the inputs of a trailer movement detail call as optional Simple XML elements under a root
 * named by ROOT_NAME.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerMovementDetailRequest.ROOT_NAME,strict = false)
public class TrailerMovementDetailRequest {
    public static final String ROOT_NAME = "TrailerMovementDetail";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    /**
     * Unlike the other fields, this one has the same name as its XML element; either way, the
     * annotation's name decides what is written.
     */
    @Element(name ="lngTrailerID", required = false)
    public String lngTrailerID;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    @Element(name ="strUserName", required = false)
    public String userName;
}
