/*
 * Holds the inputs of a trailer dock list call, keyed by location; each field becomes an optional
 * XML child of the root element named by ROOT_NAME.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerDockListRequest.ROOT_NAME ,strict = false)
public class TrailerDockListRequest {
    public static final String ROOT_NAME = "TrailerDockList";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    /**
     * A null location identifier still satisfies the annotation, since required is false.
     */
    @Element(name ="lngLocationID", required = false)
    public String locationId;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    @Element(name ="strUsername", required = false)
    public String userName;
}
