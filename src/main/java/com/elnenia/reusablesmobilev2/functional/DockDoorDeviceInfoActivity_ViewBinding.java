/*
 * Binds DockDoorDeviceInfoActivity's edtInfo and txtLable fields to views found by id under a root
 * view, which by default is the window's decor view, and clears them again in unbind. A missing id
 * makes the constructor throw, and a second unbind call throws IllegalStateException because
 * target is already null.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class DockDoorDeviceInfoActivity_ViewBinding implements Unbinder {
  private DockDoorDeviceInfoActivity target;

  public DockDoorDeviceInfoActivity_ViewBinding(DockDoorDeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DockDoorDeviceInfoActivity_ViewBinding(DockDoorDeviceInfoActivity target, View source) {
    this.target = target;

    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edtInfo, "field 'edtInfo'", AppEditText.class);
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", AppTextView.class);
  }

  @Override
  public void unbind() {
    DockDoorDeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInfo = null;
    target.txtLable = null;
  }
}
