/*
 * Wires the two views of one ShipmentRTIListAdapter row holder from an inflated row, and clears
 * them again on unbind. The constructor finds each id under the source view, casts it to the
 * field's type and assigns it straight into the holder.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipmentRTIListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShipmentRTIListAdapter.ViewHolder target;

  public ShipmentRTIListAdapter$ViewHolder_ViewBinding(ShipmentRTIListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtRTI = Utils.findRequiredViewAsType(source, R.id.txtRTI, "field 'txtRTI'", AppTextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShipmentRTIListAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one nulled target; the local copy lets the
    // fields be cleared after the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRTI = null;
    target.imgDelete = null;
  }
}
