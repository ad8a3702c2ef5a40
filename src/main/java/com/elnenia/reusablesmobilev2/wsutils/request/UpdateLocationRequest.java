/*
 * Carries the attributes of a location (address, contact details, coordinates, notes, region,
 * state, country, company and active flag) for a save call whose root element is named by
 * ROOT_NAME. Each field is an optional String element, so a value left null is not part of the
 * XML, and numbers, flags and coordinates are all passed as text the caller formats.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference ="http://tempuri.org/")
@Root(name = UpdateLocationRequest.ROOT_NAME,strict = false)
public class UpdateLocationRequest {
    public static final String ROOT_NAME = "LocationSave";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    @Element(name ="strAddressLine1", required = false)
    public String addressLine1;

    @Element(name ="strAddressLine2", required = false)
    public String addressLine2;

    @Element(name ="strCity", required = false)
    public String city;

    @Element(name ="strColorCode", required = false)
    public String colorCode;

    @Element(name ="lngCompanyID", required = false)
    public String companyId;

    @Element(name ="lngCountryID", required = false)
    public String countryId;

    @Element(name ="strEmail", required = false)
    public String email;

    /**
     * The active flag is a String, so the caller chooses the text form of true or false.
     */
    @Element(name ="bolIsActive",required = false)
    public String isActive;

    @Element(name ="strLocationCode",required = false)
    public String locationCode;

    @Element(name ="lngLocationID",required = false)
    public String locationId;

    @Element(name ="strLocationName",required = false)
    public String locationName;

    @Element(name ="strLocationShortName",required = false)
    public String locationShortName;

    @Element(name ="strMessage",required = false)
    public String message;

    @Element(name ="strModuleName",required = false)
    public String moduleName;

    @Element(name ="strNotes",required = false)
    public String notes;

    @Element(name ="strPhoneNumber",required = false)
    public String phoneNumber;

    @Element(name ="strPrivateNotes",required = false)
    public String privateNotes;

    @Element(name ="lngRegionID",required = false)
    public String regionID;

    @Element(name ="lngStateID",required = false)
    public String stateId;

    @Element(name ="strUsername",required = false)
    public String userName;

    /**
     * Coordinates are text, so their precision is whatever the caller puts in the string.
     */
    @Element(name ="strXCoordinate",required = false)
    public String xCoordinate;

    @Element(name ="strYCoordinate",required = false)
    public String yCoordinate;

    @Element(name ="strZipCode",required = false)
    public String zipCode;



}
