package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

/**
 * A scanned tag. Two scanned tags are equal when their EPCs match.
 */

 public class ScanTag implements Serializable {

    public String rti;
    public long ssid;
    public int count;
    public String epc;

    @Override
    public boolean equals(Object o) {
        // Compares EPCs only; o must be a ScanTag with a non-null epc, or this throws.
        ScanTag p = (ScanTag) o;
        return  p.epc.equals(this.epc);
    }
}
