package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SKU Bean Class
 * which holds the details of a SKU. Two SKUs are equal when their part numbers match.
 */

 public class SKU implements Serializable {

    public String skuId, partNumber, masterLabelUID,imageUrl,prefixUrl,partDescription,rtiCount, skuCategory,numberDescription;
    /**
     * Starts null, unlike the lists in RFID and Testing.
     */
    public ArrayList<RTI> rtiArrayList;

    @Override
    public boolean equals(Object o) {
        // Compares part numbers only; o must be a SKU with a non-null partNumber.
        SKU p = (SKU) o;
        return p.partNumber.equals(this.partNumber);
    }
}
