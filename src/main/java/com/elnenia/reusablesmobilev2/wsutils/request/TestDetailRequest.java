/*
 * Carries a test identifier and the user context for a TestDetail request, written as optional
 * Simple XML elements in the tempuri.org namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = TestDetailRequest.ROOT_NAME, strict = false)
public class TestDetailRequest {
    public static final String ROOT_NAME = "TestDetail";

    @Element(name = "lngTestID", required = false)
    public String testId;

    /**
     * This element is spelled strUserName with a capital N, whereas TestStartRequest,
     * TestEndRequest and TestClearRequest use strUsername. Element names are case-sensitive.
     */
    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;
}
