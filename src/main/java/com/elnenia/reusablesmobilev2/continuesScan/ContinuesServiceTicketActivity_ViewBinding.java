/*
 * Connects the close and torch views of ContinuesServiceTicketActivity to its onClick, through
 * debouncing listeners that ignore taps coming in quick succession, and removes them again in
 * unbind. The one-argument constructor looks the views up under the window's decor view. Each view
 * is required, so a layout without it makes findRequiredView fail.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesServiceTicketActivity_ViewBinding implements Unbinder {
  private ContinuesServiceTicketActivity target;

  private View view2131296913;

  private View view2131296651;

  public ContinuesServiceTicketActivity_ViewBinding(ContinuesServiceTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContinuesServiceTicketActivity_ViewBinding(final ContinuesServiceTicketActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the bound method and is used in the error if the view is not
    // found.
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
    // Calling unbind twice throws. The first call drops the target and clears both listeners so
    // the views stop calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
  }
}
