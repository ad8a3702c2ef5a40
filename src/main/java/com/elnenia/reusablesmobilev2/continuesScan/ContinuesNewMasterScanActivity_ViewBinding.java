/*
 * Connects the close text and the torch image of a ContinuesNewMasterScanActivity layout to its
 * onClick method, and later removes those links. The constructor finds each view by id, gives it a
 * click listener that forwards to the activity, and keeps the view in a field. unbind clears the
 * listeners and fields and works only once.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesNewMasterScanActivity_ViewBinding implements Unbinder {
    private ContinuesNewMasterScanActivity target;

    private View view2131296913;
    private View view2131296651;

    public ContinuesNewMasterScanActivity_ViewBinding(ContinuesNewMasterScanActivity target) {
        // Searches the whole window's decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public ContinuesNewMasterScanActivity_ViewBinding(final ContinuesNewMasterScanActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an error naming the onClick method if the layout lacks this id.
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
        // target is cleared by the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
    }
}
