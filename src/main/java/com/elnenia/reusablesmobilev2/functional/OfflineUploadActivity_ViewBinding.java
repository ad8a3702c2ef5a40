/*
 * Looks up the activity's four views by id, stores them in its fields, and hands clicks on imgBack
 * and txtUpload to onViewClicked through debouncing listeners. unbind reverses this, clearing the
 * fields and detaching both listeners.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class OfflineUploadActivity_ViewBinding implements Unbinder {
  private OfflineUploadActivity target;

  private View view7f090129;

  private View view7f090304;

  public OfflineUploadActivity_ViewBinding(OfflineUploadActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineUploadActivity_ViewBinding(final OfflineUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing. The view is also kept in a field so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtSuccess = Utils.findRequiredViewAsType(source, R.id.txtSuccess, "field 'txtSuccess'", AppTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.txtUpload, "field 'txtUpload' and method 'onViewClicked'");
    target.txtUpload = Utils.castView(view, R.id.txtUpload, "field 'txtUpload'", AppTextView.class);
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineUploadActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtSuccess = null;
    target.listview = null;
    target.txtUpload = null;

    view7f090129.setOnClickListener(null);
    view7f090129 = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
  }
}
