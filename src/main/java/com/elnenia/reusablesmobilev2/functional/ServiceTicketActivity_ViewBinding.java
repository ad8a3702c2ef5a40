/*
 * Binds the views of a ServiceTicketActivity layout to the activity's fields and sends clicks on
 * six views to the activity's single onClick(View) method. The constructor looks up each view by
 * id under a root view and casts it to the field's type. For clickable views it also keeps a
 * private reference, so unbind can detach the listener later. unbind reverses both steps and works
 * only once per binding instance.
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

public class ServiceTicketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private ServiceTicketActivity target;

  private View txtSubmitView;
  private View txtDetailView;
  private View imgTicketScannerView;
  private View imgRTIScannerView;
  private View imgDetailOverlayView;
  private View rlMainLayoutView;

  public ServiceTicketActivity_ViewBinding(ServiceTicketActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceTicketActivity_ViewBinding(final ServiceTicketActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, and the quoted
    // text names the field in that error. Binding stops at the first failure, with earlier fields
    // already assigned.
    target.edtTicket = Utils.findRequiredViewAsType(source, R.id.edtTicket, "field 'edtTicket'", AppEditText.class);
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    // Found as a plain View first, so one reference serves both the typed activity field and the
    // listener field.
    view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
    txtSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap reaches onClick once. It passes the clicked view so onClick can tell the
    // views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDetail, "field 'txtDetail' and method 'onClick'");
    target.txtDetail = Utils.castView(view, R.id.txtDetail, "field 'txtDetail'", AppTextView.class);
    txtDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTicketScanner, "field 'imgTicketScanner' and method 'onClick'");
    target.imgTicketScanner = Utils.castView(view, R.id.imgTicketScanner, "field 'imgTicketScanner'", ImageView.class);
    imgTicketScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRTIScanner, "field 'imgRTIScanner' and method 'onClick'");
    target.imgRTIScanner = Utils.castView(view, R.id.imgRTIScanner, "field 'imgRTIScanner'", ImageView.class);
    imgRTIScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDetailOverlay, "field 'imgDetailOverlay' and method 'onClick'");
    target.imgDetailOverlay = Utils.castView(view, R.id.imgDetailOverlay, "field 'imgDetailOverlay'", ImageView.class);
    imgDetailOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener here: the activity has no field for this layout, yet taps on it still reach
    // onClick.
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
    ServiceTicketActivity target = this.target;
    // The first call nulls target, so a repeat call throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTicket = null;
    target.edtRTI = null;
    target.txtSubmit = null;
    target.txtDetail = null;
    target.imgTicketScanner = null;
    target.imgRTIScanner = null;
    target.imgDetailOverlay = null;

    // Each anonymous listener holds the activity, so removing it keeps the activity from staying
    // reachable through the view.
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    txtDetailView.setOnClickListener(null);
    txtDetailView = null;
    imgTicketScannerView.setOnClickListener(null);
    imgTicketScannerView = null;
    imgRTIScannerView.setOnClickListener(null);
    imgRTIScannerView = null;
    imgDetailOverlayView.setOnClickListener(null);
    imgDetailOverlayView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
