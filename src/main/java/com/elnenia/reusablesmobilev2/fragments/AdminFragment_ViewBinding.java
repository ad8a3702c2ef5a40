/*
 * Connects AdminFragment's views to its fields and its click handler. The constructor looks up
 * each required view in the given root, assigns the annotated fields and attaches a debouncing
 * listener that forwards clicks to AdminFragment.onClick. The four view fields record which views
 * received listeners, so unbind can detach them. unbind may be called only once; a second call
 * throws.
 */
package com.elnenia.reusablesmobilev2.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class AdminFragment_ViewBinding implements Unbinder {
  private AdminFragment target;

  /**
   * These views carry click listeners and are kept only so unbind can clear them; the constructor
   * sets which view each field holds.
   */
  private View view2131296605;

  private View view2131296609;

  private View view2131296643;

  private View view2131296644;

  @UiThread
  public AdminFragment_ViewBinding(final AdminFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when a required view is
    // missing from the layout.
    target.txtAppVersion = Utils.findRequiredViewAsType(source, R.id.txtAppVersion, "field 'txtAppVersion'", AppTextView.class);
    view = Utils.findRequiredView(source, R.id.imgLocationOverlay, "field 'imgLocationOverlay' and method 'onClick'");
    target.imgLocationOverlay = Utils.castView(view, R.id.imgLocationOverlay, "field 'imgLocationOverlay'", ImageView.class);
    view2131296643 = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSkuOverlay, "field 'imgSkuOverlay' and method 'onClick'");
    target.imgSkuOverlay = Utils.castView(view, R.id.imgSkuOverlay, "field 'imgSkuOverlay'", ImageView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSku, "method 'onClick'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLocation, "method 'onClick'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind throws instead of clearing fields twice.
    AdminFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAppVersion = null;
    target.imgLocationOverlay = null;
    target.imgSkuOverlay = null;

    // Removing the listeners drops the references they hold to the fragment through the forwarding
    // callbacks.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
  }
}
