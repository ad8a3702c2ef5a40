/*
 * Wires two views of a SimpleScanActivity layout, the close text and the torch image, so that a
 * click on either reaches the activity's onClick with the clicked view, and removes that wiring on
 * unbind. Both listeners go through DebouncingOnClickListener, and the activity tells the two
 * views apart by view id.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class SimpleScanActivity_ViewBinding implements Unbinder {
  private SimpleScanActivity target;

  private View viewTxtClose;

  private View viewImgTourch;

  /**
   * Uses the window's decor view as the root, so both ids must be in the activity's content once
   * setContentView has run.
   */
  public SimpleScanActivity_ViewBinding(SimpleScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleScanActivity_ViewBinding(final SimpleScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    viewTxtClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTourch, "method 'onClick'");
    viewImgTourch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTxtClose.setOnClickListener(null);
    viewTxtClose = null;
    viewImgTourch.setOnClickListener(null);
    viewImgTourch = null;
  }
}
