/*
 * Connects the close text and the torch icon of the activity's layout to the activity's onClick
 * through debouncing listeners, and keeps both views so unbind can detach them. Both views are
 * looked up as required, so a layout missing either one fails when binding. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesShipByLocationActivity_ViewBinding implements Unbinder {
    private ContinuesShipByLocationActivity target;

    private View view7f090291;
    private View view7f09018b;

    public ContinuesShipByLocationActivity_ViewBinding(ContinuesShipByLocationActivity target) {
        // With no explicit source view, binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ContinuesShipByLocationActivity_ViewBinding(final ContinuesShipByLocationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgTourch, "method 'onClick'");
        view7f09018b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f09018b.setOnClickListener(null);
        view7f09018b = null;
    }
}
