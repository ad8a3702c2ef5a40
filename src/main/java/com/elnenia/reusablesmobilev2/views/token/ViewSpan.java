/*
 * Draws a View in place of a run of text. getSize and draw both measure and lay out the view at
 * the origin first, width capped at maxWidth and height free, so its right and bottom edges equal
 * its measured size. getSize enlarges the line's font metrics for a tall view, and draw centers
 * the view vertically in the line.
 */
package com.elnenia.reusablesmobilev2.views.token;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

public class ViewSpan extends ReplacementSpan {

    protected View view;

    private final int maxWidth;

    public ViewSpan(View view, int maxWidth) {

        this.maxWidth = maxWidth;
        this.view = view;
        // Wrap-content params are set so the view has layout params even though it never joins a
        // view hierarchy.
        this.view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void prepView() {

        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.view.measure(widthSpec, heightSpec);
        this.view.layout(0, 0, this.view.getMeasuredWidth(), this.view.getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        this.prepView();
        canvas.save();
        // Example: top 0, bottom 60 and a view 40 tall give transY 10 and a translation of 10,
        // leaving 10 px above and below.
        int transY = (bottom - top - this.view.getBottom()) / 2;
        canvas.translate(x, (float) (bottom - this.view.getBottom() - transY));
        this.view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        this.prepView();
        if (fm != null) {
            // Example: a view 60 px tall with ascent -30 and descent 10 leaves 20 extra, split 10
            // up and 10 down, giving ascent -40 and descent 20.
            int height = this.view.getMeasuredHeight() - (fm.descent - fm.ascent);
            if (height > 0) {
                int ascent = height / 2;
                int descent = height - ascent;
                fm.descent += descent;
                fm.ascent -= ascent;
                fm.bottom += descent;
                fm.top -= ascent;
            }
        }
        // Equals the measured width, since the view was laid out starting at 0.
        return this.view.getRight();
    }
}
