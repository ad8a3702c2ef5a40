package com.elnenia.reusablesmobilev2.models;

import java.io.Serializable;

/**
 * Generic item holding a name, id, quantity and part number.
 * Two items are equal when their names match.
 */

public class Common implements Serializable {

    public String qty;
    public String name;
    public String id;
    public boolean isNS;
    public String partNumber;


    @Override
    public boolean equals(Object o) {
        // Compares names only; o must be a Common with a non-null name, or this throws.
        Common p = (Common)o;
        return  p.name.equals(this.name);
    }
}
