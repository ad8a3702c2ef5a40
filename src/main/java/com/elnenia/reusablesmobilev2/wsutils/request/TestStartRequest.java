/*
 * Carries a test identifier and the user context for a TestStart request, written as optional
 * Simple XML elements in the tempuri.org namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = TestStartRequest.ROOT_NAME, strict = false)
public class TestStartRequest {
    public static final String ROOT_NAME = "TestStart";

    /**
     * This element is spelled strUsername with a lowercase n, matching TestEndRequest and
     * TestClearRequest but not TestDetailRequest. XML names are case-sensitive.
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
