/*
 * Carries a trailer shipment identifier with access, message, module and user details for a
 * shipments no inventory call, as optional Simple XML elements; it sends no page name element.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerShipmentsNoInventoryRequest.ROOT_NAME, strict = false)
public class TrailerShipmentsNoInventoryRequest implements Serializable {
    public static final String ROOT_NAME = "TrailerShipmentsNoInventory";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    /**
     * Held as text; a null value leaves the element out of the written XML.
     */
    @Element(name ="intTrailerShipmentID", required = false)
    public String trailerShipmentID;

    @Element(name ="strUserName", required = false)
    public String userName;
}
