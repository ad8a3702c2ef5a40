/*
 * Wires the three text views of one ShipmentSkuListAdapter row holder from an inflated row, and
 * nulls them again on unbind. Each lookup casts the view found under its id to AppTextView before
 * assigning it to the holder field.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipmentSkuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShipmentSkuListAdapter.ViewHolder target;

  public ShipmentSkuListAdapter$ViewHolder_ViewBinding(ShipmentSkuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSKU = Utils.findRequiredViewAsType(source, R.id.txtSKU, "field 'txtSKU'", AppTextView.class);
    target.txtRequest = Utils.findRequiredViewAsType(source, R.id.txtRequest, "field 'txtRequest'", AppTextView.class);
    target.txtScanned = Utils.findRequiredViewAsType(source, R.id.txtScanned, "field 'txtScanned'", AppTextView.class);
  }

  @Override
  public void unbind() {
    ShipmentSkuListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSKU = null;
    target.txtRequest = null;
    target.txtScanned = null;
  }
}
