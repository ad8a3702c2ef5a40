/*
 * Picks one of three bundled Roboto faces from the first AppTextView styleable attribute, loads it
 * through FontManager, and swaps an end-side close drawable in and out with the selected state.
 * Only the constructors that take an AttributeSet set the font.
 */
package com.elnenia.reusablesmobilev2.views.token;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.FontManager;

/**
 * Text view with a custom Roboto font, used for showing a token's name.
 * Shows a close icon while selected.
 */
public class TokenTextView extends AppCompatTextView {

    /**
     * Skips initView, so the view keeps its default typeface.
     */
    public TokenTextView(Context context) {

        super(context);

    }

    public TokenTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context, attrs);
    }

    public TokenTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {

        super.setSelected(selected);
        // Resource id 0 removes the drawable, so deselecting clears the icon; it sits in the end
        // (right) slot.
        int closeImage = selected ? R.drawable.close_x : 0;
        setCompoundDrawablesWithIntrinsicBounds(0, 0, closeImage, 0);
    }

    private void initView(Context context, AttributeSet attrs) {

        try {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppTextView);
            String style = typedArray.getString(0);
            // A missing attribute falls back to "1", the regular face; numbers other than 2 or 3
            // also end up regular.
            style = style == null ? "1" : style;
            String fontPath;

            // A value that isn't an integer makes parseInt throw; the catch below only prints it
            // and the view keeps its default typeface.
            switch (Integer.parseInt(style)) {

                case 2:
                    fontPath = "Roboto-Italic.ttf";
                    break;

                case 3:
                    fontPath = "Roboto-Bold.ttf";
                    break;

                case 1:
                default:
                    fontPath = "Roboto-Regular.ttf";
                    break;
            }

            FontManager fontManager = FontManager.getInstance(getContext());
            Typeface typeface = fontManager.loadFont(fontPath);
            setTypeface(typeface);
            typedArray.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
