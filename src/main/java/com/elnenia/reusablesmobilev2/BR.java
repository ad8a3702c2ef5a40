/*
 * Declares a single public integer constant, _all, fixed at zero.
 */
package com.elnenia.reusablesmobilev2;

public class BR {
  public static final int _all = 0;

}
