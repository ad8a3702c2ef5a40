/*
 * Clips all drawing of the view to a rounded rectangle covering its full size. The path is rebuilt
 * on every draw, so size changes take effect without extra hooks.
 */
package com.elnenia.reusablesmobilev2.views.maskable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that clips its picture (and background) to a rectangle with rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Corner radius in dp.
     */
    private static final float CORNER_RADIUS = 8f;

    /**
     * Reused across draws to avoid allocating in the draw pass; reset before each use.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // Converts dp to pixels; e.g. density 2.0 gives a 16 px radius.
        float radius = CORNER_RADIUS * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it does not affect whatever is drawn on this canvas
        // after the view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
