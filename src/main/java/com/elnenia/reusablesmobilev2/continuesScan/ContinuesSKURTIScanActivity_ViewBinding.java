/*
 * Connects the close text and the torch icon in a layout to the activity's onClick through
 * debounced listeners. unbind detaches both and drops the references. The one-argument constructor
 * searches the window's decor view. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ContinuesSKURTIScanActivity_ViewBinding implements Unbinder {
    private ContinuesSKURTIScanActivity target;

    private View view2131296913;
    private View view2131296651;

    public ContinuesSKURTIScanActivity_ViewBinding(ContinuesSKURTIScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContinuesSKURTIScanActivity_ViewBinding(final ContinuesSKURTIScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the string names the
        // method that needs the view in that error.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target is what makes a later unbind call fail the check above.
        target = null;

        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
    }
}
