/*
 * Connects a ScrapRTIActivity to the views of its layout. The constructor looks up each required
 * view by id, stores it in the matching activity field, and attaches debounced click listeners
 * that all forward the clicked view to the activity's single onClick(View). The views that get
 * listeners are also kept in this object's own fields, so that unbind can later detach every
 * listener and null every activity field. Binding must happen after the activity's layout is in
 * place, and unbind may run only once.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ScrapRTIActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ScrapRTIActivity target;

  /**
   * Held only so unbind can remove the listener attached to this view. Every ...ClickView field
   * below serves the same purpose.
   */
  private View imgScannerClickView;

  private View txtFlagClickView;

  private View checkboxClickView;

  private View imgDropdownNonSerializedSkuClickView;

  private View rlMainLayoutClickView;

  private View llScrollViewClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise the required-view lookups throw because no matching id is found.
   */
  public ScrapRTIActivity_ViewBinding(ScrapRTIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScrapRTIActivity_ViewBinding(final ScrapRTIActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.autoFlag = Utils.findRequiredViewAsType(source, R.id.autoFlag, "field 'autoFlag'", AppAutoCompleteTextView.class);
    target.imgDropdown = Utils.findRequiredViewAsType(source, R.id.imgDropdown, "field 'imgDropdown'", ImageView.class);
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerClickView = view;
    // The listener captures the final target parameter, so it keeps the activity reachable from
    // the view until unbind replaces it with null. The debouncing base class drops rapid repeat
    // clicks before doClick runs.
    imgScannerClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id txtFlag is stored in the activity's txtScrap field, while its listener is
    // tracked as txtFlagClickView.
    view = Utils.findRequiredView(source, R.id.txtFlag, "field 'txtScrap' and method 'onClick'");
    target.txtScrap = Utils.castView(view, R.id.txtFlag, "field 'txtScrap'", AppTextView.class);
    txtFlagClickView = view;
    txtFlagClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", AppTextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    target.llNonSerialized = Utils.findRequiredViewAsType(source, R.id.llNonSerialized, "field 'llNonSerialized'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxClickView = view;
    checkboxClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku' and method 'onClick'");
    target.imgDropdownNonSerializedSku = Utils.castView(view, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku'", ImageView.class);
    imgDropdownNonSerializedSkuClickView = view;
    imgDropdownNonSerializedSkuClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoNonSerializedSku = Utils.findRequiredViewAsType(source, R.id.autoNonSerializedSku, "field 'autoNonSerializedSku'", AppAutoCompleteTextView.class);
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edtNote, "field 'edtNote'", AppEditText.class);
    // rlMainLayout and llScrollView are bound for clicks only and have no activity field. Their
    // views are reachable only through the ...ClickView fields here.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutClickView = view;
    rlMainLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llScrollView, "method 'onClick'");
    llScrollViewClickView = view;
    llScrollViewClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind call fail
    // with IllegalStateException instead of clearing again.
    ScrapRTIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, so activity code touching these fields
    // sees null afterwards.
    target.autoFlag = null;
    target.imgDropdown = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.txtScrap = null;
    target.txtLable = null;
    target.llLocation = null;
    target.llNonSerialized = null;
    target.checkbox = null;
    target.edtQuantity = null;
    target.imgDropdownNonSerializedSku = null;
    target.autoNonSerializedSku = null;
    target.llCheckRti = null;
    target.recyclerView = null;
    target.edtNote = null;

    // Removing each listener drops the anonymous class that holds the activity. Nulling the field
    // then releases the view from this object.
    imgScannerClickView.setOnClickListener(null);
    imgScannerClickView = null;
    txtFlagClickView.setOnClickListener(null);
    txtFlagClickView = null;
    checkboxClickView.setOnClickListener(null);
    checkboxClickView = null;
    imgDropdownNonSerializedSkuClickView.setOnClickListener(null);
    imgDropdownNonSerializedSkuClickView = null;
    rlMainLayoutClickView.setOnClickListener(null);
    rlMainLayoutClickView = null;
    llScrollViewClickView.setOnClickListener(null);
    llScrollViewClickView = null;
  }
}
