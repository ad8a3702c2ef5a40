/*
 * Serializable truck details for a shipment; every field starts as an empty string, so an
 * untouched field reads as empty, not null.
 */
package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

public class ShipmentTruck implements Serializable {

    public String carrier = "";
    public String pro = "";
    public String weight = "";
    public String trailer = "";
    public String method = "";
    public String seal = "";
    public String dockdoor = "";
    public String routed = "";
}
