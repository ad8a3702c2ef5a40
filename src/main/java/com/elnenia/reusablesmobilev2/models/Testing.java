package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Groups RFID tags under a part number and SKU id.
 */


public class Testing implements Serializable {

    public String skuId;
    public String partNumber;
    /**
     * Starts empty, so tags can be added without a null check.
     */
    public ArrayList<RFID> rfidArrayList = new ArrayList<>();

}
