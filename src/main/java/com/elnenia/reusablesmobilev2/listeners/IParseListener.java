package com.elnenia.reusablesmobilev2.listeners;

/**
 * Web-service result callback. requestCode tells apart the replies arriving at one listener.
 */
public interface IParseListener<T> {
  /**
   * @param t response object
   */
  void successResponse(int requestCode, T t);

  /**
   * @param e throwable object
   */
  void errorResponse(int requestCode, Throwable e);

  void noInternetConnection(int requestCode);
}
