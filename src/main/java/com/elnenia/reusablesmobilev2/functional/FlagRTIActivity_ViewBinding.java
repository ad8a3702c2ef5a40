/*
 * Connects a FlagRTIActivity to its layout. The constructor finds each view by id under a root
 * view, fills fourteen activity fields and routes clicks on seven views to the activity's single
 * onClick method, passing the clicked view. unbind clears the fields and detaches the listeners.
 * It may run only once, since a second call sees target already null and throws
 * IllegalStateException.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class FlagRTIActivity_ViewBinding implements Unbinder {
  private FlagRTIActivity target;

  /**
   * These seven references exist only so unbind can remove each click listener; two of them, for
   * rlMainLayout and llScrollView, have no matching activity field.
   */
  private View imgDropdownView;

  private View imgScannerView;

  private View txtFlagView;

  private View checkboxView;

  private View imgDropdownNonSerializedSkuView;

  private View rlMainLayoutView;

  private View llScrollViewView;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs,
   * or the required lookups throw.
   */
  public FlagRTIActivity_ViewBinding(FlagRTIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlagRTIActivity_ViewBinding(final FlagRTIActivity target, View source) {
    this.target = target;

    View view;
    target.autoFlag = Utils.findRequiredViewAsType(source, R.id.autoFlag, "field 'autoFlag'", AppAutoCompleteTextView.class);
    // Found as a plain View, then cast to ImageView, because one lookup serves both the field and
    // the click listener; the quoted text goes into the exception message if the id is absent.
    view = Utils.findRequiredView(source, R.id.imgDropdown, "field 'imgDropdown' and method 'onClick'");
    target.imgDropdown = Utils.castView(view, R.id.imgDropdown, "field 'imgDropdown'", ImageView.class);
    imgDropdownView = view;
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until the main
    // thread has processed the previous one, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
    target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
    imgScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtFlag, "field 'txtFlag' and method 'onClick'");
    target.txtFlag = Utils.castView(view, R.id.txtFlag, "field 'txtFlag'", AppTextView.class);
    txtFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    target.llNonSerialized = Utils.findRequiredViewAsType(source, R.id.llNonSerialized, "field 'llNonSerialized'", LinearLayout.class);
    // For a CheckBox the framework toggles the checked state before calling the click listener, so
    // onClick sees the new state.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku' and method 'onClick'");
    target.imgDropdownNonSerializedSku = Utils.castView(view, R.id.imgDropdownNonSerializedSku, "field 'imgDropdownNonSerializedSku'", ImageView.class);
    imgDropdownNonSerializedSkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoNonSerializedSku = Utils.findRequiredViewAsType(source, R.id.autoNonSerializedSku, "field 'autoNonSerializedSku'", AppAutoCompleteTextView.class);
    target.llCheckRti = Utils.findRequiredViewAsType(source, R.id.llCheckRti, "field 'llCheckRti'", LinearLayout.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edtNote, "field 'edtNote'", AppEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The container views are click sources too, so taps on their empty areas also reach onClick,
    // with the container as the argument.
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
    FlagRTIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's hold on the views; any use of them after unbind
    // finds null.
    target.autoFlag = null;
    target.imgDropdown = null;
    target.edtRTI = null;
    target.imgScanner = null;
    target.txtFlag = null;
    target.llLocation = null;
    target.llNonSerialized = null;
    target.checkbox = null;
    target.edtQuantity = null;
    target.imgDropdownNonSerializedSku = null;
    target.autoNonSerializedSku = null;
    target.llCheckRti = null;
    target.edtNote = null;
    target.recyclerView = null;

    // Listeners are removed because each anonymous listener holds the activity, and the views
    // could otherwise keep it reachable after unbind.
    imgDropdownView.setOnClickListener(null);
    imgDropdownView = null;
    imgScannerView.setOnClickListener(null);
    imgScannerView = null;
    txtFlagView.setOnClickListener(null);
    txtFlagView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    imgDropdownNonSerializedSkuView.setOnClickListener(null);
    imgDropdownNonSerializedSkuView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
    llScrollViewView.setOnClickListener(null);
    llScrollViewView = null;
  }
}
