/*
 * Connects a ShipByTrailerDetailActivity to its layout. The constructor looks up each view by
 * resource id and stores it in the matching activity field. It also hooks four clickable views to
 * the activity's single onViewClicked(View) handler through debounced listeners. References to
 * those four views are kept here so that unbind can later detach their listeners. unbind may run
 * only once; afterwards the activity's view fields are null and this object holds no references.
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

public class ShipByTrailerDetailActivity_ViewBinding implements Unbinder {
  private ShipByTrailerDetailActivity target;

  /**
   * Each of these four View fields keeps a clickable view so unbind can remove its listener; they
   * stay set until unbind nulls them.
   */
  private View imgScannerView;

  private View txtDetailView;

  private View txtViewTrailerView;

  private View txtNoInventoryView;

  public ShipByTrailerDetailActivity_ViewBinding(ShipByTrailerDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ShipByTrailerDetailActivity_ViewBinding(final ShipByTrailerDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout missing any of these ids fails here rather than later.
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", AppTextView.class);
    target.edtSKU = Utils.findRequiredViewAsType(source, R.id.edtSKU, "field 'edtSKU'", AppEditText.class);
    target.edtRequestQty = Utils.findRequiredViewAsType(source, R.id.edtRequestQty, "field 'edtRequestQty'", AppEditText.class);
    target.edtScannedQty = Utils.findRequiredViewAsType(source, R.id.edtScannedQty, "field 'edtScannedQty'", AppEditText.class);
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    // Views that are both fields and click targets are found once as a plain View and then cast,
    // so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onViewClicked'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerView = view;
    // DebouncingOnClickListener drops rapid repeated taps; every bound view passes itself to
    // onViewClicked, which has to tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDetail, "field 'txtDetail' and method 'onViewClicked'");
    target.txtDetail = Utils.castView(view, R.id.txtDetail, "field 'txtDetail'", AppTextView.class);
    txtDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtViewTrailer, "field 'txtViewTrailer' and method 'onViewClicked'");
    target.txtViewTrailer = Utils.castView(view, R.id.txtViewTrailer, "field 'txtViewTrailer'", AppTextView.class);
    txtViewTrailerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtNoInventory has no activity field; only its click is wired, so the stored reference is
    // the only handle this class has on it.
    view = Utils.findRequiredView(source, R.id.txtNoInventory, "method 'onViewClicked'");
    txtNoInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShipByTrailerDetailActivity target = this.target;
    // Because target is nulled right after this check, a second unbind hits the exception instead
    // of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLable = null;
    target.edtSKU = null;
    target.edtRequestQty = null;
    target.edtScannedQty = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.txtDetail = null;
    target.txtViewTrailer = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, each of which
    // captures the activity.
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    txtDetailView.setOnClickListener(null);
    txtDetailView = null;
    txtViewTrailerView.setOnClickListener(null);
    txtViewTrailerView = null;
    txtNoInventoryView.setOnClickListener(null);
    txtNoInventoryView = null;
  }
}
