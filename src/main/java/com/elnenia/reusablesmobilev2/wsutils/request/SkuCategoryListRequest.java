/*
 * Carries only the credential and context fields for a SKUCategoryList request, with no filter, as
 * optional Simple XML elements in the tempuri.org namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = SkuCategoryListRequest.ROOT_NAME, strict = false)
public class SkuCategoryListRequest {
    public static final String ROOT_NAME = "SKUCategoryList";

    /**
     * This element is spelled strUsername with a lowercase n. XML names are case-sensitive, so the
     * spelling must stay exactly as written.
     */
    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

}
