/*
 * Connects SettingsActivity to its layout. The constructor looks up each required view under a
 * root view and stores 23 of them in the activity's fields. It also attaches a click listener to
 * five views, and each listener forwards the click to the activity's onClick. The five clicked
 * views are kept in this object's own fields because two of them (relLable and llMain) have no
 * activity field, and unbind still needs them to detach listeners. unbind reverses the work: it
 * clears the activity's fields and listeners, and it can run only once per binding.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. It is set to null by unbind, and that null is how a second
     * unbind call is detected.
     */
    private SettingsActivity target;

    /**
     * These clickable views are held only so unbind can remove their listeners. Each is assigned
     * once in the constructor and stays set until unbind.
     */
    private View view7f09008f;

    private View view7f0901bc;

    private View view7f09015e;

    private View view7f090205;

    private View view7f090211;

    /**
     * Uses the window's decor view as the search root, so an id anywhere in the activity's content
     * is found. setContentView must already have run, or the required lookups fail.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws IllegalStateException, naming the quoted field or method, when
     * the id is absent. The castView calls also throw when the view is not of the expected class.
     * So a layout change that drops or retypes any of these ids fails here, not later as a null
     * field.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Reused for each view that needs a listener. It is copied into its own field before the
        // next lookup overwrites it.
        View view;
        target.txtDeviceSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtDeviceSerialNumber, "field 'txtDeviceSerialNumber'", AppTextView.class);
        target.txtDeviceManufacturer = Utils.findRequiredViewAsType(source, R.id.txtDeviceManufacturer, "field 'txtDeviceManufacturer'", AppTextView.class);
        view = Utils.findRequiredView(source, R.id.cbDataCaptureMethod, "field 'cbDataCaptureMethod' and method 'onClick'");
        target.cbDataCaptureMethod = Utils.castView(view, R.id.cbDataCaptureMethod, "field 'cbDataCaptureMethod'", CheckBox.class);
        view7f09008f = view;
        // The debouncing listener drops a click that arrives before the previous click has been
        // handled, so a rapid double tap reaches onClick once. All five listeners call the same
        // method, so the activity must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llAlienMethods = Utils.findRequiredViewAsType(source, R.id.llAlienMethods, "field 'llAlienMethods'", LinearLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.edtMask = Utils.findRequiredViewAsType(source, R.id.edtMask, "field 'edtMask'", AppEditText.class);
        target.cbOfflineMode = Utils.findRequiredViewAsType(source, R.id.cbOfflineMode, "field 'cbOfflineMode'", CheckBox.class);
        target.cbDecodeEPC = Utils.findRequiredViewAsType(source, R.id.cbDecodeEPC, "field 'cbDecodeEPC'", CheckBox.class);
        target.cbEncryptBarcode = Utils.findRequiredViewAsType(source, R.id.cbEncryptBarcode, "field 'cbEncryptBarcode'", CheckBox.class);
        target.cbRawEPC = Utils.findRequiredViewAsType(source, R.id.cbRawEPC, "field 'cbRawEPC'", CheckBox.class);
        target.txtdbmValue = Utils.findRequiredViewAsType(source, R.id.txtdbmValue, "field 'txtdbmValue'", AppTextView.class);
        target.txtQuantityValue = Utils.findRequiredViewAsType(source, R.id.txtQuantityValue, "field 'txtQuantityValue'", AppTextView.class);
        target.txtCaptureRFID = Utils.findRequiredViewAsType(source, R.id.txtCaptureRFID, "field 'txtCaptureRFID'", AppTextView.class);
        target.txtScanBarcode = Utils.findRequiredViewAsType(source, R.id.txtScanBarcode, "field 'txtScanBarcode'", AppTextView.class);
        target.llAlienSettings = Utils.findRequiredViewAsType(source, R.id.llAlienSettings, "field 'llAlienSettings'", LinearLayout.class);
        target.llRFIDSettings = Utils.findRequiredViewAsType(source, R.id.llRFIDSettings, "field 'llRFIDSettings'", LinearLayout.class);
        target.seekQuantity = Utils.findRequiredViewAsType(source, R.id.seekQuantity, "field 'seekQuantity'", SeekBar.class);
        target.autoLocation = Utils.findRequiredViewAsType(source, R.id.autoLocation, "field 'autoLocation'", AppAutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.imgLocationDropDown, "field 'imgLocationDropDown' and method 'onClick'");
        target.imgLocationDropDown = Utils.castView(view, R.id.imgLocationDropDown, "field 'imgLocationDropDown'", ImageView.class);
        view7f09015e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rlMainLayout, "field 'rlMainLayout' and method 'onClick'");
        target.rlMainLayout = Utils.castView(view, R.id.rlMainLayout, "field 'rlMainLayout'", RelativeLayout.class);
        view7f090211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cbSound = Utils.findRequiredViewAsType(source, R.id.cbSound, "field 'cbSound'", CheckBox.class);
        target.cbVibrate = Utils.findRequiredViewAsType(source, R.id.cbVibrate, "field 'cbVibrate'", CheckBox.class);
        // Listener-only binding: the activity has no field for this view, so the reference stored
        // here is the only one unbind can use.
        view = Utils.findRequiredView(source, R.id.relLable, "method 'onClick'");
        view7f090205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMain, "method 'onClick'");
        view7f0901bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads and clears target first, so a repeated call throws instead of nulling fields on an
        // already released activity.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDeviceSerialNumber = null;
        target.txtDeviceManufacturer = null;
        target.cbDataCaptureMethod = null;
        target.llAlienMethods = null;
        target.seekBar = null;
        target.edtMask = null;
        target.cbOfflineMode = null;
        target.cbDecodeEPC = null;
        target.cbEncryptBarcode = null;
        target.cbRawEPC = null;
        target.txtdbmValue = null;
        target.txtQuantityValue = null;
        target.txtCaptureRFID = null;
        target.txtScanBarcode = null;
        target.llAlienSettings = null;
        target.llRFIDSettings = null;
        target.seekQuantity = null;
        target.autoLocation = null;
        target.imgLocationDropDown = null;
        target.llLocation = null;
        target.rlMainLayout = null;
        target.cbSound = null;
        target.cbVibrate = null;

        // Listeners must be detached explicitly. Each anonymous listener captures the activity, so
        // a view that outlives the binding would otherwise keep the activity reachable and keep
        // delivering clicks to it.
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
        view7f09015e.setOnClickListener(null);
        view7f09015e = null;
        view7f090211.setOnClickListener(null);
        view7f090211 = null;
        view7f090205.setOnClickListener(null);
        view7f090205 = null;
        view7f0901bc.setOnClickListener(null);
        view7f0901bc = null;
    }
}
