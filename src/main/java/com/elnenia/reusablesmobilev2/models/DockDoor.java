/*
 * Serializable dock door record; both location ids default to the string "0" rather than null.
 */
package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

public class DockDoor implements Serializable {

    public String dockDoorId;
    public String name;
    public String status, statusId;
    public String deviceFunctionId;
    public String locationId = String.valueOf(0);
    public String outboundLocationId = String.valueOf(0);
}
