/*
 * Binds an AuditActivity to its layout using ButterKnife: the constructor looks up each required
 * view under a root view, stores it in the activity's fields, and attaches debouncing click
 * listeners that all forward to the activity's single onClick. Views that are only clicked, with
 * no activity field, are kept in this binding's own fields. The one-argument constructor uses the
 * window's decor view as the root. unbind clears the activity fields and detaches every listener,
 * and it may run only once because the second call finds target already null and throws.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class AuditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AuditActivity target;

  /**
   * The clicked views are held here so that unbind can remove their listeners; for imgDownArrow,
   * rlMainLayout and imgDropdown these are the only references kept.
   */
  private View txtAuditView;

  private View txtUploadView;

  private View imgScannerView;

  private View imgUploadOverlayView;

  private View imgDownArrowView;

  private View rlMainLayoutView;

  private View imgDropdownView;

  public AuditActivity_ViewBinding(AuditActivity target) {
    // Binding against the decor view lets lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public AuditActivity_ViewBinding(final AuditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    target.edtReference = Utils.findRequiredViewAsType(source, R.id.edtReference, "field 'edtReference'", AppEditText.class);
    target.spinnerAuditType = Utils.findRequiredViewAsType(source, R.id.spinnerAuditType, "field 'spinnerAuditType'", AppCompatSpinner.class);
    // One lookup serves both the field and the listener, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.txtAudit, "field 'txtAudit' and method 'onClick'");
    target.txtAudit = Utils.castView(view, R.id.txtAudit, "field 'txtAudit'", AppTextView.class);
    txtAuditView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so fast double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtUpload, "field 'txtUpload' and method 'onClick'");
    target.txtUpload = Utils.castView(view, R.id.txtUpload, "field 'txtUpload'", AppTextView.class);
    txtUploadView = view;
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
    view = Utils.findRequiredView(source, R.id.imgUploadOverlay, "field 'imgUploadOverlay' and method 'onClick'");
    target.imgUploadOverlay = Utils.castView(view, R.id.imgUploadOverlay, "field 'imgUploadOverlay'", ImageView.class);
    imgUploadOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoCompleteSKU = Utils.findRequiredViewAsType(source, R.id.autoSku, "field 'autoCompleteSKU'", AppAutoCompleteTextView.class);
    // Only a listener is bound here and no activity field, which is why the description mentions
    // just the method.
    view = Utils.findRequiredView(source, R.id.imgDownArrow, "method 'onClick'");
    imgDownArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdown, "method 'onClick'");
    imgDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuditActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.edtRTI = null;
    target.edtReference = null;
    target.spinnerAuditType = null;
    target.txtAudit = null;
    target.txtUpload = null;
    target.imgScanner = null;
    target.imgUploadOverlay = null;
    target.autoCompleteSKU = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    txtAuditView.setOnClickListener(null);
    txtAuditView = null;
    txtUploadView.setOnClickListener(null);
    txtUploadView = null;
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    imgUploadOverlayView.setOnClickListener(null);
    imgUploadOverlayView = null;
    imgDownArrowView.setOnClickListener(null);
    imgDownArrowView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
    imgDropdownView.setOnClickListener(null);
    imgDropdownView = null;
  }
}
