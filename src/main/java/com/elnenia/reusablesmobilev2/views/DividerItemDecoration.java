/*
 * Supplies a RecyclerView item decoration. The constructor reads the theme's listDivider drawable
 * once. getItemOffsets reserves the divider's intrinsic height (vertical) or width (horizontal)
 * after each row, and onDraw paints the drawable into that strip for each attached child. Both
 * methods branch on the same orientation test, so the reserved space and the drawn divider match.
 */
package com.elnenia.reusablesmobilev2.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider after every row: below it in a vertical list, to its right in a
 * horizontal one (orientation as in LinearLayoutManager).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /**
     * Only compared with LinearLayoutManager.VERTICAL; any other value is handled as horizontal.
     */
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Resolved against the context's theme, so the drawable is null when the theme defines no
        // list divider.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A theme without a list divider draws nothing.
        if (divider == null)
            return;

        // Only attached children are visited, so rows scrolled off screen get no divider drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts just below the row's bottom margin and follows translationY, so the
                // divider moves with a row during animations; e.g. bottom 200, margin 8 and
                // translation 0 give a strip from 208 to 208 plus the intrinsic height.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + divider.getIntrinsicHeight());
            } else {
                // Same as the vertical case turned sideways: right edge plus right margin plus
                // rounded translationX.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            // One drawable serves every row; only its bounds change before each draw.
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Leaves room for the divider after each row.
        if (divider == null)
            outRect.set(0, 0, 0, 0);
        else if (orientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        else
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
}
