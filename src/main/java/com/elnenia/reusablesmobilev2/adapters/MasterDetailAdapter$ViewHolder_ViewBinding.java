/*
 * Fills the SKU name and SKU count views of a MasterDetailAdapter group row holder, and clears
 * them again. The constructor looks up each required view and assigns it to the holder. unbind()
 * nulls those fields and the stored holder; a second unbind throws IllegalStateException.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class MasterDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MasterDetailAdapter.ViewHolder target;

  @UiThread
  public MasterDetailAdapter$ViewHolder_ViewBinding(MasterDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup throw at bind time, so the holder fields
    // are never left null here.
    target.txtSKU = Utils.findRequiredViewAsType(source, R.id.txtSKU, "field 'txtSKU'", AppTextView.class);
    target.txtSKUCount = Utils.findRequiredViewAsType(source, R.id.txtSKUCount, "field 'txtSKUCount'", AppTextView.class);
  }

  @Override
  public void unbind() {
    MasterDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first is what makes a repeated unbind detectable.
    this.target = null;

    target.txtSKU = null;
    target.txtSKUCount = null;
  }
}
