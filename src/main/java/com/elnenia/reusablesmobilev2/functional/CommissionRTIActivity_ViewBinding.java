/*
 * Wires CommissionRTIActivity's views: it finds each one by id, stores the widgets in the
 * activity's fields, and routes clicks on seven views through debouncing listeners to the
 * activity's single onClick(View). Two views, rlMainLayout and txtCounter, have only a click
 * handler and are held only by this binder, so unbind can still detach them. The constructor must
 * run before unbind, and unbind may run only once: it nulls the thirteen activity fields, then
 * removes each listener and drops the matching view reference.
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

public class CommissionRTIActivity_ViewBinding implements Unbinder {
  private CommissionRTIActivity target;

  /**
   * These references exist so unbind can clear the listeners; for the click-only views they are
   * the only handle kept anywhere.
   */
  private View imgDropdownView;
  private View imgScannerView;
  private View txtCommissionView;
  private View imgDropdownNonSerializedSkuView;
  private View checkboxView;
  private View rlMainLayoutView;
  private View txtCounterView;

  public CommissionRTIActivity_ViewBinding(CommissionRTIActivity target) {
    // The decor view is used as the search root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  public CommissionRTIActivity_ViewBinding(final CommissionRTIActivity target, View source) {
    this.target = target;

    View view;
    // The field autoCompleteSKU is filled from the view with id autoSku; the names differ, so
    // changing either side must keep this pairing.
    target.autoCompleteSKU = Utils.findRequiredViewAsType(source, R.id.autoSku, "field 'autoCompleteSKU'", AppAutoCompleteTextView.class);
    // findRequiredView is used here instead of findRequiredViewAsType because the same lookup
    // feeds both the cast field and the click listener.
    view = Utils.findRequiredView(source, R.id.imgDropdown, "field 'imgDropdown' and method 'onClick'");
    target.imgDropdown = Utils.castView(view, R.id.imgDropdown, "field 'imgDropdown'", ImageView.class);
    imgDropdownView = view;
    // Debounced clicks go to the shared onClick with the clicked view, which has to branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.edtHumanReadable = Utils.findRequiredViewAsType(source, R.id.edtHumanReadable, "field 'edtHumanReadable'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.txtCommission, "field 'txtCommission' and method 'onClick'");
    target.txtCommission = Utils.castView(view, R.id.txtCommission, "field 'txtCommission'", AppTextView.class);
    txtCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku' and method 'onClick'");
    target.imgDropdownNonSerializedSku = Utils.castView(view, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku'", ImageView.class);
    imgDropdownNonSerializedSkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoNonSerializedSku = Utils.findRequiredViewAsType(source, R.id.autoNonSerializedSku, "field 'autoNonSerializedSku'", AppAutoCompleteTextView.class);
    // The three layouts are bound without listeners; they are stored only so the activity can
    // reach them.
    target.llSerialized = Utils.findRequiredViewAsType(source, R.id.llSerialized, "field 'llSerialized'", LinearLayout.class);
    target.llNonSerialized = Utils.findRequiredViewAsType(source, R.id.llNonSerialized, "field 'llNonSerialized'", LinearLayout.class);
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlMainLayout is bound for clicks only, with no activity field.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txtCounter also gets only a click handler, which is why unbind detaches it through
    // txtCounterView.
    view = Utils.findRequiredView(source, R.id.txtCounter, "method 'onClick'");
    txtCounterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommissionRTIActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoCompleteSKU = null;
    target.imgDropdown = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.edtHumanReadable = null;
    target.txtCommission = null;
    target.edtQuantity = null;
    target.imgDropdownNonSerializedSku = null;
    target.autoNonSerializedSku = null;
    target.llSerialized = null;
    target.llNonSerialized = null;
    target.llCheckRti = null;
    target.checkbox = null;

    // Listeners are removed before each reference is dropped, so clicks after unbinding no longer
    // reach the released activity.
    imgDropdownView.setOnClickListener(null);
    imgDropdownView = null;
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    txtCommissionView.setOnClickListener(null);
    txtCommissionView = null;
    imgDropdownNonSerializedSkuView.setOnClickListener(null);
    imgDropdownNonSerializedSkuView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
    txtCounterView.setOnClickListener(null);
    txtCounterView = null;
  }
}
