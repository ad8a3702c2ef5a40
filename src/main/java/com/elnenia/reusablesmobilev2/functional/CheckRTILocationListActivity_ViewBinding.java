/*
 * Looks up the recycler view and the no-record text by id under a root view, which defaults to the
 * activity's decor view, and stores them in the activity. unbind nulls both fields.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class CheckRTILocationListActivity_ViewBinding implements Unbinder {
  private CheckRTILocationListActivity target;

  public CheckRTILocationListActivity_ViewBinding(CheckRTILocationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckRTILocationListActivity_ViewBinding(CheckRTILocationListActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txtNoRecord, "field 'txtNoRecord'", AppTextView.class);
  }

  @Override
  public void unbind() {
    CheckRTILocationListActivity target = this.target;
    // Only the first call to unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtNoRecord = null;
  }
}
