/*
 * Looks up the app version text and fifteen image views in a DashboardFragment layout and stores
 * them in the fragment's fields. Clicks on all fifteen images go to the fragment's single
 * onClick(View). The constructor needs the inflated layout. Each clickable view is also kept in a
 * private field here, so unbind can later detach the listeners and drop every reference held by
 * both the fragment and this binder. Calling unbind a second time throws.
 */
package com.elnenia.reusablesmobilev2.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

/**
 * Binds DashboardFragment's version text and tiles to views in the given layout and sends every
 * tile and overlay click to its onClick; unbind clears them again.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private DashboardFragment target;

  /**
   * Kept apart from the fragment's own fields because unbind nulls those first and still needs
   * these references to remove the click listeners.
   */
  private View viewImgCommission;

  private View viewImgCheckOverlay;

  private View viewImgTimeTrackingOverlay;

  private View viewImgReceiveOverlay;

  private View viewImgShipOverlay;

  private View viewImgDockDoorUIOverlay;

  private View viewImgCheck;

  private View viewImgReceive;

  private View viewImgAudit;

  private View viewImgShip;

  private View viewImgFlag;

  private View viewImgService;

  private View viewImgDockDoorUI;

  private View viewImgTimeTracking;

  private View viewImgMoreOption;

  /**
   * Must run on the main thread, since it touches views and sets listeners. Every lookup is
   * required: Butter Knife's Utils throws IllegalStateException naming the field when an id is
   * missing from source. castView fails the same way when the view is not the declared ImageView
   * or AppTextView, so the layout must hold every id below with those types.
   */
  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; only the private copies outlive the constructor.
    View view;
    // Display-only: the version text gets no listener, so unbind only has to null it.
    target.txtAppVersion = Utils.findRequiredViewAsType(source, R.id.txtAppVersion, "field 'txtAppVersion'", AppTextView.class);
    // Each clickable view takes the same steps: find it, cast it into the fragment field, keep the
    // raw View here for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.imgCommission, "field 'imgCommission' and method 'onClick'");
    target.imgCommission = Utils.castView(view, R.id.imgCommission, "field 'imgCommission'", ImageView.class);
    viewImgCommission = view;
    // DebouncingOnClickListener drops a click on any debounced view that arrives before the main
    // thread runs the re-enable posted by the previous click. A fast double tap therefore reaches
    // onClick once, with p0 as the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The overlay images share the tiles' onClick, so the fragment's onClick can only tell them
    // apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.imgCheckOverlay, "field 'imgCheckOverlay' and method 'onClick'");
    target.imgCheckOverlay = Utils.castView(view, R.id.imgCheckOverlay, "field 'imgCheckOverlay'", ImageView.class);
    viewImgCheckOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTimeTrackingOverlay, "field 'imgTimeTrackingOverlay' and method 'onClick'");
    target.imgTimeTrackingOverlay = Utils.castView(view, R.id.imgTimeTrackingOverlay, "field 'imgTimeTrackingOverlay'", ImageView.class);
    viewImgTimeTrackingOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgReceiveOverlay, "field 'imgReceiveOverlay' and method 'onClick'");
    target.imgReceiveOverlay = Utils.castView(view, R.id.imgReceiveOverlay, "field 'imgReceiveOverlay'", ImageView.class);
    viewImgReceiveOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShipOverlay, "field 'imgShipOverlay' and method 'onClick'");
    target.imgShipOverlay = Utils.castView(view, R.id.imgShipOverlay, "field 'imgShipOverlay'", ImageView.class);
    viewImgShipOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDockDoorUIOverlay, "field 'imgDockDoorUIOverlay' and method 'onClick'");
    target.imgDockDoorUIOverlay = Utils.castView(view, R.id.imgDockDoorUIOverlay, "field 'imgDockDoorUIOverlay'", ImageView.class);
    viewImgDockDoorUIOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgCheck and imgCheckOverlay are separate views with separate ids, so a tap reaches onClick
    // with whichever of the two was hit.
    view = Utils.findRequiredView(source, R.id.imgCheck, "field 'imgCheck' and method 'onClick'");
    target.imgCheck = Utils.castView(view, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    viewImgCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgReceive, "field 'imgReceive' and method 'onClick'");
    target.imgReceive = Utils.castView(view, R.id.imgReceive, "field 'imgReceive'", ImageView.class);
    viewImgReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAudit, "field 'imgAudit' and method 'onClick'");
    target.imgAudit = Utils.castView(view, R.id.imgAudit, "field 'imgAudit'", ImageView.class);
    viewImgAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShip, "field 'imgShip' and method 'onClick'");
    target.imgShip = Utils.castView(view, R.id.imgShip, "field 'imgShip'", ImageView.class);
    viewImgShip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFlag, "field 'imgFlag' and method 'onClick'");
    target.imgFlag = Utils.castView(view, R.id.imgFlag, "field 'imgFlag'", ImageView.class);
    viewImgFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgService, "field 'imgService' and method 'onClick'");
    target.imgService = Utils.castView(view, R.id.imgService, "field 'imgService'", ImageView.class);
    viewImgService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDockDoorUI, "field 'imgDockDoorUI' and method 'onClick'");
    target.imgDockDoorUI = Utils.castView(view, R.id.imgDockDoorUI, "field 'imgDockDoorUI'", ImageView.class);
    viewImgDockDoorUI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTimeTracking, "field 'imgTimeTracking' and method 'onClick'");
    target.imgTimeTracking = Utils.castView(view, R.id.imgTimeTracking, "field 'imgTimeTracking'", ImageView.class);
    viewImgTimeTracking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the fifteen clickable views. A new tile needs a block here, a field above and
    // matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.imgMoreOption, "field 'imgMoreOption' and method 'onClick'");
    target.imgMoreOption = Utils.castView(view, R.id.imgMoreOption, "field 'imgMoreOption'", ImageView.class);
    viewImgMoreOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields first, then detaches each listener through this binder's own
   * copies, so neither the fragment nor a listener keeps the old view tree reachable.
   */
  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // Copying target to a local and nulling the field makes a second call fail here instead of
    // with a NullPointerException partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's image fields are null, so fragment code must not touch them once
    // unbind has run.
    target.txtAppVersion = null;
    target.imgCommission = null;
    target.imgCheckOverlay = null;
    target.imgTimeTrackingOverlay = null;
    target.imgReceiveOverlay = null;
    target.imgShipOverlay = null;
    target.imgDockDoorUIOverlay = null;
    target.imgCheck = null;
    target.imgReceive = null;
    target.imgAudit = null;
    target.imgShip = null;
    target.imgFlag = null;
    target.imgService = null;
    target.imgDockDoorUI = null;
    target.imgTimeTracking = null;
    target.imgMoreOption = null;

    // Setting the listener to null drops the anonymous listener, which holds the fragment, from
    // the view.
    viewImgCommission.setOnClickListener(null);
    viewImgCommission = null;
    viewImgCheckOverlay.setOnClickListener(null);
    viewImgCheckOverlay = null;
    viewImgTimeTrackingOverlay.setOnClickListener(null);
    viewImgTimeTrackingOverlay = null;
    viewImgReceiveOverlay.setOnClickListener(null);
    viewImgReceiveOverlay = null;
    viewImgShipOverlay.setOnClickListener(null);
    viewImgShipOverlay = null;
    viewImgDockDoorUIOverlay.setOnClickListener(null);
    viewImgDockDoorUIOverlay = null;
    viewImgCheck.setOnClickListener(null);
    viewImgCheck = null;
    viewImgReceive.setOnClickListener(null);
    viewImgReceive = null;
    viewImgAudit.setOnClickListener(null);
    viewImgAudit = null;
    viewImgShip.setOnClickListener(null);
    viewImgShip = null;
    viewImgFlag.setOnClickListener(null);
    viewImgFlag = null;
    viewImgService.setOnClickListener(null);
    viewImgService = null;
    viewImgDockDoorUI.setOnClickListener(null);
    viewImgDockDoorUI = null;
    viewImgTimeTracking.setOnClickListener(null);
    viewImgTimeTracking = null;
    viewImgMoreOption.setOnClickListener(null);
    viewImgMoreOption = null;
  }
}
