/*
 * Assigns three views from the ServiceTicketStatusActivity layout to the activity's fields and
 * clears them again on unbind; no click handling is attached.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ServiceTicketStatusActivity_ViewBinding implements Unbinder {
  private ServiceTicketStatusActivity target;

  public ServiceTicketStatusActivity_ViewBinding(ServiceTicketStatusActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceTicketStatusActivity_ViewBinding(ServiceTicketStatusActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type, naming the field in the error.
    target.edtDetail = Utils.findRequiredViewAsType(source, R.id.edtDetail, "field 'edtDetail'", AppEditText.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txtNoRecord, "field 'txtNoRecord'", AppTextView.class);
  }

  @Override
  public void unbind() {
    ServiceTicketStatusActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtDetail = null;
    target.linearLayout1 = null;
    target.txtNoRecord = null;
  }
}
