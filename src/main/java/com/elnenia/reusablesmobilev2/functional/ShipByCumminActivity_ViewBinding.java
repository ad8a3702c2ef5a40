/*
 * Connects the activity's location and RTI entry fields, their scanner images, the Ship button and
 * the main layout to its fields. The constructor resolves each view by id and routes taps on the
 * four clickable views to one onClick. unbind clears both the fields and the listeners, once.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipByCumminActivity_ViewBinding implements Unbinder {
  private ShipByCumminActivity target;

  /**
   * Local copies of the four clickable views let unbind detach their listeners after the activity
   * fields are nulled.
   */
  private View imgLocationScannerView;

  private View imgRTIScannerView;

  private View txtShipView;

  private View rlMainLayoutView;

  public ShipByCumminActivity_ViewBinding(ShipByCumminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every bound id; a missing view or a wrong type throws during construction,
   * so the layout and the activity fields must change together.
   */
  public ShipByCumminActivity_ViewBinding(final ShipByCumminActivity target, View source) {
    this.target = target;

    View view;
    target.edtLocation = Utils.findRequiredViewAsType(source, R.id.edtLocation, "field 'edtLocation'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.imgLocationScanner, "field 'imgLocationScanner' and method 'onClick'");
    target.imgLocationScanner = Utils.castView(view, R.id.imgLocationScanner, "field 'imgLocationScanner'", ImageView.class);
    imgLocationScannerView = view;
    // All four listeners call the same onClick with the tapped view, so the activity tells
    // scanner, Ship and background taps apart by the view passed in; debouncing drops a second
    // rapid tap.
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
    view = Utils.findRequiredView(source, R.id.txtShip, "field 'txtShip' and method 'onClick'");
    target.txtShip = Utils.castView(view, R.id.txtShip, "field 'txtShip'", AppTextView.class);
    txtShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "field 'rlMainLayout' and method 'onClick'");
    target.rlMainLayout = Utils.castView(view, R.id.rlMainLayout, "field 'rlMainLayout'", RelativeLayout.class);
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
    ShipByCumminActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLocation = null;
    target.imgLocationScanner = null;
    target.edtRTI = null;
    target.imgRTIScanner = null;
    target.txtShip = null;
    target.rlMainLayout = null;

    // The listeners hold the activity reference, so they are removed here to keep the view tree
    // from retaining it.
    imgLocationScannerView.setOnClickListener(null);
    imgLocationScannerView = null;
    imgRTIScannerView.setOnClickListener(null);
    imgRTIScannerView = null;
    txtShipView.setOnClickListener(null);
    txtShipView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
  }
}
