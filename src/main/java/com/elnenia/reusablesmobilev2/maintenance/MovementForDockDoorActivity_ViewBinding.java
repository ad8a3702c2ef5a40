/*
 * Connects the activity's annotated view fields to views looked up by id under a root view, and
 * routes clicks on the close view to the activity's onClick. The constructor fails when a required
 * view is missing or has the wrong type. unbind clears every reference the constructor set and may
 * be called only once.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class MovementForDockDoorActivity_ViewBinding implements Unbinder {
  private MovementForDockDoorActivity target;

  private View viewTxtClose;

  public MovementForDockDoorActivity_ViewBinding(MovementForDockDoorActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MovementForDockDoorActivity_ViewBinding(final MovementForDockDoorActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", AppTextView.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txtLocationName, "field 'txtLocationName'", AppTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AppTextView.class);
    target.txtTrailerStatus = Utils.findRequiredViewAsType(source, R.id.txtTrailerStatus, "field 'txtTrailerStatus'", AppTextView.class);
    target.txtCarrier = Utils.findRequiredViewAsType(source, R.id.txtCarrier, "field 'txtCarrier'", AppTextView.class);
    target.txtDriver = Utils.findRequiredViewAsType(source, R.id.txtDriver, "field 'txtDriver'", AppTextView.class);
    target.txtTrailer = Utils.findRequiredViewAsType(source, R.id.txtTrailer, "field 'txtTrailer'", AppTextView.class);
    target.txtDock = Utils.findRequiredViewAsType(source, R.id.txtDock, "field 'txtDock'", AppTextView.class);
    target.txtTrailerSize = Utils.findRequiredViewAsType(source, R.id.txtTrailerSize, "field 'txtTrailerSize'", AppTextView.class);
    target.txtFull = Utils.findRequiredViewAsType(source, R.id.txtFull, "field 'txtFull'", AppTextView.class);
    // Kept in a field so that unbind can detach the listener from this same view later.
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    viewTxtClose = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on close does not call
    // onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MovementForDockDoorActivity target = this.target;
    // A second call throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLable = null;
    target.txtLocationName = null;
    target.txtDate = null;
    target.txtTrailerStatus = null;
    target.txtCarrier = null;
    target.txtDriver = null;
    target.txtTrailer = null;
    target.txtDock = null;
    target.txtTrailerSize = null;
    target.txtFull = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity alive.
    viewTxtClose.setOnClickListener(null);
    viewTxtClose = null;
  }
}
