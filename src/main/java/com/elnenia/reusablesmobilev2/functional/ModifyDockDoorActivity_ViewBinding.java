/*
 * Wires ModifyDockDoorActivity to its layout by assigning eight field-only views plus txtSubmit,
 * and by attaching click handlers to seven views. All seven handlers forward to the same
 * target.onClick, so that method must branch on the clicked view's id. unbind nulls every assigned
 * field, detaches each listener, and drops the stored view references. Any required id that is
 * missing, or any view of the wrong type, makes the constructor throw, so a layout change must
 * keep these ids and types.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ModifyDockDoorActivity_ViewBinding implements Unbinder {
    private ModifyDockDoorActivity target;

    /**
     * References to the clickable views are kept only so that unbind can remove their listeners.
     * Only txtSubmit is also exposed as an activity field.
     */
    private View txtSubmitView;
    private View imgDockDoreDropdownView;
    private View imgFunctionDropdownView;
    private View imgStatusDropdownView;
    private View imgLocationDropdownView;
    private View imgOutboundLocationView;
    private View rlMainLayoutView;

    public ModifyDockDoorActivity_ViewBinding(ModifyDockDoorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The field lookups run first, and the click wiring follows. One local view variable is reused
     * for each clickable view in turn.
     */
    public ModifyDockDoorActivity_ViewBinding(ModifyDockDoorActivity target, View source) {
        this.target = target;

        target.autoDockDoor = Utils.findRequiredViewAsType(source, R.id.autoDockDoor, "field 'autoDockDoor'", AppAutoCompleteTextView.class);
        target.spinnerFunction = Utils.findRequiredViewAsType(source, R.id.spinnerFunction, "field 'spinnerFunction'", AppCompatSpinner.class);
        target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinnerStatus, "field 'spinnerStatus'", AppCompatSpinner.class);
        target.autoLocation = Utils.findRequiredViewAsType(source, R.id.autoLocation, "field 'autoLocation'", AppAutoCompleteTextView.class);
        target.autoOutboundLocation = Utils.findRequiredViewAsType(source, R.id.autoOutboundLocation, "field 'autoOutboundLocation'", AppAutoCompleteTextView.class);
        target.llOutboundLocation = Utils.findRequiredViewAsType(source, R.id.llOutboundLocation, "field 'llOutboundLocation'", LinearLayout.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
        View view;
        // txtSubmit is both a field and a click source, so it is fetched untyped, cast for the
        // field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.txtSubmit, "field 'txtSubmit' and method 'onClick'");
        target.txtSubmit = Utils.castView(view, R.id.txtSubmit, "field 'txtSubmit'", AppTextView.class);
        txtSubmitView = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on
        // submit reaches target.onClick once. Each listener captures target, which means the view
        // keeps the activity reachable until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The dropdown image views have no activity field. They exist here only to route taps to
        // onClick, and the stored reference is the sole handle unbind can use to detach them.
        view = Utils.findRequiredView(source, R.id.imgDockDoreDropdown, "method 'onClick'");
        imgDockDoreDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFunctionDropdown, "method 'onClick'");
        imgFunctionDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgStatusDropdown, "method 'onClick'");
        imgStatusDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgLocationDropdown, "method 'onClick'");
        imgLocationDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgOutboundLocation, "method 'onClick'");
        imgOutboundLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The main layout also forwards its taps to onClick, so a tap anywhere on the background
        // reaches the same handler as the buttons.
        view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
        rlMainLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyDockDoorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes any later unbind throw at the check above.
        this.target = null;

        target.autoDockDoor = null;
        target.spinnerFunction = null;
        target.spinnerStatus = null;
        target.autoLocation = null;
        target.autoOutboundLocation = null;
        target.llOutboundLocation = null;
        target.llLocation = null;
        target.llMain = null;
        target.txtSubmit = null;
        // Removing each listener drops the view's reference to the captured activity, and nulling
        // the stored view releases this binding's own reference to it.
        txtSubmitView.setOnClickListener(null);
        txtSubmitView = null;
        imgDockDoreDropdownView.setOnClickListener(null);
        imgDockDoreDropdownView = null;
        imgFunctionDropdownView.setOnClickListener(null);
        imgFunctionDropdownView = null;
        imgStatusDropdownView.setOnClickListener(null);
        imgStatusDropdownView = null;
        imgLocationDropdownView.setOnClickListener(null);
        imgLocationDropdownView = null;
        imgOutboundLocationView.setOnClickListener(null);
        imgOutboundLocationView = null;
        rlMainLayoutView.setOnClickListener(null);
        rlMainLayoutView = null;
    }
}
