/*
 * Asks for one SKU's details. Simple XML writes the five common text fields and the SKU id under a
 * root named SKUDetail, which differs from the class name.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "SKUDetail", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetSKUDetailRequest {

    public static final String ROOT_NAME = "SKUDetail";

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    /**
     * Uses strUsername with a lowercase n, which XML treats as a different name from strUserName.
     */
    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "lngSKUID", required = false)
    public String skuID;
}
