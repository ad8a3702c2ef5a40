/*
 * Wires the txtClose and imgTourch views to the activity's onClick through debouncing listeners,
 * keeping each view in a field so unbind can detach it. The single-argument constructor uses the
 * activity's window decor view as the lookup root. unbind clears everything once, and a second
 * call throws.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesReceiveRTIScanActivity_ViewBinding implements Unbinder {
  private ContinuesReceiveRTIScanActivity target;

  private View view2131296913;

  private View view2131296651;

  public ContinuesReceiveRTIScanActivity_ViewBinding(ContinuesReceiveRTIScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContinuesReceiveRTIScanActivity_ViewBinding(final ContinuesReceiveRTIScanActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if the view is missing from the layout; the string names the bound method for that
    // error.
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTourch, "method 'onClick'");
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
  }
}
