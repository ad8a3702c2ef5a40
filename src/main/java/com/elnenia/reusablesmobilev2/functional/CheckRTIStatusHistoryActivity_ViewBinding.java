/*
 * Finds CheckRTIStatusHistoryActivity's list and empty-state text by id, stores them in its
 * fields, and clears them again on unbind. findRequiredViewAsType fails if either view is missing
 * or has the wrong type.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class CheckRTIStatusHistoryActivity_ViewBinding implements Unbinder {
  private CheckRTIStatusHistoryActivity target;

  public CheckRTIStatusHistoryActivity_ViewBinding(CheckRTIStatusHistoryActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CheckRTIStatusHistoryActivity_ViewBinding(CheckRTIStatusHistoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txtNoRecord, "field 'txtNoRecord'", AppTextView.class);
  }

  @Override
  public void unbind() {
    CheckRTIStatusHistoryActivity target = this.target;
    // unbind works once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtNoRecord = null;
  }
}
