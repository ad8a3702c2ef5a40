/*
 * Only passes its arguments to TextAppearanceSpan; as its own class it can be found by type, e.g.
 * with getSpans.
 */
package com.elnenia.reusablesmobilev2.views.token;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

public class HintSpan extends TextAppearanceSpan {

    public HintSpan(String family, int style, int textSize, ColorStateList color, ColorStateList linkColor) {
        super(family, style, textSize, color, linkColor);
    }
}
