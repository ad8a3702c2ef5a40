/*
 * Wires SearchActivity's edtSearch, recyclerView and txtNoData fields to their layout views, and
 * routes debounced clicks on imgClear to onViewClicked. unbind clears those fields and the
 * listener, and may be called only once.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View imgClearClickView;

  /**
   * Searches the window's decor view, so the activity's content view must be set first, or the
   * lookups throw.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AppEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", AppTextView.class);
    // imgClear has no activity field. Its view is kept in imgClearClickView only so unbind can
    // detach the listener that holds the activity.
    view = Utils.findRequiredView(source, R.id.imgClear, "method 'onViewClicked'");
    imgClearClickView = view;
    imgClearClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.recyclerView = null;
    target.txtNoData = null;

    imgClearClickView.setOnClickListener(null);
    imgClearClickView = null;
  }
}
