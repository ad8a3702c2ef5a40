/*
 * Connects the close text and torch icon of the scan screen to its shared onClick method through
 * debouncing listeners, and keeps both views so unbind can remove the listeners later.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesScrapRTIScanActivity_ViewBinding implements Unbinder {
  private ContinuesScrapRTIScanActivity target;

  private View view7f090291;

  private View view7f09018b;

  public ContinuesScrapRTIScanActivity_ViewBinding(ContinuesScrapRTIScanActivity target) {
    // Uses the window's decor view as the root in which both views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ContinuesScrapRTIScanActivity_ViewBinding(final ContinuesScrapRTIScanActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no view with this id, so the layout must contain
    // both the close text and the torch icon.
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTourch, "method 'onClick'");
    view7f09018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContinuesScrapRTIScanActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of silently unbinding
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
  }
}
