/*
 * Fills InventoryActivity's four input fields from the given view tree and wires txtSubmit,
 * imgDropdown and rlMainLayout to its onClick. It keeps those three views so unbind can detach
 * their listeners and clear every reference. The one-argument constructor binds against the
 * activity window's decor view, so it must run after setContentView.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;

/**
 * Binds InventoryActivity's views to its fields. txtSubmit, the dropdown icon and rlMainLayout
 * send clicks to the one onClick, which branches on view id.
 */
public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  private View txtSubmitView;

  private View imgDropdownView;

  private View rlMainLayoutView;

  public InventoryActivity_ViewBinding(InventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    this.target = target;

    View view;
    target.autoSku = Utils.findRequiredViewAsType(source, R.id.autoSku, "field 'autoSku'", AppAutoCompleteTextView.class);
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    target.edtNotes = Utils.findRequiredViewAsType(source, R.id.edtNotes, "field 'edtNotes'", AppEditText.class);
    target.checkboxVirtual = Utils.findRequiredViewAsType(source, R.id.checkboxVirtual, "field 'checkboxVirtual'", CheckBox.class);
    // The three click targets get no activity fields; the binder's copies are the only references
    // unbind needs.
    view = Utils.findRequiredView(source, R.id.txtSubmit, "method 'onClick'");
    txtSubmitView = view;
    // A second tap that lands before the main thread runs the posted re-enable is dropped, so a
    // quick double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdown, "method 'onClick'");
    imgDropdownView = view;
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
    InventoryActivity target = this.target;
    // A second unbind fails here. The activity's fields are nulled before the listeners are
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoSku = null;
    target.edtQuantity = null;
    target.edtNotes = null;
    target.checkboxVirtual = null;

    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    imgDropdownView.setOnClickListener(null);
    imgDropdownView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
