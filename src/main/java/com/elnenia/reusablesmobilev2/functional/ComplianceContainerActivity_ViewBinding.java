/*
 * Connects ComplianceContainerActivity to its layout. The constructor looks up each bound view
 * under a root view, stores it in the activity's field, and forwards clicks on five views to the
 * activity's onClick; unbind undoes all of this. The one-argument constructor searches the
 * window's decor view, so it only finds the views once setContentView has run.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ComplianceContainerActivity_ViewBinding implements Unbinder {
    private ComplianceContainerActivity target;

    /**
     * Each of these holds one view that got a click listener, so unbind can detach it later.
     */
    private View view2131296632;
    private View view2131296636;
    private View view2131296717;
    private View view2131296785;
    private View view2131297012;

    public ComplianceContainerActivity_ViewBinding(ComplianceContainerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComplianceContainerActivity_ViewBinding(final ComplianceContainerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or of another type, and the
        // description string names the field in the error.
        target.edtHU = Utils.findRequiredViewAsType(source, R.id.edtHU, "field 'edtHU'", AppEditText.class);
        target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
        view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
        target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
        view2131297012 = view;
        // The debouncing listener collapses rapid repeated taps, so onClick sees one click per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgScannerHU, "field 'imgScannerHU' and method 'onClick'");
        target.imgScannerHU = Utils.castView(view, R.id.imgScannerHU, "field 'imgScannerHU'", ImageView.class);
        view2131296632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgScannerRTI, "field 'imgScannerRTI' and method 'onClick'");
        target.imgScannerRTI = Utils.castView(view, R.id.imgScannerRTI, "field 'imgScannerRTI'", ImageView.class);
        view2131296636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rlMainLayout and llScrollView have no activity field; they are looked up only to attach
        // the click forwarder.
        view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llScrollView, "method 'onClick'");
        view2131296717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ComplianceContainerActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtHU = null;
        target.edtRTI = null;
        target.txtSubmit = null;
        target.imgScannerHU = null;
        target.imgScannerRTI = null;

        // Removing the listeners drops the views' references to the activity, which the forwarders
        // held through target.
        view2131297012.setOnClickListener(null);
        view2131297012 = null;
        view2131296632.setOnClickListener(null);
        view2131296632 = null;
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296717.setOnClickListener(null);
        view2131296717 = null;
    }
}
