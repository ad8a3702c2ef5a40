/*
 * Holds a flag type's id and name; equality compares only the flagType name string.
 */
package com.elnenia.reusablesmobilev2.models;

public class FlagType {
    public String flagTypeId;
    public String flagType;

    @Override
    public boolean equals(Object o) {
        FlagType p = (FlagType) o;
        return p.flagType.equals(this.flagType);
    }
}
