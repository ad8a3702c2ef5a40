/*
 * Binds TestingActivity's list view and its two count labels from a view tree and routes clicks on
 * the Clear view to the activity's onClick. unbind undoes all of it.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class TestingActivity_ViewBinding implements Unbinder {
  private TestingActivity target;

  private View view2131296911;

  /**
   * This form uses the window's decor view as the root to search.
   */
  public TestingActivity_ViewBinding(TestingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestingActivity_ViewBinding(final TestingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, naming the field in the
    // message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.txtSKUCount = Utils.findRequiredViewAsType(source, R.id.txtSkuCount, "field 'txtSKUCount'", AppTextView.class);
    target.txtRTICount = Utils.findRequiredViewAsType(source, R.id.txtRTICount, "field 'txtRTICount'", AppTextView.class);
    view = Utils.findRequiredView(source, R.id.txtClear, "method 'onClick'");
    view2131296911 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TestingActivity target = this.target;
    // A second unbind throws; clearing the fields and the click listener leaves the view tree with
    // no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.txtSKUCount = null;
    target.txtRTICount = null;

    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
