/*
 * Assigns the NewMasterLabelActivity fields for two edit texts, a label text, two scanner images,
 * the submit and detail texts and the main layout, and sends taps on the last five views to
 * target.onClick. Each clickable view is kept in a private field, so unbind can detach its
 * listener after nulling the activity fields. A missing id or mismatched view type makes the
 * constructor throw, and a second unbind throws as well.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class NewMasterLabelActivity_ViewBinding implements Unbinder {
    private NewMasterLabelActivity target;

    /**
     * Only the five clickable views are stored here, because they are the only ones that unbind
     * must detach listeners from. Every one of them is also an activity field.
     */
    private View imgLabelScannerView;
    private View imgScannerView;
    private View txtSubmitView;
    private View txtDetailView;
    private View rlMainLayoutView;

    public NewMasterLabelActivity_ViewBinding(NewMasterLabelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewMasterLabelActivity_ViewBinding(NewMasterLabelActivity target, View source) {
        this.target = target;

        target.edtMasterLabel = Utils.findRequiredViewAsType(source, R.id.edtMasterLabel, "field 'edtMasterLabel'", AppEditText.class);
        View view;
        // Each clickable view is looked up once untyped, cast to its declared type for the field,
        // and then given a listener, so the field and the click source are the same view object.
        view = Utils.findRequiredView(source, R.id.imgLabelScanner, "field 'imgLabelScanner' and method 'onClick'");
        target.imgLabelScanner = Utils.castView(view, R.id.imgLabelScanner, "field 'imgLabelScanner'", ImageView.class);
        imgLabelScannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field-only lookups are interleaved with the clickable ones. The order has no effect,
        // because every lookup uses the same source root.
        target.edtRTI = Utils.findRequiredViewAsType(source, R.id.edtRTI, "field 'edtRTI'", AppEditText.class);
        view = Utils.findRequiredView(source, R.id.imgScanner, "field 'imgScanner' and method 'onClick'");
        target.imgScanner = Utils.castView(view, R.id.imgScanner, "field 'imgScanner'", ImageView.class);
        imgScannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
        target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
        txtSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtDetail, "field 'txtDetail' and method 'onClick'");
        target.txtDetail = Utils.castView(view, R.id.txtDetail, "field 'txtDetail'", AppTextView.class);
        txtDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The main layout is both a field and a click target, so background taps also reach
        // onClick and the activity must handle that id.
        view = Utils.findRequiredView(source, R.id.rlMainLayout, "field 'rlMainLayout' and method 'onClick'");
        target.rlMainLayout = Utils.castView(view, R.id.rlMainLayout, "field 'rlMainLayout'", RelativeLayout.class);
        rlMainLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // txtLabel gets no listener, so unbind has no stored view to clean up for it.
        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", AppTextView.class);
    }

    @Override
    public void unbind() {
        NewMasterLabelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the field resets means a repeated unbind stops at the check above.
        this.target = null;

        target.edtMasterLabel = null;
        target.imgLabelScanner = null;
        target.edtRTI = null;
        target.imgScanner = null;
        target.txtSubmit = null;
        target.txtDetail = null;
        target.rlMainLayout = null;
        target.txtLabel = null;

        // Clearing each listener breaks the reference from the view to the captured activity, so a
        // view that lives longer does not keep the activity alive.
        imgLabelScannerView.setOnClickListener(null);
        imgLabelScannerView = null;
        imgScannerView.setOnClickListener(null);
        imgScannerView = null;
        txtSubmitView.setOnClickListener(null);
        txtSubmitView = null;
        txtDetailView.setOnClickListener(null);
        txtDetailView = null;
        rlMainLayoutView.setOnClickListener(null);
        rlMainLayoutView = null;
    }
}
