/*
 * Binds the six view fields of an RTIListAdapter.ViewHolder to views found by id inside a row
 * view, and clears them again on unbind. The constructor must run before the holder's fields are
 * used. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is absent or
 * the view has the wrong type. unbind nulls every field and the stored target.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class RTIListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RTIListAdapter.ViewHolder target;

  /**
   * The string passed with each lookup names the field in the error ButterKnife raises when that
   * view cannot be found or cast.
   */
  public RTIListAdapter$ViewHolder_ViewBinding(RTIListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", AppTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AppTextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.relError = Utils.findRequiredViewAsType(source, R.id.relError, "field 'relError'", RelativeLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", AppTextView.class);
    target.linBody = Utils.findRequiredViewAsType(source, R.id.linBody, "field 'linBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RTIListAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call finds null here and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.txtDate = null;
    target.imgStatus = null;
    target.relError = null;
    target.txtError = null;
    target.linBody = null;
  }
}
