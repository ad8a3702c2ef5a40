/*
 * Wraps a trailer shipment identifier with access, message, module and user details for a
 * shipments no trailer call as optional Simple XML elements; Serializable permits Java object
 * serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerShipmentsNoTrailerRequest.ROOT_NAME, strict = false)
public class TrailerShipmentsNoTrailerRequest implements Serializable {
    public static final String ROOT_NAME = "TrailerShipmentsNoTrailer";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    /**
     * The identifier is a String, so the caller turns any number into text first.
     */
    @Element(name ="intTrailerShipmentID", required = false)
    public String trailerShipmentID;

    @Element(name ="strUserName", required = false)
    public String userName;
}
