// Stand-in for the com.alien RFID library's Mask, written from this app's calls.
package com.alien.rfid;

/**
 * An EPC prefix: an inventory with a mask reports only tags whose EPC starts with it (hex digits,
 * case ignored). NONE reports every tag.
 */
public class Mask {

    public static final Mask NONE = new Mask("");

    private final String epcPrefix;

    private Mask(String epcPrefix) {
        this.epcPrefix = epcPrefix;
    }

    public static Mask maskEPC(String epc) {
        return new Mask(epc);
    }

    boolean matches(String epc) {
        return epc.regionMatches(true, 0, epcPrefix, 0, epcPrefix.length());
    }
}
