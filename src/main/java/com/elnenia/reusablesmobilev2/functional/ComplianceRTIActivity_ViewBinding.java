/*
 * Connects a ComplianceRTIActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id under the source view and casts it into the
 * matching field of the target. For clickable views it also attaches a debouncing listener that
 * forwards the click to target.onClick, and keeps the view in a private field. unbind, which may
 * run only once after construction, clears the target's view fields, removes every listener set
 * here and drops its own references.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ComplianceRTIActivity_ViewBinding implements Unbinder {
  private ComplianceRTIActivity target;

  /**
   * Each of these private View fields holds a view that got a click listener in the constructor,
   * so unbind can remove it; this includes the five dropdown and layout views that have no field
   * on the target.
   */
  private View checkboxView;

  private View txtSubmitView;

  private View imgScannerPartView;

  private View imgScannerPercentageView;

  private View imgScannerRTIView;

  private View imgScannerPOView;

  private View imgDropdownPercentageView;

  private View imgDropdownIssuesView;

  private View imgDropdownNonBarcodeView;

  private View rlMainLayoutView;

  private View llScrollViewView;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have its content
   * view set, or the required lookups below throw.
   */
  public ComplianceRTIActivity_ViewBinding(ComplianceRTIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplianceRTIActivity_ViewBinding(final ComplianceRTIActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error; the same View is then cast to CheckBox and also kept as checkboxView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls target.onClick once; the clicked view is passed on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not stored here, so
    // unbind only has to null their target fields.
    target.edtPart = Utils.findRequiredViewAsType(source, R.id.edtPart, "field 'edtPart'", AppEditText.class);
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    target.spinnerPercentage = Utils.findRequiredViewAsType(source, R.id.spinnerPercentage, "field 'spinnerPercentage'", AppCompatSpinner.class);
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    target.edtLength = Utils.findRequiredViewAsType(source, R.id.edtLength, "field 'edtLength'", AppEditText.class);
    target.edtWidth = Utils.findRequiredViewAsType(source, R.id.edtWidth, "field 'edtWidth'", AppEditText.class);
    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edtHeight, "field 'edtHeight'", AppEditText.class);
    target.linearLayoutNonSerialized = Utils.findRequiredViewAsType(source, R.id.linearLayoutNonSerialized, "field 'linearLayoutNonSerialized'", LinearLayout.class);
    target.llNonBarcode = Utils.findRequiredViewAsType(source, R.id.llNonBarcode, "field 'llNonBarcode'", LinearLayout.class);
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    target.edtPO = Utils.findRequiredViewAsType(source, R.id.edtPO, "field 'edtPO'", AppEditText.class);
    target.spinnerIssues = Utils.findRequiredViewAsType(source, R.id.spinnerIssues, "field 'spinnerIssues'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
    txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoNonBarcode = Utils.findRequiredViewAsType(source, R.id.autoNonBarcode, "field 'autoNonBarcode'", AppAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.imgScannerPart, "field 'imgScannerPart' and method 'onClick'");
    target.imgScannerPart = Utils.castView(view, R.id.imgScannerPart, "field 'imgScannerPart'", ImageView.class);
    imgScannerPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgScannerPercentage, "field 'imgScannerPercentage' and method 'onClick'");
    target.imgScannerPercentage = Utils.castView(view, R.id.imgScannerPercentage, "field 'imgScannerPercentage'", ImageView.class);
    imgScannerPercentageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgScannerRTI, "field 'imgScannerRTI' and method 'onClick'");
    target.imgScannerRTI = Utils.castView(view, R.id.imgScannerRTI, "field 'imgScannerRTI'", ImageView.class);
    imgScannerRTIView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgScannerPO, "field 'imgScannerPO' and method 'onClick'");
    target.imgScannerPO = Utils.castView(view, R.id.imgScannerPO, "field 'imgScannerPO'", ImageView.class);
    imgScannerPOView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dropdown images and the two layout containers below only need a click handler, so they
    // are neither cast nor written into the target; only the local reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgDropdownPercentage, "method 'onClick'");
    imgDropdownPercentageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownIssues, "method 'onClick'");
    imgDropdownIssuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDropdownNonBarcode, "method 'onClick'");
    imgDropdownNonBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on the main layout and the scroll container also reach target.onClick, which can tell
    // them apart from the other views only by their ids.
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llScrollView, "method 'onClick'");
    llScrollViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target and then nulling it first makes a second unbind call throw
    // IllegalStateException instead of running again on already-cleared fields.
    ComplianceRTIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields stops the activity holding views after unbind; this list
    // has to match the fields assigned in the constructor, or a field keeps its stale view.
    target.checkbox = null;
    target.edtPart = null;
    target.edtQuantity = null;
    target.spinnerPercentage = null;
    target.edtRTI = null;
    target.edtLength = null;
    target.edtWidth = null;
    target.edtHeight = null;
    target.linearLayoutNonSerialized = null;
    target.llNonBarcode = null;
    target.llCheckRti = null;
    target.edtPO = null;
    target.spinnerIssues = null;
    target.txtSubmit = null;
    target.autoNonBarcode = null;
    target.imgScannerPart = null;
    target.imgScannerPercentage = null;
    target.imgScannerRTI = null;
    target.imgScannerPO = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target; the order of these pairs does not matter.
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    imgScannerPartView.setOnClickListener(null);
    imgScannerPartView = null;
    imgScannerPercentageView.setOnClickListener(null);
    imgScannerPercentageView = null;
    imgScannerRTIView.setOnClickListener(null);
    imgScannerRTIView = null;
    imgScannerPOView.setOnClickListener(null);
    imgScannerPOView = null;
    imgDropdownPercentageView.setOnClickListener(null);
    imgDropdownPercentageView = null;
    imgDropdownIssuesView.setOnClickListener(null);
    imgDropdownIssuesView = null;
    imgDropdownNonBarcodeView.setOnClickListener(null);
    imgDropdownNonBarcodeView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
    llScrollViewView.setOnClickListener(null);
    llScrollViewView = null;
  }
}
