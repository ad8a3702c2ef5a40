/*
 * Wires the close and torch views of the scan activity to its onClick, looking them up in the
 * given root view or in the window's decor view. Both views are required, so a missing id fails
 * when binding; unbind detaches both listeners.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesShipRTIScanActivity_ViewBinding implements Unbinder {
  private ContinuesShipRTIScanActivity target;

  private View txtCloseView;

  private View imgTourchView;

  public ContinuesShipRTIScanActivity_ViewBinding(ContinuesShipRTIScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContinuesShipRTIScanActivity_ViewBinding(final ContinuesShipRTIScanActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    txtCloseView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on a previous one before
    // forwarding to target.onClick.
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
    // target is nulled on the first call, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    txtCloseView.setOnClickListener(null);
    txtCloseView = null;
    imgTourchView.setOnClickListener(null);
    imgTourchView = null;
  }
}
