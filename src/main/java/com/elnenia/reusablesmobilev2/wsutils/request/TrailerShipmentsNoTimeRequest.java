/*
 * Holds a trailer shipment identifier plus access, user and module details for a shipments no time
 * call, each written as an optional Simple XML element, with no page name element.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerShipmentsNoTimeRequest.ROOT_NAME, strict = false)
public class TrailerShipmentsNoTimeRequest implements Serializable {
    public static final String ROOT_NAME = "TrailerShipmentsNoTime";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="intTrailerShipmentID", required = false)
    public String trailerShipmentID;

    @Element(name ="strUserName", required = false)
    public String userName;
}
