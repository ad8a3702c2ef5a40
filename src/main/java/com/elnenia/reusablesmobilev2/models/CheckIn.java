/*
 * Holds a check-in's driverName, trailerNumber and movmentNumber as strings.
 */
package com.elnenia.reusablesmobilev2.models;

public class CheckIn {

    public String driverName;
    public String trailerNumber;
    public String movmentNumber;
}
