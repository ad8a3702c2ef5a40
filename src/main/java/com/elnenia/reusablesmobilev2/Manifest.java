/*
 * Holds the app's custom permission name as a string constant.
 */
package com.elnenia.reusablesmobilev2;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.elnenia.reusablesmobilev2.permission.C2D_MESSAGE";
    }
}
