/*
 * Wires the activity's close text and torch icon to its onClick when ButterKnife.bind(this) runs,
 * and detaches both listeners in unbind.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesReceiveFromTrailerScanActivity_ViewBinding implements Unbinder {
  private ContinuesReceiveFromTrailerScanActivity target;

  private View viewTxtClose;

  private View viewImgTourch;

  /**
   * Searches for the views under the window's decor view.
   */
  public ContinuesReceiveFromTrailerScanActivity_ViewBinding(ContinuesReceiveFromTrailerScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContinuesReceiveFromTrailerScanActivity_ViewBinding(final ContinuesReceiveFromTrailerScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    viewTxtClose = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap triggers one click.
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
    // Bindings can be cleared only once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTxtClose.setOnClickListener(null);
    viewTxtClose = null;
    viewImgTourch.setOnClickListener(null);
    viewImgTourch = null;
  }
}
