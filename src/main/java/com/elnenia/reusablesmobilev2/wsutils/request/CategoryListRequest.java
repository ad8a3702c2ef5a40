/*
 * Builds a POCategoryList call whose body has only the shared access and logging elements, so no
 * item-specific input is sent.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "POCategoryList", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class CategoryListRequest {
    public static final String ROOT_NAME = "POCategoryList";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
