/*
 * Records a user punch in or out with device, activity, date and user details as optional Simple
 * XML elements under the root named by ROOT_NAME.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = UserPunchInRequest.ROOT_NAME,strict = false)
public class UserPunchInRequest {
    public static final String ROOT_NAME = "UserPunchInOut";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    @Element(name ="strActivity", required = false)
    public String activity;

    @Element(name ="intDeviceID", required = false)
    public String deviceId;

    /**
     * The in or out choice is a String, so the caller supplies its text form; no value is checked
     * here.
     */
    @Element(name ="intInOut", required = false)
    public String inOut;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    /**
     * The record date is plain text, so its format is set by the caller.
     */
    @Element(name ="dtRecordDate", required = false)
    public String recordDate;

    @Element(name ="intUserID", required = false)
    public String userId;

    @Element(name ="strUserName", required = false)
    public String userName;


}
