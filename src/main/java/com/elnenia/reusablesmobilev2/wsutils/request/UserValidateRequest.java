/*
 * Sends a user name and password, with access, creator, message and module elements, for a user
 * validate call; each is an optional Simple XML element under the root named by ROOT_NAME.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference ="http://tempuri.org/")
@Root(name = UserValidateRequest.ROOT_NAME,strict = false)
public class UserValidateRequest {
    public static final String ROOT_NAME = "UserValidate";


    @Element(name ="strAccessCode",required = false)
    public String accessCode;

    @Element(name ="strCreatedBy",required = false)
    public String createdBy;

    @Element(name ="strMessage",required = false)
    public String message;

    @Element(name ="strModuleName",required = false)
    public String moduleName;

    /**
     * Written as the strPassword element with whatever text is set.
     */
    @Element(name ="strPassword",required = false)
    public String password;

    @Element(name ="strUserName",required = false)
    public String userName;
}
