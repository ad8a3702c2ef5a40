/*
 * Plain string holder for an authorized location's id, name, address parts, revenue service id and
 * default warehouse.
 */
package com.elnenia.reusablesmobilev2.models;

public class AuthorizedLocation {

    public String locationId;
    public String city;
    public String contractRevenueServiceId;
    public String locationName;
    public String stateName;
    public String countryName;
    public String defaultWarehouse;
    public String locationAddress;
    public String zipCode;
}
