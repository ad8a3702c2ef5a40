/*
 * Request for SKUSubCategoriesBySKUCategory. Simple XML writes it as that element in the declared
 * namespace with the category ID and the common access, module, page, message and user elements.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = SKUSubCategoriesBySKUCategoryRequest.ROOT_NAME, strict = false )
@Namespace(reference = "http://tempuri.org/")
public class SKUSubCategoriesBySKUCategoryRequest {
    public static final String ROOT_NAME = "SKUSubCategoriesBySKUCategory";

    /**
     * This is the category to look up. If it is left null, the element is omitted entirely.
     */
    @Element(name = "lngSKUCategoryID", required = false)
    public String skuCategoryID;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strUserName", required = false)
    public String userName;
}
