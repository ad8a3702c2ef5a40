package com.elnenia.reusablesmobilev2.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.R;

import java.util.HashMap;

/**
 * Loads the app's fonts from assets/fonts/ and keeps each Typeface once loaded, so the many text
 * views of a screen share one instance per file.
 */
public class FontManager {

    private static FontManager instance;

    private final Context context;
    private final HashMap<String, Typeface> fonts = new HashMap<>();

    private FontManager(Context context) {
        this.context = context;
    }

    /**
     * One instance per application; a new application (as in a restarted process) gets a fresh
     * cache.
     */
    public static synchronized FontManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new FontManager(appContext);
        }
        return instance;
    }

    /**
     * Returns the font assets/fonts/fileName, or the default typeface when the file can't be
     * loaded, so callers always get a usable result.
     */
    public Typeface loadFont(String fileName) {
        Typeface typeface = fonts.get(fileName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
            } catch (Exception e) {
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
            fonts.put(fileName, typeface);
        }
        return typeface;
    }

    /**
     * Sets the font that the AppTextView styleable asks for, read as views/token/TokenTextView
     * reads it: index 0 "2" italic, "3" bold, "1", missing or any other number regular.
     */
    static void applyFont(TextView view, AttributeSet attrs) {
        try {
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.AppTextView);
            String style = typedArray.getString(0);
            typedArray.recycle();
            style = style == null ? "1" : style;
            String fontPath;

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

            view.setTypeface(getInstance(view.getContext()).loadFont(fontPath));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
