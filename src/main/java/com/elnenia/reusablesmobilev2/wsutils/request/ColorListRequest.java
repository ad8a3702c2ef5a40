/*
 * Builds a ColorList call whose body carries only the shared access and logging elements, written
 * by Simple XML under a ColorList root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ColorList", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ColorListRequest {
    public static final String ROOT_NAME = "ColorList";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    /**
     * Uses strUserName with a capital N; since XML names are case-sensitive, it is not
     * interchangeable with strUsername.
     */
    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
