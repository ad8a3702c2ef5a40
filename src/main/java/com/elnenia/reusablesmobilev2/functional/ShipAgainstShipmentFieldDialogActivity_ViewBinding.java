/*
 * Wires the ship-against-shipment dialog activity to its layout. The constructor looks up each
 * view by resource id under a root view, stores it in the activity's fields, and routes taps on
 * eight views to the activity's single onClick handler. unbind reverses both steps by nulling the
 * activity's fields and detaching the listeners, and it may run only once per binding. The
 * activity's content must already be in place before construction, because every lookup is
 * required and fails when a view is absent or of another type.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipAgainstShipmentFieldDialogActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets this to null, which makes a second unbind
   * call fail.
   */
  private ShipAgainstShipmentFieldDialogActivity target;

  /**
   * Views that carry click listeners are kept here, apart from the activity fields, so unbind can
   * detach listeners even from views the activity has no field for, such as the dropdown images
   * and the main layout.
   */
  private View txtCancelView;

  private View txtOkView;

  private View imgDropdownPickupLocationView;

  private View imgDropdownTypeView;

  private View imgDropdownCarrierView;

  private View imgDropdownMethodView;

  private View imgDropdownDockView;

  private View rlMainLayoutView;

  public ShipAgainstShipmentFieldDialogActivity_ViewBinding(
      ShipAgainstShipmentFieldDialogActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; building the binding before the window has its content makes the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ShipAgainstShipmentFieldDialogActivity_ViewBinding(
      final ShipAgainstShipmentFieldDialogActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing under source or the view is not of the
    // given class; the quoted text names the member in that error message.
    target.autocompletePickupLocation = Utils.findRequiredViewAsType(source, R.id.autocompletePickupLocation, "field 'autocompletePickupLocation'", AppAutoCompleteTextView.class);
    target.llPickupLocation = Utils.findRequiredViewAsType(source, R.id.llPickupLocation, "field 'llPickupLocation'", LinearLayout.class);
    target.autocompleteType = Utils.findRequiredViewAsType(source, R.id.autocompleteType, "field 'autocompleteType'", AppAutoCompleteTextView.class);
    target.edtReference = Utils.findRequiredViewAsType(source, R.id.edtReference, "field 'edtReference'", AppEditText.class);
    target.edtStop = Utils.findRequiredViewAsType(source, R.id.edtStop, "field 'edtStop'", AppEditText.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.autocompleteCarrier = Utils.findRequiredViewAsType(source, R.id.autocompleteCarrier, "field 'autocompleteCarrier'", AppAutoCompleteTextView.class);
    target.autocompleteMethod = Utils.findRequiredViewAsType(source, R.id.autocompleteMethod, "field 'autocompleteMethod'", AppAutoCompleteTextView.class);
    target.edtTrailer = Utils.findRequiredViewAsType(source, R.id.edtTrailer, "field 'edtTrailer'", AppEditText.class);
    target.autocompleteDock = Utils.findRequiredViewAsType(source, R.id.autocompleteDock, "field 'autocompleteDock'", AppAutoCompleteTextView.class);
    target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edtWeight, "field 'edtWeight'", AppEditText.class);
    target.edtRoute = Utils.findRequiredViewAsType(source, R.id.edtRoute, "field 'edtRoute'", AppEditText.class);
    target.edtPro = Utils.findRequiredViewAsType(source, R.id.edtPro, "field 'edtPro'", AppEditText.class);
    target.edtSeal = Utils.findRequiredViewAsType(source, R.id.edtSeal, "field 'edtSeal'", AppEditText.class);
    // Click targets are first found as plain views, so the same reference can be cast into the
    // activity field and also kept locally for unbind.
    view = Utils.findRequiredView(source, R.id.txtCancel, "field 'txtCancel' and method 'onClick'");
    target.txtCancel = Utils.castView(view, R.id.txtCancel, "field 'txtCancel'", AppTextView.class);
    txtCancelView = view;
    // The debouncing listener drops a repeat tap that arrives before clicks are re-enabled, so a
    // quick double tap on Cancel reaches onClick once. onClick receives the tapped view and must
    // tell the sources apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtOk, "field 'txtOk' and method 'onClick'");
    target.txtOk = Utils.castView(view, R.id.txtOk, "field 'txtOk'", AppTextView.class);
    txtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.llFocus, "field 'llFocus'", LinearLayout.class);
    // The dropdown images have no activity field; only the local reference kept here lets unbind
    // remove their listener.
    view = Utils.findRequiredView(source, R.id.imgDropdownPickupLocation, "method 'onClick'");
    imgDropdownPickupLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownType, "method 'onClick'");
    imgDropdownTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownCarrier, "method 'onClick'");
    imgDropdownCarrierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownMethod, "method 'onClick'");
    imgDropdownMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownDock, "method 'onClick'");
    imgDropdownDockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The main layout also routes to onClick, so taps on the background reach the same handler as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShipAgainstShipmentFieldDialogActivity target = this.target;
    // Guards against a double unbind: after the first call target is null, so a second call throws
    // rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree; any of these fields
    // read afterwards yields null.
    target.autocompletePickupLocation = null;
    target.llPickupLocation = null;
    target.autocompleteType = null;
    target.edtReference = null;
    target.edtStop = null;
    target.linearLayout1 = null;
    target.autocompleteCarrier = null;
    target.autocompleteMethod = null;
    target.edtTrailer = null;
    target.autocompleteDock = null;
    target.edtWeight = null;
    target.edtRoute = null;
    target.edtPro = null;
    target.edtSeal = null;
    target.txtCancel = null;
    target.txtOk = null;
    target.llFocus = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped; a view that outlived the activity would otherwise keep it reachable.
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    txtOkView.setOnClickListener(null);
    txtOkView = null;
    imgDropdownPickupLocationView.setOnClickListener(null);
    imgDropdownPickupLocationView = null;
    imgDropdownTypeView.setOnClickListener(null);
    imgDropdownTypeView = null;
    imgDropdownCarrierView.setOnClickListener(null);
    imgDropdownCarrierView = null;
    imgDropdownMethodView.setOnClickListener(null);
    imgDropdownMethodView = null;
    imgDropdownDockView.setOnClickListener(null);
    imgDropdownDockView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
