/*
 * Holds an image path, name, quantity string and the isNS flag.
 */
package com.elnenia.reusablesmobilev2.models;

public class RTIHistory{

    public String imagePath;
    public String name;
    public String qty;
    public boolean isNS;
}
