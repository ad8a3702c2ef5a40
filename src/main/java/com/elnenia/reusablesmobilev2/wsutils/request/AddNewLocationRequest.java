/*
 * Describes the XML body of a CompanySave call as public String fields that the Simple XML
 * framework maps one-to-one to child elements of a CompanySave root, in the namespace given on the
 * class. A caller fills the fields and hands the object to a serializer. Because strict is off, a
 * document with extra elements can still be read into it. Every element is optional, so any field
 * left null is left out of the output rather than raising an error.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "CompanySave", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AddNewLocationRequest {
    public static final String ROOT_NAME = "CompanySave";

    /**
     * Element names such as lngCompanyID and lngCountryID carry numbers, but every field is a
     * String. The caller therefore supplies text like "12", and the framework writes it unchanged.
     */
    @Element(name = "lngCompanyID", required = false)
    public String companyId;

    @Element(name = "strCompanyName", required = false)
    public String companyName;

    @Element(name = "strCompanyShortName", required = false)
    public String companyShortName;

    @Element(name = "strCompanyCode", required = false)
    public String companyCode;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngLocationCategoryID", required = false)
    public String locationCategoryId;

    @Element(name = "strAddressLine1", required = false)
    public String addressLine1;

    @Element(name = "strAddressLine2", required = false)
    public String addressLine2;

    @Element(name = "strCity", required = false)
    public String city;

    @Element(name = "lngCountryID", required = false)
    public String countryId;

    @Element(name = "lngStateID", required = false)
    public String stateId;

    @Element(name = "strZipCode", required = false)
    public String zipCode;

    @Element(name = "strCategory", required = false)
    public String category;

    @Element(name = "strXCoordinate", required = false)
    public String xCoordinate;

    @Element(name = "strYCoordinate", required = false)
    public String yCoordinate;

    /**
     * Also a String, so whatever text the caller sets, such as "true" or "1", is sent as is; no
     * boolean conversion happens in this class.
     */
    @Element(name = "isCreateLocation", required = false)
    public String isCreateLocation;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;
}
