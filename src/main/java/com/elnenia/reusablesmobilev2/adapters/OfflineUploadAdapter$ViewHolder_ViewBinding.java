/*
 * Connects the eight view fields of `OfflineUploadAdapter.ViewHolder` to the views with matching
 * ids in a row layout, and sets them back to null on `unbind`.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class OfflineUploadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OfflineUploadAdapter.ViewHolder target;

    /**
     * `findRequiredViewAsType` throws if an id is not found or the view has another type, so the
     * row layout must hold all eight ids with these view classes.
     */
    public OfflineUploadAdapter$ViewHolder_ViewBinding(OfflineUploadAdapter.ViewHolder target, View source) {
        this.target = target;

        target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", AppTextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AppTextView.class);
        target.txtRTI = Utils.findRequiredViewAsType(source, R.id.txtRTI, "field 'txtRTI'", AppTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        target.imgUpload = Utils.findRequiredViewAsType(source, R.id.imgUpload, "field 'imgUpload'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
        target.relError = Utils.findRequiredViewAsType(source, R.id.relError, "field 'relError'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OfflineUploadAdapter.ViewHolder target = this.target;
        // `unbind` may run only once per binding; a second call throws because the target was
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binder no longer
        // holds the holder.
        this.target = null;

        target.txtError = null;
        target.txtDate = null;
        target.txtRTI = null;
        target.progressBar = null;
        target.imgStatus = null;
        target.imgUpload = null;
        target.imgDelete = null;
        target.relError = null;
    }
}
