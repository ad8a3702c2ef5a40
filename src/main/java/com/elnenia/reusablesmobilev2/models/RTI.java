/*
 * Holds one RTI record with its status, request, module name, timestamp and quantity, and is
 * serializable so it can be passed between components. The flags toOpen, inProgress and
 * webServiceDone start false, and reason starts as an empty string rather than null.
 */
package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

/**
 * RTI bean class which contains the RTI details.
 */

public class RTI implements Serializable {


    public int id;

    public int status;
    public String request;

    public String masterRTIId;

    public boolean toOpen = false;
    public String rti;
    public String reason = "";
    public String moduleName;
    public boolean inProgress = false;
    public String timeStamp;
    public boolean webServiceDone = false;
    public String quantity;

    public RTI() {
    }

    /**
     * Sets every field except masterRTIId and the three flags, which keep their defaults.
     */
    public RTI(int id, String rti, String reason, int status, String moduleName,
               String request, String timeStamp, String quantity) {

        this.id = id;
        this.rti = rti;
        this.reason = reason;
        this.status = status;
        this.moduleName = moduleName;
        this.request = request;
        this.timeStamp = timeStamp;
        this.quantity = quantity;
    }
}
