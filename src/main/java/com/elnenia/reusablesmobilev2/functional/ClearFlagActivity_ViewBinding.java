/*
 * Wires ClearFlagActivity's views: it finds each one by id, stores the widgets in the activity's
 * fields, and routes clicks on six views through debouncing listeners to the activity's single
 * onClick(View). Views that have only a click handler, rlMainLayout and imgDropdownFlag, get no
 * activity field and are held only here, so their listeners can be detached later. The constructor
 * must run before unbind, and unbind may run only once: it nulls the activity's fields, removes
 * the six listeners and then drops its own view references.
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

public class ClearFlagActivity_ViewBinding implements Unbinder {
  private ClearFlagActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener; these references are the only
   * way back to the click-only views.
   */
  private View txtSubmitView;
  private View imgScannerView;
  private View checkboxView;
  private View imgDropdownNonSerializedSkuView;
  private View rlMainLayoutView;
  private View imgDropdownFlagView;

  public ClearFlagActivity_ViewBinding(ClearFlagActivity target) {
    // The decor view is the search root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ClearFlagActivity_ViewBinding(final ClearFlagActivity target, View source) {
    this.target = target;

    // One variable is reused for each clickable view: it is found once, cast into the activity
    // field, kept here, then given its listener.
    View view;
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
    txtSubmitView = view;
    // doClick passes the clicked view through, so the shared onClick has to tell the sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNonSerialized = Utils.findRequiredViewAsType(source, R.id.llNonSerialized, "field 'llNonSerialized'", LinearLayout.class);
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
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    target.autoFlag = Utils.findRequiredViewAsType(source, R.id.autoFlag, "field 'autoFlag'", AppAutoCompleteTextView.class);
    // rlMainLayout gets a click handler but no activity field, so only this binder holds it.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgDropdownFlag, like rlMainLayout, is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.imgDropdownFlag, "method 'onClick'");
    imgDropdownFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClearFlagActivity target = this.target;
    // A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRTI = null;
    target.txtSubmit = null;
    target.imgScanner = null;
    target.llNonSerialized = null;
    target.checkbox = null;
    target.edtQuantity = null;
    target.imgDropdownNonSerializedSku = null;
    target.autoNonSerializedSku = null;
    target.llCheckRti = null;
    target.autoFlag = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // released activity.
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    imgDropdownNonSerializedSkuView.setOnClickListener(null);
    imgDropdownNonSerializedSkuView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
    imgDropdownFlagView.setOnClickListener(null);
    imgDropdownFlagView = null;
  }
}
