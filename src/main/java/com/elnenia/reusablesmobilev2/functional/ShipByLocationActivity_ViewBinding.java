/*
 * Binds the ship-by-location activity to its layout. The RTI field, the location and non-barcode
 * autocompletes, the quantity field, the checkbox and two containers are looked up by id into
 * activity fields, and six views send taps through debouncing listeners to the activity's one
 * onClick. unbind later clears those fields and listeners and fails on a repeated call.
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

public class ShipByLocationActivity_ViewBinding implements Unbinder {
  private ShipByLocationActivity target;

  /**
   * Click-target views are held here because two dropdown images and the main layout have no
   * activity field, so this is the only way to remove their listeners.
   */
  private View imgScannerView;

  private View txtShipView;

  private View checkboxView;

  private View imgDropdownView;

  private View imgDropdownNonBarcodeView;

  private View rlMainLayoutView;

  public ShipByLocationActivity_ViewBinding(ShipByLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in the order below; a required id missing under source, or a view of
   * another class, throws before later views are bound and leaves the activity partly filled.
   */
  public ShipByLocationActivity_ViewBinding(final ShipByLocationActivity target, View source) {
    this.target = target;

    View view;
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerView = view;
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
    target.autocompleteLocation = Utils.findRequiredViewAsType(source, R.id.autocompleteLocation, "field 'autocompleteLocation'", AppAutoCompleteTextView.class);
    target.autocompleteNonBarcode = Utils.findRequiredViewAsType(source, R.id.autocompleteNonBarcode, "field 'autocompleteNonBarcode'", AppAutoCompleteTextView.class);
    // The checkbox also sends its tap to onClick, which gets the checkbox itself as the view
    // argument. The box's own checked state is handled by the checkbox, not by this listener.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    target.llNonBarcode = Utils.findRequiredViewAsType(source, R.id.llNonBarcode, "field 'llNonBarcode'", LinearLayout.class);
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgDropdown, "method 'onClick'");
    imgDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownNonBarcode, "method 'onClick'");
    imgDropdownNonBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the ShipByCumminActivity binding, the main layout here is bound only for its click,
    // so the activity gets no field for it.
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
    ShipByLocationActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRTI = null;
    target.imgScanner = null;
    target.txtShip = null;
    target.autocompleteLocation = null;
    target.autocompleteNonBarcode = null;
    target.checkbox = null;
    target.edtQuantity = null;
    target.llNonBarcode = null;
    target.llCheckRti = null;

    // Removing each listener drops its capture of the activity; the local reference is then
    // released so the binding holds no views.
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    txtShipView.setOnClickListener(null);
    txtShipView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    imgDropdownView.setOnClickListener(null);
    imgDropdownView = null;
    imgDropdownNonBarcodeView.setOnClickListener(null);
    imgDropdownNonBarcodeView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
