/*
 * Connects a ShipRTIActivity to its layout. Eleven views are stored in activity fields. Six views
 * send clicks to the activity's single onClick(View) through debounced listeners: four of them are
 * also fields, and the other two are imgDropdown and rlMainLayout. Those six are kept here so
 * unbind can clear their listeners before dropping them. unbind may be called only once, and it
 * nulls every bound field.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipRTIActivity_ViewBinding implements Unbinder {
  private ShipRTIActivity target;

  /**
   * Clickable views kept only for unbind; imgDropdownView and rlMainLayoutView have no activity
   * field.
   */
  private View imgScannerView;

  private View txtShipView;

  private View imgDropdownNonBarcodeView;

  private View checkboxView;

  private View imgDropdownView;

  private View rlMainLayoutView;

  public ShipRTIActivity_ViewBinding(ShipRTIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShipRTIActivity_ViewBinding(final ShipRTIActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view's class doesn't
    // match, so the layout must contain every id used here.
    target.edtBol = Utils.findRequiredViewAsType(source, R.id.edtBol, "field 'edtBol'", AppEditText.class);
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerView = view;
    // DebouncingOnClickListener drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtShip, "field 'txtShip' and method 'onClick'");
    target.txtShip = Utils.castView(view, R.id.txtShip, "field 'txtShip'", AppTextView.class);
    txtShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    target.llNonBarcode = Utils.findRequiredViewAsType(source, R.id.llNonBarcode, "field 'llNonBarcode'", LinearLayout.class);
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownNonBarcode, "field 'imgDropdownNonBarcode' and method 'onClick'");
    target.imgDropdownNonBarcode = Utils.castView(view, R.id.imgDropdownNonBarcode, "field 'imgDropdownNonBarcode'", ImageView.class);
    imgDropdownNonBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autocompleteLocation = Utils.findRequiredViewAsType(source, R.id.autocompleteLocation, "field 'autocompleteLocation'", AppAutoCompleteTextView.class);
    target.autocompleteNonBarcode = Utils.findRequiredViewAsType(source, R.id.autocompleteNonBarcode, "field 'autocompleteNonBarcode'", AppAutoCompleteTextView.class);
    // A click on the CheckBox toggles its checked state as usual and then reaches onClick, so
    // onClick sees the new state.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdown, "method 'onClick'");
    imgDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlMainLayout, like imgDropdown, is wired for clicks only and has no activity field; onClick
    // has to tell all six sources apart by the view passed in.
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
    ShipRTIActivity target = this.target;
    // Because target is nulled right after this check, a second unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBol = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.txtShip = null;
    target.edtQuantity = null;
    target.llNonBarcode = null;
    target.llCheckRti = null;
    target.imgDropdownNonBarcode = null;
    target.autocompleteLocation = null;
    target.autocompleteNonBarcode = null;
    target.checkbox = null;

    // Listeners are cleared so the views stop holding the anonymous listeners, each of which
    // captures the activity.
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    txtShipView.setOnClickListener(null);
    txtShipView = null;
    imgDropdownNonBarcodeView.setOnClickListener(null);
    imgDropdownNonBarcodeView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    imgDropdownView.setOnClickListener(null);
    imgDropdownView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
