/*
 * Shows a count such as "+3" as a TextView drawn inside text through ViewSpan; setCount updates
 * both the public text field and the view.
 */
package com.elnenia.reusablesmobilev2.views.token;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class CountSpan extends ViewSpan {

    public String text = "";

    public CountSpan(int count, Context ctx, int color, int textSize, int textMaxWidth) {

        super(new TextView(ctx), textMaxWidth);

        TextView tv = (TextView) view;

        tv.setTextColor(color);
        // Size is taken in pixels, not scaled units.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setCount(count);
    }

    public void setCount(int count) {

        text = "+" + count;
        ((TextView) view).setText(text);
    }
}
