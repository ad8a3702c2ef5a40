/*
 * Connects an SKUDetailDialogActivity to its layout. The constructor looks up each required view
 * by id, stores the description field, the four auto-complete fields and the main layout on the
 * activity, and routes clicks from the main layout, four dropdown icons and the OK and Cancel
 * views to the activity's single onClick(View). Every clickable view is also kept in a field of
 * this binder so that unbind can later detach its listener. The layout must already be in place
 * when the binder is built, and unbind may run only once, because a second call throws.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;

public class SKUDetailDialogActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SKUDetailDialogActivity target;

  /**
   * These View fields hold click targets only so that unbind can clear their listeners.
   */
  private View rlMainLayoutView;

  private View imgDropdownCategoryView;

  private View imgDropdownSubCategoryView;

  private View imgDropdownColorView;

  private View imgDropdownOwnerView;

  private View txtOkView;

  private View txtCancelView;

  public SKUDetailDialogActivity_ViewBinding(SKUDetailDialogActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // first or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SKUDetailDialogActivity_ViewBinding(final SKUDetailDialogActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent under source or the view has a different
    // type. The quoted text only names the field in that error.
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", AppEditText.class);
    target.autoCategory = Utils.findRequiredViewAsType(source, R.id.autoCategory, "field 'autoCategory'", AppAutoCompleteTextView.class);
    target.autoSubCategory = Utils.findRequiredViewAsType(source, R.id.autoSubCategory, "field 'autoSubCategory'", AppAutoCompleteTextView.class);
    target.autoColor = Utils.findRequiredViewAsType(source, R.id.autoColor, "field 'autoColor'", AppAutoCompleteTextView.class);
    target.autoOwner = Utils.findRequiredViewAsType(source, R.id.autoOwner, "field 'autoOwner'", AppAutoCompleteTextView.class);
    // rlMainLayout is both a field and a click target. It is found once as a plain View, then cast
    // and stored, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "field 'rlMainLayout' and method 'onClick'");
    target.rlMainLayout = Utils.castView(view, R.id.rlMainLayout, "field 'rlMainLayout'", RelativeLayout.class);
    rlMainLayoutView = view;
    // All seven listeners call the same target.onClick(View), so the activity must tell the views
    // apart by the id of the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dropdown icons and OK/Cancel are not stored on the activity; only their clicks are
    // wired.
    view = Utils.findRequiredView(source, R.id.imgDropdownCategory, "method 'onClick'");
    imgDropdownCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownSubCategory, "method 'onClick'");
    imgDropdownSubCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownColor, "method 'onClick'");
    imgDropdownColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownOwner, "method 'onClick'");
    imgDropdownOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtOk, "method 'onClick'");
    txtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCancel, "method 'onClick'");
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method can still
    // reach the activity.
    SKUDetailDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so the activity no longer holds these views.
    target.edtDescription = null;
    target.autoCategory = null;
    target.autoSubCategory = null;
    target.autoColor = null;
    target.autoOwner = null;
    target.rlMainLayout = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable from its views.
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
    imgDropdownCategoryView.setOnClickListener(null);
    imgDropdownCategoryView = null;
    imgDropdownSubCategoryView.setOnClickListener(null);
    imgDropdownSubCategoryView = null;
    imgDropdownColorView.setOnClickListener(null);
    imgDropdownColorView = null;
    imgDropdownOwnerView.setOnClickListener(null);
    imgDropdownOwnerView = null;
    txtOkView.setOnClickListener(null);
    txtOkView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
