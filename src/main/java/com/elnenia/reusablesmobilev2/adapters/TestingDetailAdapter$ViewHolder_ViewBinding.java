/*
 * Wires a TestingDetailAdapter.ViewHolder to the views of an inflated group row, then releases
 * them on unbind. The constructor finds each view by id in the source view, checks it against the
 * expected class and assigns it to the holder field of the same name.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class TestingDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestingDetailAdapter.ViewHolder target;

  public TestingDetailAdapter$ViewHolder_ViewBinding(TestingDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, with the quoted field name in the
    // error.
    target.textViewMain = Utils.findRequiredViewAsType(source, R.id.textViewMain, "field 'textViewMain'", AppTextView.class);
    target.txtQty = Utils.findRequiredViewAsType(source, R.id.txtQty, "field 'txtQty'", AppTextView.class);
    target.txtRSSI = Utils.findRequiredViewAsType(source, R.id.txtRSSI, "field 'txtRSSI'", AppTextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestingDetailAdapter.ViewHolder target = this.target;
    // Unbinding is one-shot: the target is nulled just below, so calling unbind twice throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMain = null;
    target.txtQty = null;
    target.txtRSSI = null;
    target.llMain = null;
  }
}
