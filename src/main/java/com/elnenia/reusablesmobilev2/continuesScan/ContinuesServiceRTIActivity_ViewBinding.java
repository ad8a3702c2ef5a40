/*
 * Connects the close and torch views of ContinuesServiceRTIActivity to its onClick, through
 * debouncing listeners that ignore taps coming in quick succession, and removes those listeners in
 * unbind. The one-argument constructor searches the window's decor view. Both views must exist in
 * the layout, or findRequiredView fails.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesServiceRTIActivity_ViewBinding implements Unbinder {
  private ContinuesServiceRTIActivity target;

  private View view2131296913;

  private View view2131296651;

  public ContinuesServiceRTIActivity_ViewBinding(ContinuesServiceRTIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContinuesServiceRTIActivity_ViewBinding(final ContinuesServiceRTIActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the bound method and is used if the view is not found.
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
    // A second unbind throws. After the first one, the target is released and both listeners are
    // removed, so the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
  }
}
