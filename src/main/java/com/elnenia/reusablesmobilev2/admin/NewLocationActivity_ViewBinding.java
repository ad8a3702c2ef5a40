/*
 * Connects a NewLocationActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also hooks the submit button, the three dropdown
 * icons and the main layout to the activity's single onClick method. The clickable views are kept
 * in this object's own fields so that unbind can detach their listeners, after which the binding
 * cannot be used again.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class NewLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the binding as cleared.
   */
  private NewLocationActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners; the dropdown icons and
   * the main layout have no field in the activity at all.
   */
  private View txtSubmitView;
  private View imgDropdownCountryView;
  private View imgDropdownStateView;
  private View imgDropdownCategoryView;
  private View rlMainLayoutView;

  public NewLocationActivity_ViewBinding(NewLocationActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public NewLocationActivity_ViewBinding(final NewLocationActivity target, View source) {
    this.target = target;

    View view;
    target.edtLocationName = Utils.findRequiredViewAsType(source, R.id.edtLocationName, "field 'edtLocationName'", AppEditText.class);
    target.edtAddressLine1 = Utils.findRequiredViewAsType(source, R.id.edtAddressLine1, "field 'edtAddressLine1'", AppEditText.class);
    target.edtAddressLine2 = Utils.findRequiredViewAsType(source, R.id.edtAddressLine2, "field 'edtAddressLine2'", AppEditText.class);
    target.autoCountry = Utils.findRequiredViewAsType(source, R.id.autoCountry, "field 'autoCountry'", AppAutoCompleteTextView.class);
    target.autoState = Utils.findRequiredViewAsType(source, R.id.autoState, "field 'autoState'", AppAutoCompleteTextView.class);
    target.autoCategory = Utils.findRequiredViewAsType(source, R.id.autoCategory, "field 'autoCategory'", AppAutoCompleteTextView.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", AppEditText.class);
    target.edtZipcode = Utils.findRequiredViewAsType(source, R.id.edtZipcode, "field 'edtZipcode'", AppEditText.class);
    // txtSubmit is both a field and a click target, so it is looked up once as a plain View and
    // cast to AppTextView for the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
    txtSubmitView = view;
    // Clicks pass through Butter Knife's debouncing listener, which ignores further clicks on any
    // debounced view until a posted re-enable has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", AppTextView.class);
    // The next four views are found only to receive the shared onClick, which is given the clicked
    // view as its argument.
    view = Utils.findRequiredView(source, R.id.imgDropdownCountry, "method 'onClick'");
    imgDropdownCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownState, "method 'onClick'");
    imgDropdownStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownCategory, "method 'onClick'");
    imgDropdownCategoryView = view;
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
    NewLocationActivity target = this.target;
    // target is read and nulled before anything else, so a repeated call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLocationName = null;
    target.edtAddressLine1 = null;
    target.edtAddressLine2 = null;
    target.autoCountry = null;
    target.autoState = null;
    target.autoCategory = null;
    target.edtCity = null;
    target.edtZipcode = null;
    target.txtSubmit = null;
    target.txtLable = null;

    // Listeners are removed before the view references are dropped, because each listener holds
    // the final target and would otherwise keep the activity reachable from the view.
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    imgDropdownCountryView.setOnClickListener(null);
    imgDropdownCountryView = null;
    imgDropdownStateView.setOnClickListener(null);
    imgDropdownStateView = null;
    imgDropdownCategoryView.setOnClickListener(null);
    imgDropdownCategoryView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
