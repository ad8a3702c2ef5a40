/*
 * Connects AssociateRTIActivity's view fields and click handling to the inflated layout. Each
 * annotated field is looked up by id and cast to its declared type. The three scanner icons, the
 * associate button and the root layout all forward clicks to the activity's onClick. unbind
 * reverses this by nulling the fields and detaching the listeners.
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

public class AssociateRTIActivity_ViewBinding implements Unbinder {
  private AssociateRTIActivity target;

  private View imgRelatedScannerView;

  private View imgReferenceScannerView;

  private View imgRTIScannerView;

  private View txtAssociateRTIView;

  private View rlMainLayoutView;

  public AssociateRTIActivity_ViewBinding(AssociateRTIActivity target) {
    // The window's decor view is used as the root, so the ids are searched in the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AssociateRTIActivity_ViewBinding(final AssociateRTIActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw if the id is absent or of another type; the description
    // string names the field in that error.
    target.edtRelatedItem = Utils.findRequiredViewAsType(source, R.id.edtRelatedItem, "field 'edtRelatedItem'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgRelatedScanner, "field 'imgRelatedScanner' and method 'onClick'");
    target.imgRelatedScanner = Utils.castView(view, R.id.imgRelatedScanner, "field 'imgRelatedScanner'", ImageView.class);
    imgRelatedScannerView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap cannot start two scans or
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtReference = Utils.findRequiredViewAsType(source, R.id.edtReference, "field 'edtReference'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgReferenceScanner, "field 'imgReferenceScanner' and method 'onClick'");
    target.imgReferenceScanner = Utils.castView(view, R.id.imgReferenceScanner, "field 'imgReferenceScanner'", ImageView.class);
    imgReferenceScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgRTIScanner, "field 'imgRTIScanner' and method 'onClick'");
    target.imgRTIScanner = Utils.castView(view, R.id.imgRTIScanner, "field 'imgRTIScanner'", ImageView.class);
    imgRTIScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtAssociateRTI, "field 'txtAssociateRTI' and method 'onClick'");
    target.txtAssociateRTI = Utils.castView(view, R.id.txtAssociateRTI, "field 'txtAssociateRTI'", AppTextView.class);
    txtAssociateRTIView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlMainLayout has no field; only its click is bound, and the activity uses it to hide the
    // keyboard.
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
    AssociateRTIActivity target = this.target;
    // Calling unbind a second time throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRelatedItem = null;
    target.imgRelatedScanner = null;
    target.edtReference = null;
    target.imgReferenceScanner = null;
    target.edtRTI = null;
    target.imgRTIScanner = null;
    target.txtAssociateRTI = null;

    // The view references are kept only so their listeners can be removed here; they are then
    // dropped so the binding holds no views.
    imgRelatedScannerView.setOnClickListener(null);
    imgRelatedScannerView = null;
    imgReferenceScannerView.setOnClickListener(null);
    imgReferenceScannerView = null;
    imgRTIScannerView.setOnClickListener(null);
    imgRTIScannerView = null;
    txtAssociateRTIView.setOnClickListener(null);
    txtAssociateRTIView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
