/*
 * Binds ShipmentTrailerInfoForDockDoorActivity to its layout. The constructor fills the activity's
 * twelve text view fields and attaches a debouncing click listener to txtDetails, txtClose and
 * rlMainLayout, each forwarding to the activity's onClick. Those three views are kept here only so
 * unbind can detach their listeners. unbind clears the fields and listeners, and it throws if
 * called a second time.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class ShipmentTrailerInfoForDockDoorActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind uses null as the already-cleared marker.
     */
    private ShipmentTrailerInfoForDockDoorActivity target;

    /**
     * These views have listeners but no activity field, so these references are the only way
     * unbind can reach them.
     */
    private View view7f09029d;
    private View view7f090291;
    private View view7f090211;

    /**
     * Searches from the decor view, so setContentView must have run first. The activity's onCreate
     * calls ButterKnife.bind right after setContentView.
     */
    public ShipmentTrailerInfoForDockDoorActivity_ViewBinding(ShipmentTrailerInfoForDockDoorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id, or a view that is not an AppTextView, makes the lookup throw
     * IllegalStateException with the quoted description. Layout changes therefore fail at bind
     * time.
     */
    public ShipmentTrailerInfoForDockDoorActivity_ViewBinding(final ShipmentTrailerInfoForDockDoorActivity target, View source) {
        this.target = target;

        View view;
        target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", AppTextView.class);
        target.txtTrailer = Utils.findRequiredViewAsType(source, R.id.txtTrailer, "field 'txtTrailer'", AppTextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AppTextView.class);
        target.txtDock = Utils.findRequiredViewAsType(source, R.id.txtDock, "field 'txtDock'", AppTextView.class);
        target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", AppTextView.class);
        target.txtRoute = Utils.findRequiredViewAsType(source, R.id.txtRoute, "field 'txtRoute'", AppTextView.class);
        target.txtShipmentType = Utils.findRequiredViewAsType(source, R.id.txtShipmentType, "field 'txtShipmentType'", AppTextView.class);
        target.txtCarrier = Utils.findRequiredViewAsType(source, R.id.txtCarrier, "field 'txtCarrier'", AppTextView.class);
        target.txtMethod = Utils.findRequiredViewAsType(source, R.id.txtMethod, "field 'txtMethod'", AppTextView.class);
        target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txtLocationName, "field 'txtLocationName'", AppTextView.class);
        target.txtProNumber = Utils.findRequiredViewAsType(source, R.id.txtProNumber, "field 'txtProNumber'", AppTextView.class);
        target.txtSealNumber = Utils.findRequiredViewAsType(source, R.id.txtSealNumber, "field 'txtSealNumber'", AppTextView.class);
        view = Utils.findRequiredView(source, R.id.txtDetails, "method 'onClick'");
        view7f09029d = view;
        // All three listeners call the same onClick, which tells them apart by view id. Debouncing
        // ignores a click that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtClose, "method 'onClick'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
        view7f090211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a second call fail fast with
        // IllegalStateException.
        ShipmentTrailerInfoForDockDoorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtLable = null;
        target.txtTrailer = null;
        target.txtDate = null;
        target.txtDock = null;
        target.txtWeight = null;
        target.txtRoute = null;
        target.txtShipmentType = null;
        target.txtCarrier = null;
        target.txtMethod = null;
        target.txtLocationName = null;
        target.txtProNumber = null;
        target.txtSealNumber = null;

        // Removing the listeners drops their captured reference to the activity, so the views no
        // longer call into it.
        view7f09029d.setOnClickListener(null);
        view7f09029d = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f090211.setOnClickListener(null);
        view7f090211 = null;
    }
}
