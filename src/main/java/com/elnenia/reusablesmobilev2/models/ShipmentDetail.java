/*
 * Holds a shipment line's skuid, partNumber, quantity and shippedQuantity, all as strings.
 */
package com.elnenia.reusablesmobilev2.models;

public class ShipmentDetail {

    public String skuid;
    public String quantity;
    public String partNumber;
    public String shippedQuantity;
}
