package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * this is the class which containing the RFID tag information.
 * Two tags are equal when their EPCs match.
 */

public class RFID implements Serializable {

    /**
     * skuId starts as "0"; the nested list starts empty and is never null by default.
     */
    public String skuId = "0";
    public String rti;
    public String epc;
    public long rssi;
    public String partNumber;
    public String epcStandard;
    public  boolean isChecked ;
    public int count;
    public ArrayList<RFID> rfidArrayList = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        // Compares EPCs only; o must be an RFID with a non-null epc, or this throws.
        RFID p = (RFID) o;
        return p.epc.equals(this.epc);
    }
}
