/*
 * Serializable summary of a trailer shipment, with carrier, warehouse, dates, load figures and
 * image; all are strings, so volumeUtilization, loadQuantity or linearFeet must be parsed before
 * arithmetic.
 */
package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

public class TrailerShipment implements Serializable {

    public String trailer;
    public String carrier;
    public String trailerSize;
    public String warehouse;
    public String assignedTo;
    public String shipDate;
    public String volumeUtilization;
    public String loadQuantity;
    public String loadingInstructions;
    public String loadVolume;
    public String linearFeet;
    public String trailerImage;
    public String trailerShipmentID;
    public String trailerArrival;
}
