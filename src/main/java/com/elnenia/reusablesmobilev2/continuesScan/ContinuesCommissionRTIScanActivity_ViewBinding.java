/*
 * Connects the txtClose and imgTourch views to the activity's onClick through debouncing
 * listeners, so rapid repeated taps are dropped. The found views are kept so unbind can detach
 * them.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesCommissionRTIScanActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; used to detect a second unbind.
     */
    private ContinuesCommissionRTIScanActivity target;

    /**
     * Holds the txtClose view so its listener can be removed in unbind.
     */
    private View view2131296913;
    /**
     * Holds the imgTourch view so its listener can be removed in unbind.
     */
    private View view2131296651;

    public ContinuesCommissionRTIScanActivity_ViewBinding(ContinuesCommissionRTIScanActivity target) {
        // Uses the window's decor view as the root, so both views must exist in the activity's
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public ContinuesCommissionRTIScanActivity_ViewBinding(final ContinuesCommissionRTIScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, naming the 'onClick'
        // method in its message.
        view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
        view2131296913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgTourch, "method 'onClick'");
        view2131296651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice throws instead of failing silently on cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
    }
}
