/*
 * Wires a TestingDetailAdapter.ChildViewHolder to the views of an inflated child row, then clears
 * those references on unbind. The constructor looks up each view by id in the given source view
 * and stores it on the holder.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class TestingDetailAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private TestingDetailAdapter.ChildViewHolder target;

  public TestingDetailAdapter$ChildViewHolder_ViewBinding(TestingDetailAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an error naming the quoted field if the id
    // is absent from source or the view is not of the given class.
    target.textViewMain = Utils.findRequiredViewAsType(source, R.id.textViewMain, "field 'textViewMain'", AppTextView.class);
    target.txtStandard = Utils.findRequiredViewAsType(source, R.id.txtStandard, "field 'txtStandard'", AppTextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  public void unbind() {
    TestingDetailAdapter.ChildViewHolder target = this.target;
    // Unbinding is one-shot: the target is nulled below, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMain = null;
    target.txtStandard = null;
    target.view1 = null;
  }
}
