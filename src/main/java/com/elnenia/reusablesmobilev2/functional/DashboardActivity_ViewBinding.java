/*
 * Connects a DashboardActivity to its layout and undoes the link in unbind. The constructor looks
 * up each view it needs by id under a root view. It stores six of them in the activity's fields
 * and sends clicks on four views to the activity's single onClick method. The four clickable views
 * are also kept here, because unbind needs them to detach listeners. unbind may run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, as are the three references below.
   */
  private View imgPage1View;

  private View imgPage2View;

  private View imgMessageView;

  private View imgLocationEnableView;

  /**
   * Searches from the window's decor view, so every id in the activity's content is reachable; the
   * content view must already be set, or the required lookups throw.
   */
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Looked up once as a plain View and then cast, because the same view is both the imgPage1
    // field and a click source; the quoted text names both uses in the exception thrown when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.imgPage1, "field 'imgPage1' and method 'onClick'");
    target.imgPage1 = Utils.castView(view, R.id.imgPage1, "field 'imgPage1'", ImageView.class);
    imgPage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPage2, "field 'imgPage2' and method 'onClick'");
    target.imgPage2 = Utils.castView(view, R.id.imgPage2, "field 'imgPage2'", ImageView.class);
    imgPage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    // imgMessage has no activity field, so only the listener is attached, and the reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgMessage, "method 'onClick'");
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLocationEnable, "method 'onClick'");
    imgLocationEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.imgPage1 = null;
    target.imgPage2 = null;
    target.llIndicator = null;
    target.rlMain = null;
    target.imgBack = null;

    // Each anonymous listener holds the activity, so removing them stops the views from keeping it
    // reachable after unbind.
    imgPage1View.setOnClickListener(null);
    imgPage1View = null;
    imgPage2View.setOnClickListener(null);
    imgPage2View = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    imgLocationEnableView.setOnClickListener(null);
    imgLocationEnableView = null;
  }
}
