/*
 * Connects CheckRTIStatusActivity to its layout. From a root view it looks up the RTI and info
 * edit fields, the check and history texts, and the view-image, scanner and current-location
 * images by id, and stores each in the activity. Eight views, including the main layout, the
 * counter text and the count layout, get debounced click listeners. Each listener calls the
 * activity's onClick with the clicked view, so that one method receives which view was tapped.
 * unbind clears the seven activity fields and the eight listeners, and throws if called again.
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

public class CheckRTIStatusActivity_ViewBinding implements Unbinder {
  private CheckRTIStatusActivity target;

  /**
   * These references to every clickable view are kept so unbind can remove the listeners,
   * including those on views the activity holds no field for.
   */
  private View txtCheckView;

  private View txtHistoryView;

  private View imgViewImageView;

  private View imgScannerView;

  private View imgCurrentLocationView;

  private View rlMainLayoutView;

  private View txtCounterView;

  private View llCountView;

  public CheckRTIStatusActivity_ViewBinding(CheckRTIStatusActivity target) {
    // The decor view is the root for every lookup, so the activity's content view has to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public CheckRTIStatusActivity_ViewBinding(final CheckRTIStatusActivity target, View source) {
    this.target = target;

    View view;
    // The two edit fields are bound as fields only and get no click handling.
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edtInfo, "field 'edtInfo'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.txtCheck, "field 'txtCheck' and method 'onClick'");
    target.txtCheck = Utils.castView(view, R.id.txtCheck, "field 'txtCheck'", AppTextView.class);
    txtCheckView = view;
    // Debouncing ignores a click that arrives before the main thread has re-enabled clicks after
    // the previous one, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtHistory, "field 'txtHistory' and method 'onClick'");
    target.txtHistory = Utils.castView(view, R.id.txtHistory, "field 'txtHistory'", AppTextView.class);
    txtHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgViewImage, "field 'imgViewImage' and method 'onClick'");
    target.imgViewImage = Utils.castView(view, R.id.imgViewImage, "field 'imgViewImage'", ImageView.class);
    imgViewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCurrentLocation, "field 'imgCurrentLocation' and method 'onClick'");
    target.imgCurrentLocation = Utils.castView(view, R.id.imgCurrentLocation, "field 'imgCurrentLocation'", ImageView.class);
    imgCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no activity field. Only their clicks are bound, and unbind still
    // detaches them.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCounter, "method 'onClick'");
    txtCounterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCount, "method 'onClick'");
    llCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckRTIStatusActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRTI = null;
    target.edtInfo = null;
    target.txtCheck = null;
    target.txtHistory = null;
    target.imgViewImage = null;
    target.imgScanner = null;
    target.imgCurrentLocation = null;

    // Listeners are removed after the fields are nulled. Without this, a later click would call
    // onClick on an activity whose view fields are null.
    txtCheckView.setOnClickListener(null);
    txtCheckView = null;
    txtHistoryView.setOnClickListener(null);
    txtHistoryView = null;
    imgViewImageView.setOnClickListener(null);
    imgViewImageView = null;
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    imgCurrentLocationView.setOnClickListener(null);
    imgCurrentLocationView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
    txtCounterView.setOnClickListener(null);
    txtCounterView = null;
    llCountView.setOnClickListener(null);
    llCountView = null;
  }
}
