/*
 * Asks for one user's details, picked by userId, with access, module, page and user name elements,
 * all optional and written under the root named by ROOT_NAME.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference ="http://tempuri.org/")
@Root(name = UserDetailRequest.ROOT_NAME,strict = false)
public class UserDetailRequest {
    public static final String ROOT_NAME = "UserDetail";

    @Element(name ="strAccessCode",required = false)
    public String accessCode;

    @Element(name ="strMessage",required = false)
    public String message;

    @Element(name ="strModuleName",required = false)
    public String moduleName;

    @Element(name ="strPageName",required = false)
    public String pageName;

    /**
     * Held as a String, so the caller passes the user identifier as text.
     */
    @Element(name ="lngUserID",required = false)
    public String userId;

    @Element(name ="strUserName",required = false)
    public String userName;

}
