/*
 * Fills the views of a MasterDetailAdapter child row holder, the RTI text and the delete icon, and
 * releases them again. The constructor looks up each required view in the row and assigns it to
 * the holder field. unbind() clears those fields and the stored holder, and it may run only once.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class MasterDetailAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private MasterDetailAdapter.ChildViewHolder target;

  @UiThread
  public MasterDetailAdapter$ChildViewHolder_ViewBinding(MasterDetailAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given type; the field text is used in that message.
    target.txtRTI = Utils.findRequiredViewAsType(source, R.id.txtRTI, "field 'txtRTI'", AppTextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    MasterDetailAdapter.ChildViewHolder target = this.target;
    // The stored holder is nulled on the first unbind, so a second call fails here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRTI = null;
    target.imgDelete = null;
  }
}
