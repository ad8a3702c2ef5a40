/*
 * Asks for the next SKU of a trailer shipment; its fields are optional Simple XML elements under a
 * root named by ROOT_NAME, and Serializable allows Java object serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerShipmentNextSKURequest.ROOT_NAME,strict = false)
public class TrailerShipmentNextSKURequest implements Serializable {
    public static final String ROOT_NAME = "TrailerShipmentNextSKU";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    /**
     * The shipment identifier travels as a String, so leading zeros or spaces set by the caller
     * reach the XML unchanged.
     */
    @Element(name ="lngTrailerShipmentID", required = false)
    public String trailerShipmentID;

    @Element(name ="strUserName", required = false)
    public String userName;
}
