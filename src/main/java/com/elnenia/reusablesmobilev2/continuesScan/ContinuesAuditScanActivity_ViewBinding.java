/*
 * Wires the close text and the torch icon of ContinuesAuditScanActivity to its onClick(View). The
 * tapped view is passed along, so the activity can switch on its id. No fields are assigned, so
 * unbind only has to detach the two listeners and drop the view references.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesAuditScanActivity_ViewBinding implements Unbinder {
  private ContinuesAuditScanActivity target;

  private View txtCloseView;
  private View imgTourchView;

  @UiThread
  public ContinuesAuditScanActivity_ViewBinding(ContinuesAuditScanActivity target) {
    // Lookups run against the decor view, so setContentView must have been called first, or the
    // required-view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinuesAuditScanActivity_ViewBinding(final ContinuesAuditScanActivity target,
                                                View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    txtCloseView = view;
    // Both listeners call the same onClick. The debouncing listener ignores a tap that comes while
    // an earlier one is still being dispatched.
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
  @CallSuper
  public void unbind() {
    // target is cleared on the first unbind, so a second unbind throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    txtCloseView.setOnClickListener(null);
    txtCloseView = null;
    imgTourchView.setOnClickListener(null);
    imgTourchView = null;
  }
}
