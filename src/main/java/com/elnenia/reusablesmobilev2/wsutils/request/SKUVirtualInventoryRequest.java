/*
 * Parameters for the SKUVirtualInventory call, which Simple XML serializes into that element in
 * the declared namespace. It sends the SKU, the virtual flag and the location together with the
 * common access and user fields.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = SKUVirtualInventoryRequest.ROOT_NAME, strict=false)
@Namespace(reference = "http://tempuri.org/")
public class SKUVirtualInventoryRequest {
    public static final String ROOT_NAME = "SKUVirtualInventory";

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    /**
     * The bolVirtual flag is held as a String and sent exactly as set, so the caller chooses how
     * it is written as text.
     */
    @Element(name = "bolVirtual", required = false)
    public String virtual;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strUserName", required = false)
    public String userName;

}
