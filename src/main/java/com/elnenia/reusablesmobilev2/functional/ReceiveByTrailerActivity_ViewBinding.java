/*
 * Looks up the views of a ReceiveByTrailerActivity layout by resource id, stores them in the
 * activity's fields, and sends clicks on eight of those views to the activity's single onClick
 * method. The constructor does all the lookups and wiring in one pass, and each view that gets a
 * listener is also kept in this object. Calling unbind clears the activity's fields and detaches
 * every listener. It works only once per instance: a second call throws IllegalStateException.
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

/**
 * Implements Unbinder, so the owner can keep this instance and call unbind when the views should
 * be released.
 */
public class ReceiveByTrailerActivity_ViewBinding implements Unbinder {
  private ReceiveByTrailerActivity target;

  /**
   * Each Clickable field holds the view whose listener must later be removed. The two root layouts
   * are among them and have no field on the activity, so unbind can only reach their listeners
   * through these references.
   */
  private View imgDropdownClickable;
  private View imgScannerClickable;
  private View txtReceiveClickable;
  private View txtCompleteClickable;
  private View imgDropdownNonSerializedSkuClickable;
  private View checkboxClickable;
  private View rlMainLayoutClickable;
  private View rlScrollViewClickable;

  public ReceiveByTrailerActivity_ViewBinding(ReceiveByTrailerActivity target) {
    // Searches the whole window from the decor view, so the activity's content must already be
    // set. Otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveByTrailerActivity_ViewBinding(final ReceiveByTrailerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message carries the quoted description when
    // the id is absent or the view has the wrong type. A layout change can therefore break this at
    // runtime.
    target.autoTrailer = Utils.findRequiredViewAsType(source, R.id.autoTrailer, "field 'autoTrailer'", AppAutoCompleteTextView.class);
    // The view is found once and then cast, because the same object is stored in the field and
    // given the click listener below.
    view = Utils.findRequiredView(source, R.id.imgDropdown, "field 'imgDropdown' and method 'onClick'");
    target.imgDropdown = Utils.castView(view, R.id.imgDropdown, "field 'imgDropdown'", ImageView.class);
    imgDropdownClickable = view;
    // Every listener passes the clicked view to the same target.onClick, so the activity must tell
    // the sources apart, for example by view id. DebouncingOnClickListener drops repeated clicks
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtReceive, "field 'txtReceive' and method 'onClick'");
    target.txtReceive = Utils.castView(view, R.id.txtReceive, "field 'txtReceive'", AppTextView.class);
    txtReceiveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtComplete, "field 'txtComplete' and method 'onClick'");
    target.txtComplete = Utils.castView(view, R.id.txtComplete, "field 'txtComplete'", AppTextView.class);
    txtCompleteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku' and method 'onClick'");
    target.imgDropdownNonSerializedSku = Utils.castView(view, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku'", ImageView.class);
    imgDropdownNonSerializedSkuClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.autoNonSerializedSku = Utils.findRequiredViewAsType(source, R.id.autoNonSerializedSku, "field 'autoNonSerializedSku'", AppAutoCompleteTextView.class);
    // Both layouts are bound only as fields and get no listener here.
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    target.llNonSerialized = Utils.findRequiredViewAsType(source, R.id.llNonSerialized, "field 'llNonSerialized'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edtInfo, "field 'edtInfo'", AppEditText.class);
    // This view is bound for its click only, so the description names just the method and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The scroll view is wired the same way as the main layout, so taps on either root also reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.rlScrollView, "method 'onClick'");
    rlScrollViewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before clearing. The null check turns a repeated unbind into
    // an explicit error instead of a silent no-op.
    ReceiveByTrailerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity stop holding its views after unbinding, and any
    // later access to them sees null.
    target.autoTrailer = null;
    target.imgDropdown = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.txtReceive = null;
    target.txtComplete = null;
    target.edtQuantity = null;
    target.imgDropdownNonSerializedSku = null;
    target.autoNonSerializedSku = null;
    target.llCheckRti = null;
    target.llNonSerialized = null;
    target.checkbox = null;
    target.edtInfo = null;

    // Removing each listener drops the anonymous class that refers to the activity, so the views
    // stop forwarding clicks to it and no longer keep it reachable.
    imgDropdownClickable.setOnClickListener(null);
    imgDropdownClickable = null;
    imgScannerClickable.setOnClickListener(null);
    imgScannerClickable = null;
    txtReceiveClickable.setOnClickListener(null);
    txtReceiveClickable = null;
    txtCompleteClickable.setOnClickListener(null);
    txtCompleteClickable = null;
    imgDropdownNonSerializedSkuClickable.setOnClickListener(null);
    imgDropdownNonSerializedSkuClickable = null;
    checkboxClickable.setOnClickListener(null);
    checkboxClickable = null;
    rlMainLayoutClickable.setOnClickListener(null);
    rlMainLayoutClickable = null;
    rlScrollViewClickable.setOnClickListener(null);
    rlScrollViewClickable = null;
  }
}
