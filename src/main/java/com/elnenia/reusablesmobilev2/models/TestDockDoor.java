/*
 * Serializable record of creation date, codes, color, session and an isMaster flag held as a
 * string.
 */
package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

public class TestDockDoor implements Serializable {

    public String creationDate;
    public String uPCCode;
    public String barCode;
    public String color;
    public String session;
    public String isMaster;
}
