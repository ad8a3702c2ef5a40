/*
 * Looks up the expandable list in the given view tree and stores it in TestingDetailsActivity's
 * field. unbind nulls that field and rejects a second call.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

/**
 * Binds TestingDetailsActivity's expandable list; unbind releases it.
 */
public class TestingDetailsActivity_ViewBinding implements Unbinder {
  private TestingDetailsActivity target;

  /**
   * Uses the window's decor view, so it must run after the activity's setContentView.
   */
  public TestingDetailsActivity_ViewBinding(TestingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestingDetailsActivity_ViewBinding(TestingDetailsActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the layout lacks expandableListView or it is not an
    // ExpandableListView.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    TestingDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
