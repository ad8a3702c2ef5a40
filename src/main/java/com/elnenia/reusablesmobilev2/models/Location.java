package com.elnenia.reusablesmobilev2.models;

/**
 * location bean Class
 * which holds the address details of a location.
 */
public class Location {

    /**
     * The two address lines are stored separately; every field starts null.
     */
    public String locationId;
    public String state;
    public String locationName;
    public String city;
    public String countery;
    public String addressLine1;
    public String addressLine2;
    public String zipcode;
}
