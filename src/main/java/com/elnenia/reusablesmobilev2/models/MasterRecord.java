/*
 * Serializable record tying an SKU and RTI to master label and master RTI ids.
 */
package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

public class MasterRecord implements Serializable{

    public String description;
    public String sku;
    public String rti;
    public String skuId;
    public String masterLabelUId;
    public String masterRTIId;
}
