/*
 * Binds the three view fields of ShipByTrailerActivity by ID and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each lookup throws if the view is missing or has the wrong type. unbind
 * nulls the fields and works only once, since a second call throws IllegalStateException.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipByTrailerActivity_ViewBinding implements Unbinder {
  private ShipByTrailerActivity target;

  public ShipByTrailerActivity_ViewBinding(ShipByTrailerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShipByTrailerActivity_ViewBinding(ShipByTrailerActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txtNoRecord, "field 'txtNoRecord'", AppTextView.class);
    target.txtLabel2 = Utils.findRequiredViewAsType(source, R.id.txtLabel2, "field 'txtLabel2'", AppTextView.class);
  }

  @Override
  public void unbind() {
    ShipByTrailerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtNoRecord = null;
    target.txtLabel2 = null;
  }
}
