/*
 * Connects a SearchLocationActivity to its layout. It finds the search field and results list by
 * id and stores them on the activity, and it sends clicks on the search icon to the activity's
 * no-argument onClick. unbind clears these references and the listener, and it may run only once.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  private View imgSearchLocationView;

  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    target.edtSearchLocation = Utils.findRequiredViewAsType(source, R.id.edtSearchLocation, "field 'edtSearchLocation'", AppEditText.class);
    target.recyclerViewSearchResults = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchResults, "field 'recyclerViewSearchResults'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgSearchLocation, "method 'onClick'");
    imgSearchLocationView = view;
    // Calls the no-argument onClick, not the onClick(View, int) that the activity uses for list
    // rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocationActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearchLocation = null;
    target.recyclerViewSearchResults = null;

    // The listener captures target, so it is removed before the view field is cleared.
    imgSearchLocationView.setOnClickListener(null);
    imgSearchLocationView = null;
  }
}
