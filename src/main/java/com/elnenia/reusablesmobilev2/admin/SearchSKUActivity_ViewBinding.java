/*
 * Binds SearchSKUActivity's search field and results list from the layout and routes taps on the
 * search icon to the activity's no-argument onClick. unbind reverses each step: it clears the two
 * fields, detaches the click listener and drops the view reference.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;

public class SearchSKUActivity_ViewBinding implements Unbinder {
  private SearchSKUActivity target;

  /**
   * Held only so unbind can remove the click listener it installs.
   */
  private View imgSearchSkuView;

  @UiThread
  public SearchSKUActivity_ViewBinding(SearchSKUActivity target) {
    // The decor view is searched for the ids, so the activity's content view must already be set,
    // or findRequiredView fails on the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSKUActivity_ViewBinding(final SearchSKUActivity target, View source) {
    this.target = target;

    View view;
    target.edtSearchSku = Utils.findRequiredViewAsType(source, R.id.edtSearchSku, "field 'edtSearchSku'", AppEditText.class);
    target.recyclerViewSearchResults = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchResults, "field 'recyclerViewSearchResults'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgSearchSku, "method 'onClick'");
    imgSearchSkuView = view;
    // The debouncing listener ignores a tap that arrives while an earlier tap is still being
    // dispatched, so a quick double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSKUActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearchSku = null;
    target.recyclerViewSearchResults = null;

    imgSearchSkuView.setOnClickListener(null);
    imgSearchSkuView = null;
  }
}
