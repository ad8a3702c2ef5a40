/*
 * Binds ShipByTrailerDetailListActivity's recyclerView and txtNoRecord fields from its layout and
 * clears them again on unbind; no click handlers are wired.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipByTrailerDetailListActivity_ViewBinding implements Unbinder {
  private ShipByTrailerDetailListActivity target;

  public ShipByTrailerDetailListActivity_ViewBinding(ShipByTrailerDetailListActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShipByTrailerDetailListActivity_ViewBinding(ShipByTrailerDetailListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txtNoRecord, "field 'txtNoRecord'", AppTextView.class);
  }

  @Override
  public void unbind() {
    ShipByTrailerDetailListActivity target = this.target;
    // A second unbind fails here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtNoRecord = null;
  }
}
