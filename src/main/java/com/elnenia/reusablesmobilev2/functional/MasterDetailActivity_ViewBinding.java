/*
 * Finds three views by id under a root view and assigns them to the MasterDetailActivity fields,
 * then nulls those fields again on unbind. The one-argument constructor uses the window's decor
 * view as the root. Utils.findRequiredViewAsType throws if an id is absent or the view has a
 * different type, so the layout must contain all three views before binding.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class MasterDetailActivity_ViewBinding implements Unbinder {
    private MasterDetailActivity target;

    public MasterDetailActivity_ViewBinding(MasterDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MasterDetailActivity_ViewBinding(MasterDetailActivity target, View source) {
        this.target = target;

        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.txtSKUCount = Utils.findRequiredViewAsType(source, R.id.txtSKUCount, "field 'txtSKUCount'", AppTextView.class);
        target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", AppTextView.class);
    }

    @Override
    public void unbind() {
        MasterDetailActivity target = this.target;
        // Because target is cleared just below, a second unbind call throws here, so each binding
        // object can be unbound once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
        target.txtSKUCount = null;
        target.txtTotalCount = null;
    }
}
