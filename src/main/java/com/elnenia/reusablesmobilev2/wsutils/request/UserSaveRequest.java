/*
 * Bundles a user's profile (name, title, email, phone, location, time zone, date time format,
 * measurement system, resource file and active flag) with access and creator fields for a save
 * call. Each is an optional String element, so unset fields are left out of the XML, and numeric
 * or boolean values go as caller-formatted text.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference ="http://tempuri.org/")
@Root(name = UserSaveRequest.ROOT_NAME,strict = false)
public class UserSaveRequest {
    public static final String ROOT_NAME = "UserSave";

    @Element(name ="strAccessCode",required = false)
    public String accessCode;

    @Element(name ="strCreatedBy",required = false)
    public String createdBy;

    /**
     * Format, measurement system, resource file and time zone identifiers are all Strings; nothing
     * here maps them to known values.
     */
    @Element(name ="intDateTimeFormatID",required = false)
    public String dateTimeFormatId;

    @Element(name ="strEmail",required = false)
    public String email;

    @Element(name ="strEmailURL",required = false)
    public String emailURL;

    @Element(name ="strFirstName",required = false)
    public String firstName;

    /**
     * The active flag travels as text.
     */
    @Element(name ="bolIsActive",required = false)
    public String isActive;

    @Element(name ="strLastName",required = false)
    public String lastName;

    @Element(name ="lngLocationID",required = false)
    public String locationId;

    @Element(name ="intMeasurementSystemID",required = false)
    public String measurementSystemId;

    @Element(name ="strMessage",required = false)
    public String message;

    @Element(name ="strModuleName",required = false)
    public String moduleName;

    @Element(name ="strPageName",required = false)
    public String pageName;

    @Element(name ="strPhoneNumber",required = false)
    public String phoneNumber;

    @Element(name ="intResourceFileID",required = false)
    public String resourceFileId;

    @Element(name ="intTimeZoneID",required = false)
    public String timeZoneId;

    @Element(name ="strTitle",required = false)
    public String title;

    @Element(name ="lngUserID",required = false)
    public String userId;

    @Element(name ="strUserName",required = false)
    public String userName;
}
