/*
 * Separate capture and delete callbacks, each given the clicked view and the row position.
 */
package com.elnenia.reusablesmobilev2.listeners;

import android.view.View;

public interface IFlagClickListener {
  void onCaptureClick(View view, int position);
  void onDeleteClick(View view, int position);
}
