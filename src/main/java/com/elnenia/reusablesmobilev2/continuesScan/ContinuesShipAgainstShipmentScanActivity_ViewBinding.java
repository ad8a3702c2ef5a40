/*
 * Connects the activity's close and torch views to its onClick, each through a debouncing click
 * listener, and undoes that wiring on unbind.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesShipAgainstShipmentScanActivity_ViewBinding implements Unbinder {
  private ContinuesShipAgainstShipmentScanActivity target;

  private View txtCloseView;
  private View imgTourchView;

  public ContinuesShipAgainstShipmentScanActivity_ViewBinding(
      ContinuesShipAgainstShipmentScanActivity target) {
    // Binds against the window's decor view, so setContentView must run before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public ContinuesShipAgainstShipmentScanActivity_ViewBinding(
      final ContinuesShipAgainstShipmentScanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    txtCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTourch, "method 'onClick'");
    imgTourchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the first clears both listeners and drops every view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    txtCloseView.setOnClickListener(null);
    txtCloseView = null;
    imgTourchView.setOnClickListener(null);
    imgTourchView = null;
  }
}
