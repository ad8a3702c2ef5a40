/*
 * Looks up the four views of one dock-door row by id, stores them in a
 * DockDoorUIAdapter.ViewHolder, and clears them again on unbind.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class DockDoorUIAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DockDoorUIAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType throws if a view is absent or of another type, naming the field in its
   * message.
   */
  public DockDoorUIAdapter$ViewHolder_ViewBinding(DockDoorUIAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgDockDoor = Utils.findRequiredViewAsType(source, R.id.imgDockDoor, "field 'imgDockDoor'", ImageView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", AppTextView.class);
    target.txtFunction = Utils.findRequiredViewAsType(source, R.id.txtFunction, "field 'txtFunction'", AppTextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind throws instead of clearing twice.
    DockDoorUIAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDockDoor = null;
    target.imgStatus = null;
    target.txtName = null;
    target.txtFunction = null;
  }
}
