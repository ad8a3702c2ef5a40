package com.elnenia.reusablesmobilev2.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box in the app's Roboto font, chosen in layouts by the AppTextView styleable's fontStyle
 * ("1" regular, "2" italic, "3" bold; regular when not given).
 */
public class AppCheckBox extends AppCompatCheckBox {

    public AppCheckBox(Context context) {

        super(context);
        FontManager.applyFont(this, null);
    }

    public AppCheckBox(Context context, AttributeSet attrs) {

        super(context, attrs);
        FontManager.applyFont(this, attrs);
    }

    public AppCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        FontManager.applyFont(this, attrs);
    }
}
