/*
 * Connects a ServiceRTIActivity to its layout. The constructor finds each required view by id,
 * casts it to the declared type, and stores it in the matching activity field. It also attaches
 * debounced click listeners that all call the activity's onClick(View) with the clicked view.
 * Eight click sources are tracked in this object's own fields, so that unbind, which may run only
 * once, can null every activity view field and then remove each listener. Binding needs the
 * activity's content view already in place, because each lookup throws when its id is missing.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ServiceRTIActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as released.
   */
  private ServiceRTIActivity target;

  /**
   * Like the other seven ...ClickView fields, holds a view whose listener unbind must detach.
   */
  private View imgDropdownCategoryClickView;

  private View imgDropdownServiceClickView;

  private View imgDropdownNonSerializedClickView;

  private View imgRtiScannerClickView;

  private View imgDropdownTimeClickView;

  private View txtSubmitClickView;

  private View rlMainLayoutClickView;

  private View llMainClickView;

  /**
   * Uses the decor view as root, so call this after setContentView. Lookups against a window
   * without that layout throw.
   */
  public ServiceRTIActivity_ViewBinding(ServiceRTIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceRTIActivity_ViewBinding(final ServiceRTIActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming "field 'autoCategory'" if the id is
    // absent or the view isn't an AppAutoCompleteTextView.
    target.autoCategory = Utils.findRequiredViewAsType(source, R.id.autoCategory, "field 'autoCategory'", AppAutoCompleteTextView.class);
    // When a view is both a field and a click source, it is looked up once with findRequiredView.
    // It is then cast for the field and kept for the listener, so the same view instance serves
    // both roles.
    view = Utils.findRequiredView(source, R.id.imgDropdownCategory, "field 'imgDropdownCategory' and method 'onClick'");
    target.imgDropdownCategory = Utils.castView(view, R.id.imgDropdownCategory, "field 'imgDropdownCategory'", ImageView.class);
    imgDropdownCategoryClickView = view;
    // The anonymous listener keeps the final target reachable from the view until unbind clears
    // it. Quick repeated taps are dropped by the debouncing base before they reach onClick.
    imgDropdownCategoryClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.llCategory, "field 'llCategory'", LinearLayout.class);
    target.autoService = Utils.findRequiredViewAsType(source, R.id.autoService, "field 'autoService'", AppAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownService, "field 'imgDropdownService' and method 'onClick'");
    target.imgDropdownService = Utils.castView(view, R.id.imgDropdownService, "field 'imgDropdownService'", ImageView.class);
    imgDropdownServiceClickView = view;
    imgDropdownServiceClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llService = Utils.findRequiredViewAsType(source, R.id.llService, "field 'llService'", LinearLayout.class);
    target.autoNonSerialized = Utils.findRequiredViewAsType(source, R.id.autoNonSerialized, "field 'autoNonSerialized'", AppAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownNonSerialized, "field 'imgDropdownNonSerialized' and method 'onClick'");
    target.imgDropdownNonSerialized = Utils.castView(view, R.id.imgDropdownNonSerialized, "field 'imgDropdownNonSerialized'", ImageView.class);
    imgDropdownNonSerializedClickView = view;
    imgDropdownNonSerializedClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNonSerialized = Utils.findRequiredViewAsType(source, R.id.llNonSerialized, "field 'llNonSerialized'", LinearLayout.class);
    // The id here is edtRti while the activity field is edtRTI. The quoted text uses the field
    // name in any error.
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRti, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgRtiScanner, "field 'imgRtiScanner' and method 'onClick'");
    target.imgRtiScanner = Utils.castView(view, R.id.imgRtiScanner, "field 'imgRtiScanner'", ImageView.class);
    imgRtiScannerClickView = view;
    imgRtiScannerClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRti = Utils.findRequiredViewAsType(source, R.id.llRti, "field 'llRti'", LinearLayout.class);
    target.autoTime = Utils.findRequiredViewAsType(source, R.id.autoTime, "field 'autoTime'", AppAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownTime, "field 'imgDropdownTime' and method 'onClick'");
    target.imgDropdownTime = Utils.castView(view, R.id.imgDropdownTime, "field 'imgDropdownTime'", ImageView.class);
    imgDropdownTimeClickView = view;
    imgDropdownTimeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.edtCost = Utils.findRequiredViewAsType(source, R.id.edtCost, "field 'edtCost'", AppEditText.class);
    target.edtOccurrences = Utils.findRequiredViewAsType(source, R.id.edtOccurrences, "field 'edtOccurrences'", AppEditText.class);
    target.edtPartNbr = Utils.findRequiredViewAsType(source, R.id.edtPartNbr, "field 'edtPartNbr'", AppEditText.class);
    target.edtPartQty = Utils.findRequiredViewAsType(source, R.id.edtPartQty, "field 'edtPartQty'", AppEditText.class);
    target.edtTicket = Utils.findRequiredViewAsType(source, R.id.edtTicket, "field 'edtTicket'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
    txtSubmitClickView = view;
    txtSubmitClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewOption1 and viewOption2 are plain View fields, so no cast or type check is applied.
    target.viewOption1 = Utils.findRequiredView(source, R.id.viewOption1, "field 'viewOption1'");
    target.viewOption2 = Utils.findRequiredView(source, R.id.viewOption2, "field 'viewOption2'");
    target.llOptional1 = Utils.findRequiredViewAsType(source, R.id.llOptional1, "field 'llOptional1'", LinearLayout.class);
    // rlMainLayout is both an activity field of type RelativeLayout and a click source. A view of
    // another type with this id makes castView throw.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "field 'rlMainLayout' and method 'onClick'");
    target.rlMainLayout = Utils.castView(view, R.id.rlMainLayout, "field 'rlMainLayout'", RelativeLayout.class);
    rlMainLayoutClickView = view;
    rlMainLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llMain is bound for clicks only and gets no activity field. llMainClickView is the only
    // reference to it in this binding.
    view = Utils.findRequiredView(source, R.id.llMain, "method 'onClick'");
    llMainClickView = view;
    llMainClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and then nulling it first means any second unbind throws
    // IllegalStateException instead of repeating the clears.
    ServiceRTIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, activity code touching any of these fields sees null until a new binding
    // is made.
    target.autoCategory = null;
    target.imgDropdownCategory = null;
    target.llCategory = null;
    target.autoService = null;
    target.imgDropdownService = null;
    target.llService = null;
    target.autoNonSerialized = null;
    target.imgDropdownNonSerialized = null;
    target.llNonSerialized = null;
    target.edtRTI = null;
    target.imgRtiScanner = null;
    target.llRti = null;
    target.autoTime = null;
    target.imgDropdownTime = null;
    target.llTime = null;
    target.edtCost = null;
    target.edtOccurrences = null;
    target.edtPartNbr = null;
    target.edtPartQty = null;
    target.edtTicket = null;
    target.txtSubmit = null;
    target.viewOption1 = null;
    target.viewOption2 = null;
    target.llOptional1 = null;
    target.rlMainLayout = null;

    // Each listener is replaced by null before its field is cleared. The field is the only handle
    // to the click-only llMain view, and the listener is what holds the activity.
    imgDropdownCategoryClickView.setOnClickListener(null);
    imgDropdownCategoryClickView = null;
    imgDropdownServiceClickView.setOnClickListener(null);
    imgDropdownServiceClickView = null;
    imgDropdownNonSerializedClickView.setOnClickListener(null);
    imgDropdownNonSerializedClickView = null;
    imgRtiScannerClickView.setOnClickListener(null);
    imgRtiScannerClickView = null;
    imgDropdownTimeClickView.setOnClickListener(null);
    imgDropdownTimeClickView = null;
    txtSubmitClickView.setOnClickListener(null);
    txtSubmitClickView = null;
    rlMainLayoutClickView.setOnClickListener(null);
    rlMainLayoutClickView = null;
    llMainClickView.setOnClickListener(null);
    llMainClickView = null;
  }
}
