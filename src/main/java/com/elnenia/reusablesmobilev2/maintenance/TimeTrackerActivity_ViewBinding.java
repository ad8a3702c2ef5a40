/*
 * Wires TimeTrackerActivity to its layout. The constructor looks up txtStatus and txtPunch in the
 * given root view and stores them in the activity's fields. It also puts a debouncing click
 * listener on the punch view that forwards to target.onClick. The punch view is also kept here so
 * unbind can remove that listener after nulling the activity's fields.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

/**
 * Links the status label and the punch button to the layout and routes txtPunch clicks to
 * onClick. unbind undoes both.
 */
public class TimeTrackerActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the bindings as cleared, so a second
   * unbind throws.
   */
  private TimeTrackerActivity target;

  private View txtPunchView;

  public TimeTrackerActivity_ViewBinding(TimeTrackerActivity target) {
    // Searches the activity's whole decor view, so both ids must be present somewhere in its
    // window's content.
    this(target, target.getWindow().getDecorView());
  }

  public TimeTrackerActivity_ViewBinding(final TimeTrackerActivity target, View source) {
    this.target = target;

    View view;
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", AppTextView.class);
    view = Utils.findRequiredView(source, R.id.txtPunch, "field 'txtPunch' and method 'onClick'");
    target.txtPunch = Utils.castView(view, R.id.txtPunch, "field 'txtPunch'", AppTextView.class);
    txtPunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeTrackerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStatus = null;
    target.txtPunch = null;

    txtPunchView.setOnClickListener(null);
    txtPunchView = null;
  }
}
