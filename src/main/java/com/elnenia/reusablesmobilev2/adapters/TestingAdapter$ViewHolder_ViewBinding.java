/*
 * Wires the SKU text, quantity text and container layout of one TestingAdapter row holder from an
 * inflated row, and nulls them on unbind. Each view found under its id is cast to the field's type
 * as it is assigned.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class TestingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestingAdapter.ViewHolder target;

  public TestingAdapter$ViewHolder_ViewBinding(TestingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtSKU = Utils.findRequiredViewAsType(source, R.id.txtSKU, "field 'txtSKU'", AppTextView.class);
    target.txtQty = Utils.findRequiredViewAsType(source, R.id.txtQty, "field 'txtQty'", AppTextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestingAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so a repeat call throws here instead of touching an
    // already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSKU = null;
    target.txtQty = null;
    target.llMain = null;
  }
}
