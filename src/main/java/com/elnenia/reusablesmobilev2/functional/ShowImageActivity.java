/*
 * Shows one image that Glide loads from the "url" intent extra, with a progress bar visible until
 * the load ends. The listener hides the bar on both success and failure. Returning false from each
 * callback lets Glide still put the loaded image or the error result into imageView.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;

public class ShowImageActivity extends BaseActivity {

	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.progressBar2)
	ProgressBar progressBar2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		ButterKnife.bind(this);
		initTopbar();
		try {
			// If building the request throws, the exception is printed, the listener never runs,
			// and the progress bar stays visible.
			Glide.with(this).load(getIntent().getStringExtra("url")).transition(DrawableTransitionOptions.withCrossFade())
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
						                            boolean isFirstResource) {
							progressBar2.setVisibility(View.GONE);
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
						                               boolean isFirstResource) {
							progressBar2.setVisibility(View.GONE);
							return false;
						}
					}).into(imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Sets the shared StaticUtils flag before the base class runs its own teardown.
		StaticUtils.IS_CAMERA_DESTROY = true;
		super.onDestroy();
	}
}
