/*
 * Declares an empty public class with no fields or methods.
 */
package com.elnenia.reusablesmobilev2.utils;

public class ErrorNotification {
}
