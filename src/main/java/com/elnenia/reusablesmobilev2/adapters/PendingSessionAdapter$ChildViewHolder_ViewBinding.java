/*
 * Connects `PendingSessionAdapter.ChildViewHolder`'s two text views and its divider view to the
 * views with matching ids in a child row, and sets them back to null on `unbind`.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class PendingSessionAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private PendingSessionAdapter.ChildViewHolder target;

    public PendingSessionAdapter$ChildViewHolder_ViewBinding(PendingSessionAdapter.ChildViewHolder target, View source) {
        this.target = target;

        // These lookups throw if an id is not found or has the wrong view type; `view1` is found
        // as a plain `View`, so any view type is accepted there.
        target.textViewMain = Utils.findRequiredViewAsType(source, R.id.textViewMain, "field 'textViewMain'", AppTextView.class);
        target.txtStandard = Utils.findRequiredViewAsType(source, R.id.txtStandard, "field 'txtStandard'", AppTextView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    }

    @Override
    public void unbind() {
        PendingSessionAdapter.ChildViewHolder target = this.target;
        // A second `unbind` throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewMain = null;
        target.txtStandard = null;
        target.view1 = null;
    }
}
