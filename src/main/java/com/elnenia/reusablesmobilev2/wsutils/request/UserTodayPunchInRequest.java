/*
 * Carries a user, device and position with access details for a today punch in or out call, as
 * optional Simple XML elements under the root named by ROOT_NAME.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = UserTodayPunchInRequest.ROOT_NAME,strict = false)
public class UserTodayPunchInRequest {
    public static final String ROOT_NAME = "UserTodayPunchInOut";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    /**
     * Device and user identifiers are text as well.
     */
    @Element(name ="intDeviceID", required = false)
    public String deviceId;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    @Element(name ="intUserID", required = false)
    public String userId;

    @Element(name ="strUserName", required = false)
    public String userName;

    /**
     * Coordinates are Strings, so their format and precision are whatever text the caller sets.
     */
    @Element(name ="strXCoordinate", required = false)
    public String xCoordinate;

    @Element(name ="strYCoordinate", required = false)
    public String yCoordinate;
}
