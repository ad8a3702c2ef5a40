/*
 * Offers e, d, i and v logging methods, each with and without a tag, all with empty bodies, so
 * calls made through this class produce no output.
 */
package com.elnenia.reusablesmobilev2.utils;

public class Log {
    public static String TAG = "WaveReusables";

    public static void e(String message) {

    }

    public static void e(String tag, String message) {
    }

    public static void d(String message) {

    }

    public static void d(String tag, String message) {

    }

    public static void i(String message) {

    }

    public static void i(String tag, String message) {

    }

    public static void v(String message) {

    }

    public static void v(String tag, String message) {

    }
}
