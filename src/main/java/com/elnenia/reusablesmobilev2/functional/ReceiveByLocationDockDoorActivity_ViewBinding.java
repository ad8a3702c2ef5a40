/*
 * Binds ReceiveByLocationDockDoorActivity's fields to views in a layout and sends clicks on ten of
 * those views to the activity's single onClick. The constructor handles one view at a time: it
 * looks the view up by id, casts it into the target field, and for clickable views adds a
 * debouncing listener and stores the view in a ClickView field. unbind nulls the twenty target
 * fields, detaches the ten listeners and releases the target; a second call throws.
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

public class ReceiveByLocationDockDoorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its being null is how a repeated unbind is
   * detected.
   */
  private ReceiveByLocationDockDoorActivity target;

  /**
   * One entry per view with a click listener. These exist only so unbind can detach the listeners,
   * including the two views that have no target field.
   */
  private View imgDropdownClickView;
  private View imgScannerClickView;
  private View txtReceiveClickView;
  private View txtCompleteClickView;
  private View imgDropdownNonSerializedSkuClickView;
  private View checkboxClickView;
  private View imgDropdownCarrierClickView;
  private View imgDropdownDockdoorClickView;
  private View rlMainLayoutClickView;
  private View rlScrollViewClickView;

  /**
   * Uses the window's decor view as the search root, so this must run after the activity has set
   * its content view.
   */
  public ReceiveByLocationDockDoorActivity_ViewBinding(ReceiveByLocationDockDoorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws, and the quoted text tells which field or method
   * was being bound.
   */
  public ReceiveByLocationDockDoorActivity_ViewBinding(final ReceiveByLocationDockDoorActivity target,
      View source) {
    this.target = target;

    View view;
    target.autoLocation = Utils.findRequiredViewAsType(source, R.id.autoLocation, "field 'autoLocation'", AppAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.imgDropdown, "field 'imgDropdown' and method 'onClick'");
    target.imgDropdown = Utils.castView(view, R.id.imgDropdown, "field 'imgDropdown'", ImageView.class);
    imgDropdownClickView = view;
    // Clicks within the same frame are dropped by the debouncing listener; the clicked view is
    // handed to onClick, which must branch on it.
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
    // txtComplete is handled like txtReceive: it gets both a target field and a click listener
    // that goes to the same onClick.
    view = Utils.findRequiredView(source, R.id.txtComplete, "field 'txtComplete' and method 'onClick'");
    target.txtComplete = Utils.castView(view, R.id.txtComplete, "field 'txtComplete'", AppTextView.class);
    txtCompleteClickView = view;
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
    // The carrier input is field-only, while its dropdown image below also gets a click listener,
    // so tapping the image rather than the text field reaches onClick.
    target.autocompleteCarrier = Utils.findRequiredViewAsType(source, R.id.autocompleteCarrier, "field 'autocompleteCarrier'", AppAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownCarrier, "field 'imgDropdownCarrier' and method 'onClick'");
    target.imgDropdownCarrier = Utils.castView(view, R.id.imgDropdownCarrier, "field 'imgDropdownCarrier'", ImageView.class);
    imgDropdownCarrierClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgCompleteOverlay and edtTrailer get fields but no listener, so they are not stored in a
    // ClickView field and unbind only nulls them.
    target.imgCompleteOverlay = Utils.findRequiredViewAsType(source, R.id.imgCompleteOverlay, "field 'imgCompleteOverlay'", ImageView.class);
    target.edtTrailer = Utils.findRequiredViewAsType(source, R.id.edtTrailer, "field 'edtTrailer'", AppEditText.class);
    // The dock-door input and its dropdown image follow the same pattern as the carrier pair: the
    // image alone gets a click listener.
    target.autocompleteDockDoor = Utils.findRequiredViewAsType(source, R.id.autocompleteDockDoor, "field 'autocompleteDockDoor'", AppAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownDockdoor, "field 'imgDropdownDockdoor' and method 'onClick'");
    target.imgDropdownDockdoor = Utils.castView(view, R.id.imgDropdownDockdoor, "field 'imgDropdownDockdoor'", ImageView.class);
    imgDropdownDockdoorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlMainLayout and rlScrollView get no target field, only a handler, so the found view is used
    // uncast.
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
    ReceiveByLocationDockDoorActivity target = this.target;
    // Reading the target into a local first lets this check reject a second unbind before anything
    // is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoLocation = null;
    target.imgDropdown = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.txtReceive = null;
    target.txtComplete = null;
    target.llLocation = null;
    target.edtInfo = null;
    target.edtQuantity = null;
    target.imgDropdownNonSerializedSku = null;
    target.autoNonSerializedSku = null;
    target.llCheckRti = null;
    target.llNonSerialized = null;
    target.checkbox = null;
    target.autocompleteCarrier = null;
    target.imgDropdownCarrier = null;
    target.imgCompleteOverlay = null;
    target.edtTrailer = null;
    target.autocompleteDockDoor = null;
    target.imgDropdownDockdoor = null;

    // Each stored view has its listener cleared and is then dropped, so no debouncing listener
    // still holds the target once unbind has finished.
    imgDropdownClickView.setOnClickListener(null);
    imgDropdownClickView = null;
    imgScannerClickView.setOnClickListener(null);
    imgScannerClickView = null;
    txtReceiveClickView.setOnClickListener(null);
    txtReceiveClickView = null;
    txtCompleteClickView.setOnClickListener(null);
    txtCompleteClickView = null;
    imgDropdownNonSerializedSkuClickView.setOnClickListener(null);
    imgDropdownNonSerializedSkuClickView = null;
    checkboxClickView.setOnClickListener(null);
    checkboxClickView = null;
    imgDropdownCarrierClickView.setOnClickListener(null);
    imgDropdownCarrierClickView = null;
    imgDropdownDockdoorClickView.setOnClickListener(null);
    imgDropdownDockdoorClickView = null;
    rlMainLayoutClickView.setOnClickListener(null);
    rlMainLayoutClickView = null;
    rlScrollViewClickView.setOnClickListener(null);
    rlScrollViewClickView = null;
  }
}
