/*
 * Connects ChangeSKUActivity to its layout. From a root view it looks up the two SKU autocomplete
 * fields, the RTI and quantity edits, the check-RTI and old-SKU layouts, the checkbox, the scanner
 * and the change text by id, and stores each in the activity. Clicks on the scanner, the change
 * text, the checkbox, both dropdown arrows and the main layout all go to the activity's one
 * onClick method, which receives the clicked view. unbind clears the activity fields and removes
 * those six listeners, and it works only once.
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

public class ChangeSKUActivity_ViewBinding implements Unbinder {
  private ChangeSKUActivity target;

  /**
   * These references are kept for the six clickable views so unbind can detach their listeners
   * after the activity fields are already nulled.
   */
  private View imgScannerView;

  private View txtChangeView;

  private View checkboxView;

  private View imgNewSKUDropdownView;

  private View imgDropdownOldSkuView;

  private View rlMainLayoutView;

  public ChangeSKUActivity_ViewBinding(ChangeSKUActivity target) {
    // The decor view is the lookup root, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeSKUActivity_ViewBinding(final ChangeSKUActivity target, View source) {
    this.target = target;

    View view;
    target.autoNewSKU = Utils.findRequiredViewAsType(source, R.id.autoNewSKU, "field 'autoNewSKU'", AppAutoCompleteTextView.class);
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    // If the id is missing from the layout, or castView finds a different view type, the lookup
    // fails with a message built from this description string.
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtChange, "field 'txtChange' and method 'onClick'");
    target.txtChange = Utils.castView(view, R.id.txtChange, "field 'txtChange'", AppTextView.class);
    txtChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    target.llOldSku = Utils.findRequiredViewAsType(source, R.id.llOldSku, "field 'llOldSku'", LinearLayout.class);
    // A CheckBox still toggles when clicked, and its listener runs after the checked state has
    // flipped, so onClick sees the new value.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoOldSku = Utils.findRequiredViewAsType(source, R.id.autoOldSku, "field 'autoOldSku'", AppAutoCompleteTextView.class);
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    // The dropdown arrows are bound for clicks only, and the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.imgNewSKUDropdown, "method 'onClick'");
    imgNewSKUDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownOldSku, "method 'onClick'");
    imgDropdownOldSkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ChangeSKUActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoNewSKU = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.txtChange = null;
    target.llCheckRti = null;
    target.llOldSku = null;
    target.checkbox = null;
    target.autoOldSku = null;
    target.edtQuantity = null;

    // Removing the listeners stops later clicks from calling onClick on an activity whose bound
    // fields are now null.
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    txtChangeView.setOnClickListener(null);
    txtChangeView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    imgNewSKUDropdownView.setOnClickListener(null);
    imgNewSKUDropdownView = null;
    imgDropdownOldSkuView.setOnClickListener(null);
    imgDropdownOldSkuView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
