/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.elnenia.reusablesmobilev2;

public class DataBindingTriggerClass {

}
