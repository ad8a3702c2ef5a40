/*
 * Fills the view fields of a NewSkuActivity from a layout and sends clicks on four views to its
 * onClick, then undoes both in unbind. Each required view is looked up under a root view, cast to
 * the field's type and stored on the target. The text submit, main layout, camera and detail views
 * get debouncing click listeners, and the binding keeps its own references to them so unbind can
 * detach the listeners later. unbind nulls the target's fields and listeners and may run only
 * once.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.views.maskable.RoundedImageView;

public class NewSkuActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private NewSkuActivity target;

  /**
   * References kept only so unbind can remove the click listeners; imgDetailView has no matching
   * field on the target.
   */
  private View txtSubmitView;
  private View rlMainView;
  private View imgCameraView;
  private View imgDetailView;

  public NewSkuActivity_ViewBinding(NewSkuActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public NewSkuActivity_ViewBinding(final NewSkuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.edtNewSku = Utils.findRequiredViewAsType(source, R.id.edtNewSku, "field 'edtNewSku'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
    txtSubmitView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "field 'rlMain' and method 'onClick'");
    target.rlMain = Utils.castView(view, R.id.rlMainLayout, "field 'rlMain'", RelativeLayout.class);
    rlMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'rlImage'", RelativeLayout.class);
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", AppTextView.class);
    target.imgCapture = Utils.findRequiredViewAsType(source, R.id.imgCapture, "field 'imgCapture'", RoundedImageView.class);
    target.imgPlaceHolder = Utils.findRequiredViewAsType(source, R.id.imgPlaceHolder, "field 'imgPlaceHolder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgCamera, "field 'imgCamera' and method 'onClick'");
    target.imgCamera = Utils.castView(view, R.id.imgCamera, "field 'imgCamera'", ImageView.class);
    imgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here, so the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.imgDetail, "method 'onClick'");
    imgDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSkuActivity target = this.target;
    // Clearing this.target first makes any later call fail here instead of touching already-nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNewSku = null;
    target.txtSubmit = null;
    target.rlMain = null;
    target.rlImage = null;
    target.txtLable = null;
    target.imgCapture = null;
    target.imgPlaceHolder = null;
    target.imgCamera = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference.
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    rlMainView.setOnClickListener(null);
    rlMainView = null;
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    imgDetailView.setOnClickListener(null);
    imgDetailView = null;
  }
}
