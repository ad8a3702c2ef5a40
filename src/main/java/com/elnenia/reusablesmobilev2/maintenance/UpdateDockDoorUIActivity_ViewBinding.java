/*
 * Connects UpdateDockDoorUIActivity to its layout. Ten views found in the source view are stored
 * in the activity's fields. Six views (Submit, four dropdown images and the main layout) get a
 * debouncing listener that forwards every click to the one target.onClick, which receives the
 * clicked view. Each of those six is also held in a field here so unbind can clear its listener.
 * unbind nulls the activity's fields, then detaches the listeners, and throws if called twice.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppTextView;

/**
 * Binds UpdateDockDoorUIActivity's views and sends Submit, the dropdown icons and the main layout
 * clicks to its onClick; unbind releases them.
 */
public class UpdateDockDoorUIActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and uses that to refuse a
   * second call.
   */
  private UpdateDockDoorUIActivity target;

  /**
   * These six fields exist only so unbind can reach the clickable views; only txtSubmit of them
   * also has a field in the activity.
   */
  private View viewTxtSubmit;

  private View viewImgFunctionDropdown;

  private View viewImgStatusDropdown;

  private View viewImgLocationDropdown;

  private View viewImgOutboundLocation;

  private View viewRlMainLayout;

  public UpdateDockDoorUIActivity_ViewBinding(UpdateDockDoorUIActivity target) {
    // Searches the activity's whole decor view, so every required id must be in its window's
    // content or the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDockDoorUIActivity_ViewBinding(final UpdateDockDoorUIActivity target, View source) {
    this.target = target;

    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", AppTextView.class);
    // A single lookup serves both the field and the listener, so the Submit view the activity
    // holds is the same object that forwards clicks.
    view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
    viewTxtSubmit = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap on Submit reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spinnerFunction = Utils.findRequiredViewAsType(source, R.id.spinnerFunction, "field 'spinnerFunction'", AppCompatSpinner.class);
    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinnerStatus, "field 'spinnerStatus'", AppCompatSpinner.class);
    target.llOutboundLocation = Utils.findRequiredViewAsType(source, R.id.llOutboundLocation, "field 'llOutboundLocation'", LinearLayout.class);
    target.autoOutboundLocation = Utils.findRequiredViewAsType(source, R.id.autoOutboundLocation, "field 'autoOutboundLocation'", AppAutoCompleteTextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    target.autoLocation = Utils.findRequiredViewAsType(source, R.id.autoLocation, "field 'autoLocation'", AppAutoCompleteTextView.class);
    target.llDockDoor = Utils.findRequiredViewAsType(source, R.id.llDockDoor, "field 'llDockDoor'", LinearLayout.class);
    // The dropdown images get a listener but no activity field, so the activity can only recognise
    // them by the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.imgFunctionDropdown, "method 'onClick'");
    viewImgFunctionDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStatusDropdown, "method 'onClick'");
    viewImgStatusDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLocationDropdown, "method 'onClick'");
    viewImgLocationDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgOutboundLocation, "method 'onClick'");
    viewImgOutboundLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click on rlMainLayout that no clickable child takes also ends up in the same onClick.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    viewRlMainLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDockDoorUIActivity target = this.target;
    // Reading the field into a local first lets the check and the clearing act on one target; a
    // repeated call stops here instead of touching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it stops referring to these views after unbind.
    target.llMain = null;
    target.txtLable = null;
    target.txtSubmit = null;
    target.spinnerFunction = null;
    target.spinnerStatus = null;
    target.llOutboundLocation = null;
    target.autoOutboundLocation = null;
    target.llLocation = null;
    target.autoLocation = null;
    target.llDockDoor = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    viewTxtSubmit.setOnClickListener(null);
    viewTxtSubmit = null;
    viewImgFunctionDropdown.setOnClickListener(null);
    viewImgFunctionDropdown = null;
    viewImgStatusDropdown.setOnClickListener(null);
    viewImgStatusDropdown = null;
    viewImgLocationDropdown.setOnClickListener(null);
    viewImgLocationDropdown = null;
    viewImgOutboundLocation.setOnClickListener(null);
    viewImgOutboundLocation = null;
    viewRlMainLayout.setOnClickListener(null);
    viewRlMainLayout = null;
  }
}
