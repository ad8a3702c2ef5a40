package com.elnenia.reusablesmobilev2.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete text view in the app's Roboto font, chosen in layouts by the AppTextView styleable's fontStyle
 * ("1" regular, "2" italic, "3" bold; regular when not given).
 */
public class AppAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public AppAutoCompleteTextView(Context context) {

        super(context);
        FontManager.applyFont(this, null);
    }

    public AppAutoCompleteTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        FontManager.applyFont(this, attrs);
    }

    public AppAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        FontManager.applyFont(this, attrs);
    }
}
