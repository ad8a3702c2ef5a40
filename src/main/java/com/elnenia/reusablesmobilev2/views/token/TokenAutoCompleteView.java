/*
 * Binds the generic token field to Common items. Each token is drawn as an inflated contact_token
 * view showing the item's name. defaultObject wraps plain completion text in a new Common whose
 * name is that text.
 */
package com.elnenia.reusablesmobilev2.views.token;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.Common;

public class TokenAutoCompleteView extends TokenCompleteTextView<Common> {

    public TokenAutoCompleteView(Context context) {
        super(context);
    }

    public TokenAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TokenAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View getViewForObject(Common contact) {

        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false applies its layout parameters without adding
        // the view to it; the cast needs the layout's root to be a TokenTextView.
        TokenTextView view = (TokenTextView) l.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        view.setText(contact.name);
        return view;
    }

    @Override
    protected Common defaultObject(String completionText) {

        Common c = new Common();
        // Only name is set; every other field keeps its Common default.
        c.name = completionText;
        return c;
    }
}
