/*
 * Connects ChangeRTIActivity to its layout. From a root view it looks up the two RTI edit fields,
 * the two scanner images and the change text by id, and stores each in the activity's fields.
 * Clicks on both scanners, the change text and the main layout all go to the activity's single
 * onClick method. The view references kept here exist so that unbind can detach those listeners,
 * and unbind works only once.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ChangeRTIActivity_ViewBinding implements Unbinder {
  private ChangeRTIActivity target;

  /**
   * Clickable views are held here as well as in the activity because unbind nulls the activity
   * fields first and still needs these to remove listeners.
   */
  private View imgOldScannerView;

  private View imgNewScannerView;

  private View txtChangeView;

  private View rlMainLayoutView;

  public ChangeRTIActivity_ViewBinding(ChangeRTIActivity target) {
    // The window's decor view is the search root, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeRTIActivity_ViewBinding(final ChangeRTIActivity target, View source) {
    this.target = target;

    View view;
    target.edtOldRTI = Utils.findRequiredViewAsType(source, R.id.edtOldRTI, "field 'edtOldRTI'", AppEditText.class);
    // The description string is what the failure message reports if the id is missing from the
    // layout or the view has another type.
    view = Utils.findRequiredView(source, R.id.imgOldScanner, "field 'imgOldScanner' and method 'onClick'");
    target.imgOldScanner = Utils.castView(view, R.id.imgOldScanner, "field 'imgOldScanner'", ImageView.class);
    imgOldScannerView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtNewRTI = Utils.findRequiredViewAsType(source, R.id.edtNewRTI, "field 'edtNewRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgNewScanner, "field 'imgNewScanner' and method 'onClick'");
    target.imgNewScanner = Utils.castView(view, R.id.imgNewScanner, "field 'imgNewScanner'", ImageView.class);
    imgNewScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtChange, "field 'txtChange' and method 'onClick'");
    target.txtChange = Utils.castView(view, R.id.txtChange, "field 'txtChange'", AppTextView.class);
    txtChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The main layout has no activity field, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeRTIActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldRTI = null;
    target.imgOldScanner = null;
    target.edtNewRTI = null;
    target.imgNewScanner = null;
    target.txtChange = null;

    imgOldScannerView.setOnClickListener(null);
    imgOldScannerView = null;
    imgNewScannerView.setOnClickListener(null);
    imgNewScannerView = null;
    txtChangeView.setOnClickListener(null);
    txtChangeView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
