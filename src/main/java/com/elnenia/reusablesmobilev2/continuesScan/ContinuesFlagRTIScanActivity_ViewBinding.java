/*
 * Connects the activity's close and torch views to its onClick through debouncing click listeners.
 * Each view is fetched as a required view from the given root, which is the window's decor view by
 * default. unbind removes the listeners and drops the stored references. A second unbind call
 * throws because target is already null.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesFlagRTIScanActivity_ViewBinding implements Unbinder {
    private ContinuesFlagRTIScanActivity target;

    private View view7f090291;
    private View view7f09018b;

    public ContinuesFlagRTIScanActivity_ViewBinding(ContinuesFlagRTIScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContinuesFlagRTIScanActivity_ViewBinding(final ContinuesFlagRTIScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is missing from the layout; the description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgTourch, "method 'onClick'");
        view7f09018b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the released views from calling back into the activity.
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f09018b.setOnClickListener(null);
        view7f09018b = null;
    }
}
