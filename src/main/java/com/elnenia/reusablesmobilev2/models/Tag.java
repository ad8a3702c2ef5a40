/*
 * Pairs an EPC with its RSSI reading as a double; the no-argument constructor leaves epc null and
 * rssi zero.
 */
package com.elnenia.reusablesmobilev2.models;

public class Tag {
    public double rssi;
    public String epc;

    public Tag() {

    }

    public Tag(double rssi, String epc) {
        this.rssi = rssi;
        this.epc = epc;
    }

    public double getRSSI() {
        return rssi;
    }

    public String getEPC() {
        return epc;
    }
}
