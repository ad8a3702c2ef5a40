/*
 * Binds twenty views from a ShipAgainstShipmentActivity layout into the activity's fields and
 * attaches click listeners to eleven views, all of which call the activity's one onClick(View)
 * method. Nine of the clickable views are also activity fields. The ship-location dropdown and the
 * main layout get only a listener, and the remaining fields, such as input boxes and containers,
 * get none. The constructor binds views in a fixed order and stops at the first missing or wrongly
 * typed one. unbind nulls every field, detaches every listener and can run only once.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipAgainstShipmentActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind call throw.
   */
  private ShipAgainstShipmentActivity target;

  /**
   * Listener views kept here so unbind can detach each one, including the two that have no
   * activity field.
   */
  private View txtShipView;
  private View txtDetailView;
  private View txtCompleteView;
  private View txtTruckView;
  private View imgRTIScannerView;
  private View imgBolScannerView;
  private View imgDropdownBOLView;
  private View imgDropdownNonBarcodeView;
  private View checkboxView;
  private View imgDropdownShipLocationView;
  private View rlMainLayoutView;

  public ShipAgainstShipmentActivity_ViewBinding(ShipAgainstShipmentActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShipAgainstShipmentActivity_ViewBinding(final ShipAgainstShipmentActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings like this get no listener; the activity reads or changes these views
    // itself.
    target.autocompleteShipToLocation = Utils.findRequiredViewAsType(source, R.id.autocompleteShipToLocation, "field 'autocompleteShipToLocation'", AppAutoCompleteTextView.class);
    target.spinnerBOL = Utils.findRequiredViewAsType(source, R.id.spinnerBOL, "field 'spinnerBOL'", AppCompatSpinner.class);
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    // Looked up as a View, then cast for the field, so the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.txtShip, "field 'txtShip' and method 'onClick'");
    target.txtShip = Utils.castView(view, R.id.txtShip, "field 'txtShip'", AppTextView.class);
    txtShipView = view;
    // The debouncing listener ignores a repeat click until it re-enables itself, so a quick double
    // tap on ship reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is spelled txtDetials while the field is txtDetail. The error text uses the
    // field name, and the lookup uses the layout id.
    view = Utils.findRequiredView(source, R.id.txtDetials, "field 'txtDetail' and method 'onClick'");
    target.txtDetail = Utils.castView(view, R.id.txtDetials, "field 'txtDetail'", AppTextView.class);
    txtDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtComplete, "field 'txtComplete' and method 'onClick'");
    target.txtComplete = Utils.castView(view, R.id.txtComplete, "field 'txtComplete'", AppTextView.class);
    txtCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, so a tap on this overlay does not reach onClick.
    target.imgCompleteOverlay = Utils.findRequiredViewAsType(source, R.id.imgCompleteOverlay, "field 'imgCompleteOverlay'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtTruck, "field 'txtTruck' and method 'onClick'");
    target.txtTruck = Utils.castView(view, R.id.txtTruck, "field 'txtTruck'", AppTextView.class);
    txtTruckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRTIScanner, "field 'imgRTIScanner' and method 'onClick'");
    target.imgRTIScanner = Utils.castView(view, R.id.imgRTIScanner, "field 'imgRTIScanner'", ImageView.class);
    imgRTIScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBolScanner, "field 'imgBolScanner' and method 'onClick'");
    target.imgBolScanner = Utils.castView(view, R.id.imgBolScanner, "field 'imgBolScanner'", ImageView.class);
    imgBolScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownBOL, "field 'imgDropdownBOL' and method 'onClick'");
    target.imgDropdownBOL = Utils.castView(view, R.id.imgDropdownBOL, "field 'imgDropdownBOL'", ImageView.class);
    imgDropdownBOLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llShiptolocation = Utils.findRequiredViewAsType(source, R.id.llShiptolocation, "field 'llShiptolocation'", LinearLayout.class);
    target.edtBol = Utils.findRequiredViewAsType(source, R.id.edtBol, "field 'edtBol'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownNonBarcode, "field 'imgDropdownNonBarcode' and method 'onClick'");
    target.imgDropdownNonBarcode = Utils.castView(view, R.id.imgDropdownNonBarcode, "field 'imgDropdownNonBarcode'", ImageView.class);
    imgDropdownNonBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autocompleteNonBarcode = Utils.findRequiredViewAsType(source, R.id.autocompleteNonBarcode, "field 'autocompleteNonBarcode'", AppAutoCompleteTextView.class);
    // A CheckBox toggles its checked state before calling its click listener, so onClick sees the
    // new state.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNonBarcode = Utils.findRequiredViewAsType(source, R.id.llNonBarcode, "field 'llNonBarcode'", LinearLayout.class);
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    // Listener only: the activity keeps no field for this dropdown, but its clicks still reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.imgDropdownShipLocation, "method 'onClick'");
    imgDropdownShipLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The main layout is bound last and, like the dropdown above, gets only a listener.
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
    ShipAgainstShipmentActivity target = this.target;
    // The first call nulls target, so calling unbind again throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty activity fields, in the same order they were bound.
    target.autocompleteShipToLocation = null;
    target.spinnerBOL = null;
    target.edtRTI = null;
    target.txtShip = null;
    target.txtDetail = null;
    target.txtComplete = null;
    target.imgCompleteOverlay = null;
    target.llMain = null;
    target.txtTruck = null;
    target.imgRTIScanner = null;
    target.imgBolScanner = null;
    target.imgDropdownBOL = null;
    target.llShiptolocation = null;
    target.edtBol = null;
    target.imgDropdownNonBarcode = null;
    target.autocompleteNonBarcode = null;
    target.checkbox = null;
    target.llNonBarcode = null;
    target.llCheckRti = null;
    target.edtQuantity = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the activity, so a view that outlives the binding would otherwise keep the activity
    // reachable.
    txtShipView.setOnClickListener(null);
    txtShipView = null;
    txtDetailView.setOnClickListener(null);
    txtDetailView = null;
    txtCompleteView.setOnClickListener(null);
    txtCompleteView = null;
    txtTruckView.setOnClickListener(null);
    txtTruckView = null;
    imgRTIScannerView.setOnClickListener(null);
    imgRTIScannerView = null;
    imgBolScannerView.setOnClickListener(null);
    imgBolScannerView = null;
    imgDropdownBOLView.setOnClickListener(null);
    imgDropdownBOLView = null;
    imgDropdownNonBarcodeView.setOnClickListener(null);
    imgDropdownNonBarcodeView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    imgDropdownShipLocationView.setOnClickListener(null);
    imgDropdownShipLocationView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
