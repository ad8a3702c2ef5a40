/*
 * Connects a DockDoorUIActivity to its layout: it assigns the grid and no-record text fields,
 * sends refresh icon clicks through a debouncing listener to the activity's onClick, and on unbind
 * clears those fields and the listener. unbind throws if it is called a second time, because the
 * first call sets the target to null.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class DockDoorUIActivity_ViewBinding implements Unbinder {
  private DockDoorUIActivity target;

  private View viewImgRefresh;

  public DockDoorUIActivity_ViewBinding(DockDoorUIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if its id is missing from the source view, so the layout must contain
   * txtNoRecord, gridView and imgRefresh.
   */
  public DockDoorUIActivity_ViewBinding(final DockDoorUIActivity target, View source) {
    this.target = target;

    View view;
    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txtNoRecord, "field 'txtNoRecord'", AppTextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.imgRefresh, "method 'onClick'");
    viewImgRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DockDoorUIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoRecord = null;
    target.gridView = null;

    viewImgRefresh.setOnClickListener(null);
    viewImgRefresh = null;
  }
}
