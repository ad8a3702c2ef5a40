/*
 * Connects `PendingSessionAdapter.ViewHolder`'s checkbox, its quantity and RSSI text views and its
 * main layout to the views with matching ids in a group row, and sets them back to null on
 * `unbind`.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppCheckBox;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class PendingSessionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PendingSessionAdapter.ViewHolder target;

    public PendingSessionAdapter$ViewHolder_ViewBinding(PendingSessionAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found or the view class does not match, so the group
        // layout must contain all four.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCheckBox.class);
        target.txtQty = Utils.findRequiredViewAsType(source, R.id.txtQty, "field 'txtQty'", AppTextView.class);
        target.txtRSSI = Utils.findRequiredViewAsType(source, R.id.txtRSSI, "field 'txtRSSI'", AppTextView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PendingSessionAdapter.ViewHolder target = this.target;
        // `unbind` works once only; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.txtQty = null;
        target.txtRSSI = null;
        target.llMain = null;
    }
}
