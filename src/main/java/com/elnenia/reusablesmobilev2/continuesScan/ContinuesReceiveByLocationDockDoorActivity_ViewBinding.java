/*
 * Wires the close text and the torch icon of ContinuesReceiveByLocationDockDoorActivity to its
 * onClick and removes those listeners again on unbind. The one-argument constructor looks the
 * views up under the activity's decor view, and DebouncingOnClickListener routes each click to
 * target.onClick.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesReceiveByLocationDockDoorActivity_ViewBinding implements Unbinder {
  private ContinuesReceiveByLocationDockDoorActivity target;

  private View view2131296913;

  private View view2131296651;

  public ContinuesReceiveByLocationDockDoorActivity_ViewBinding(ContinuesReceiveByLocationDockDoorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContinuesReceiveByLocationDockDoorActivity_ViewBinding(final ContinuesReceiveByLocationDockDoorActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing under source; the string names the bound method
    // for that error.
    view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTourch, "method 'onClick'");
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContinuesReceiveByLocationDockDoorActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared and views dropped so they no longer refer back to the activity.
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
  }
}
