/*
 * Binds ShowImageActivity's imageView and progressBar2 fields to their layout views and clears
 * both fields on unbind. Each lookup is a required one, so a layout that lacks either id or holds
 * the wrong view type fails at bind time. Unbind may run only once, since a second call throws.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ShowImageActivity_ViewBinding implements Unbinder {
	private ShowImageActivity target;

	public ShowImageActivity_ViewBinding(ShowImageActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ShowImageActivity_ViewBinding(ShowImageActivity target, View source) {
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		ShowImageActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
		target.progressBar2 = null;
	}
}
