/*
 * Connects TestDockDoorActivity's bound fields and click handler to the views of its layout. The
 * constructor finds each required view by id under the source view and casts it to its field's
 * type. Each clickable view gets a debouncing listener that forwards to target.onClick, and that
 * view is kept so unbind can detach the listener. unbind clears the fields and the listeners and
 * may be called only once.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class TestDockDoorActivity_ViewBinding implements Unbinder {
  private TestDockDoorActivity target;

  private View viewStartTest;
  private View viewEndTest;
  private View viewClear;
  private View viewResult;
  private View viewRefresh;

  @UiThread
  public TestDockDoorActivity_ViewBinding(TestDockDoorActivity target) {
    // With no source view given, the window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestDockDoorActivity_ViewBinding(final TestDockDoorActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no view with this id or the view is not of the expected
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTestName = Utils.findRequiredViewAsType(source, R.id.txtTestName, "field 'txtTestName'", AppTextView.class);
    target.txtRunCount = Utils.findRequiredViewAsType(source, R.id.txtRunCount, "field 'txtRunCount'", AppTextView.class);
    target.txtMasterRTICount = Utils.findRequiredViewAsType(source, R.id.txtMasterRTICount, "field 'txtMasterRTICount'", AppTextView.class);
    target.txtMasterGroupCount = Utils.findRequiredViewAsType(source, R.id.txtMasterGroupCount, "field 'txtMasterGroupCount'", AppTextView.class);
    view = Utils.findRequiredView(source, R.id.txtStartTest, "field 'txtStartTest' and method 'onClick'");
    target.txtStartTest = Utils.castView(view, R.id.txtStartTest, "field 'txtStartTest'", AppTextView.class);
    viewStartTest = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtEndTest, "field 'txtEndTest' and method 'onClick'");
    target.txtEndTest = Utils.castView(view, R.id.txtEndTest, "field 'txtEndTest'", AppTextView.class);
    viewEndTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtClear, "field 'txtClear' and method 'onClick'");
    target.txtClear = Utils.castView(view, R.id.txtClear, "field 'txtClear'", AppTextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSetting = Utils.findRequiredViewAsType(source, R.id.txtSetting, "field 'txtSetting'", AppTextView.class);
    view = Utils.findRequiredView(source, R.id.txtResult, "field 'txtResult' and method 'onClick'");
    target.txtResult = Utils.castView(view, R.id.txtResult, "field 'txtResult'", AppTextView.class);
    viewResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh view only gets a click listener; no field is assigned here, so the activity
    // reaches imgRefresh through some other reference.
    view = Utils.findRequiredView(source, R.id.imgRefresh, "method 'onClick'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestDockDoorActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtTestName = null;
    target.txtRunCount = null;
    target.txtMasterRTICount = null;
    target.txtMasterGroupCount = null;
    target.txtStartTest = null;
    target.txtEndTest = null;
    target.txtClear = null;
    target.txtSetting = null;
    target.txtResult = null;

    // The click listeners are removed from the kept views so they no longer hold the activity
    // after unbinding.
    viewStartTest.setOnClickListener(null);
    viewStartTest = null;
    viewEndTest.setOnClickListener(null);
    viewEndTest = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewResult.setOnClickListener(null);
    viewResult = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
