/*
 * Serializable trailer shipment line holding part number, description, quantity, scannedQuantity,
 * location name, arrival and image, all as strings.
 */
package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

public class TrailerDetail implements Serializable {

    public String trailerArrival;
    public String trailerShipmentDetailID;
    public String partDescription;
    public String quantity;
    public String scannedQuantity;
    public String locationName;
    public String trailerImage;
    public String partNumber;
}
