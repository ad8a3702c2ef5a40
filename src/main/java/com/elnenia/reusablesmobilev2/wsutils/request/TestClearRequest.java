/*
 * Carries a test identifier and the user context for a TestClear request, written as optional
 * Simple XML elements in the tempuri.org namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = TestClearRequest.ROOT_NAME, strict = false)
public class TestClearRequest {
    public static final String ROOT_NAME = "TestClear";

    /**
     * This element is spelled strUsername, whereas TestDetailRequest uses strUserName. Because XML
     * names are case-sensitive, each class must keep its own spelling.
     */
    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "lngTestID", required = false)
    public String testId;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;
}
