/*
 * Serializable dock door record that joins trailer, carrier, shipment and yard data with the
 * installed device's function, hardware, network and contact details, all as strings.
 */
package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

public class TrailerDockDoor implements Serializable {

    public String statusID;
    public String name;
    public String trailer;
    public String carrier;
    public String activity;
    public String shipmentid;
    public String deviceid;
    public String deviceFunctionID;
    public String deviceFunction;
    public String yardmanagementid;
    /**
     * Both location ids start as the string "0"; from manufacturer onward, every field except
     * shipmentnumber and online defaults to an empty string.
     */
    public String locationId = String.valueOf(0);
    public String outboundLocationId = String.valueOf(0);
    public String sortOrder;
    public String testId;
    public String manufacturer = "";
    public String modelNumber = "";
    public String shipmentnumber;
    public String serialNumber = "";
    public String online;
    public String firmwareVersion = "";
    public String ipAddress = "";
    public String lastHeartBeat = "";
    public String dateInstalled = "";
    public String primaryEmail = "";
    public String secondaryEmail = "";
    public String notes = "";

    public String lastTransaction = "";
    public String lastRead = "";
    public String rfidTypeId = "";

}
