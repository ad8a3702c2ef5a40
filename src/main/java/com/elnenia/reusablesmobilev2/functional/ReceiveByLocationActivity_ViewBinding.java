/*
 * Binds ReceiveByLocationActivity's fields to views in a layout and routes their clicks to the
 * activity's single onClick method. The constructor looks each view up by id in source and casts
 * it into the matching target field. For clickable views it also attaches a debouncing listener
 * and keeps the view in a ClickView field. unbind reverses this: it nulls every bound field on the
 * target, detaches each stored listener and drops its own target reference, so it can only run
 * once.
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

public class ReceiveByLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the binding has already been released.
   */
  private ReceiveByLocationActivity target;

  /**
   * Views holding a click listener, kept only so unbind can detach it; they sit here rather than
   * on the target because two of them have no target field.
   */
  private View imgDropdownClickView;
  private View imgScannerClickView;
  private View txtReceiveClickView;
  private View imgDropdownNonSerializedSkuClickView;
  private View checkboxClickView;
  private View rlMainLayoutClickView;
  private View rlScrollViewClickView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ReceiveByLocationActivity_ViewBinding(ReceiveByLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from source; the quoted text names the field
   * or method in that error.
   */
  public ReceiveByLocationActivity_ViewBinding(final ReceiveByLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.autoLocation = Utils.findRequiredViewAsType(source, R.id.autoLocation, "field 'autoLocation'", AppAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.imgDropdown, "field 'imgDropdown' and method 'onClick'");
    target.imgDropdown = Utils.castView(view, R.id.imgDropdown, "field 'imgDropdown'", ImageView.class);
    imgDropdownClickView = view;
    // The debouncing listener drops extra clicks in the same frame and passes the clicked view on,
    // so onClick has to tell the views apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtReceive, "field 'txtReceive' and method 'onClick'");
    target.txtReceive = Utils.castView(view, R.id.txtReceive, "field 'txtReceive'", AppTextView.class);
    txtReceiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edtInfo, "field 'edtInfo'", AppEditText.class);
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku' and method 'onClick'");
    target.imgDropdownNonSerializedSku = Utils.castView(view, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku'", ImageView.class);
    imgDropdownNonSerializedSkuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoNonSerializedSku = Utils.findRequiredViewAsType(source, R.id.autoNonSerializedSku, "field 'autoNonSerializedSku'", AppAutoCompleteTextView.class);
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    target.llNonSerialized = Utils.findRequiredViewAsType(source, R.id.llNonSerialized, "field 'llNonSerialized'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlMainLayout and rlScrollView only get a click handler and no target field, so they are
    // looked up without a cast.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlScrollView, "method 'onClick'");
    rlScrollViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveByLocationActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoLocation = null;
    target.imgDropdown = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.txtReceive = null;
    target.llLocation = null;
    target.edtInfo = null;
    target.edtQuantity = null;
    target.imgDropdownNonSerializedSku = null;
    target.autoNonSerializedSku = null;
    target.llCheckRti = null;
    target.llNonSerialized = null;
    target.checkbox = null;

    // Removing the listeners means these views no longer hold the debouncing listeners, which
    // reference the target.
    imgDropdownClickView.setOnClickListener(null);
    imgDropdownClickView = null;
    imgScannerClickView.setOnClickListener(null);
    imgScannerClickView = null;
    txtReceiveClickView.setOnClickListener(null);
    txtReceiveClickView = null;
    imgDropdownNonSerializedSkuClickView.setOnClickListener(null);
    imgDropdownNonSerializedSkuClickView = null;
    checkboxClickView.setOnClickListener(null);
    checkboxClickView = null;
    rlMainLayoutClickView.setOnClickListener(null);
    rlMainLayoutClickView = null;
    rlScrollViewClickView.setOnClickListener(null);
    rlScrollViewClickView = null;
  }
}
