package com.elnenia.reusablesmobilev2.views.token;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;

/**
 * Auto-complete field that turns each completed entry into a token: choosing a suggestion, or
 * typing a split character (',' or ';') after some text, replaces that text by the view
 * getViewForObject builds for its object. Deleting any part of a token removes the whole token.
 * The listener hears of every token added and removed.
 */
public abstract class TokenCompleteTextView<T> extends AppCompatMultiAutoCompleteTextView {

    public interface TokenListener<T> {

        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    private static final char[] SPLIT_CHAR = {',', ';'};

    private final CharacterTokenizer tokenizer = new CharacterTokenizer(SPLIT_CHAR);
    private final ArrayList<TokenSpan> removedSpans = new ArrayList<>();
    private TokenListener<T> listener;
    private Object selectedObject;
    private int splitAt = -1;

    public TokenCompleteTextView(Context context) {

        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        setTokenizer(tokenizer);
        addTextChangedListener(new TokenTextWatcher());
    }

    /**
     * The view drawn in place of the token's text.
     */
    protected abstract View getViewForObject(T object);

    /**
     * The object for a text typed without choosing a suggestion.
     */
    protected abstract T defaultObject(String completionText);

    public void setTokenListener(TokenListener<T> listener) {

        this.listener = listener;
    }

    /**
     * Called with the chosen suggestion just before replaceText; keeps it for the token.
     */
    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {

        selectedObject = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void replaceText(CharSequence text) {

        T object = selectedObject != null ? (T) selectedObject : defaultObject(text.toString());
        selectedObject = null;
        SpannableString token = new SpannableString(text);
        token.setSpan(new TokenSpan(object), 0, token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tokenizer keeps the span and appends the separator.
        super.replaceText(token);
        if (listener != null)
            listener.onTokenAdded(object);
    }

    private void addToken(Editable text, int start, int end, T object) {

        text.setSpan(new TokenSpan(object), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null)
            listener.onTokenAdded(object);
    }

    private int maxTokenWidth() {

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Not laid out yet: the screen width bounds it instead.
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Draws the token's view over the token's text and remembers its object.
     */
    private class TokenSpan extends ViewSpan {

        final T token;

        TokenSpan(T token) {

            super(getViewForObject(token), maxTokenWidth());
            this.token = token;
        }
    }

    private class TokenTextWatcher implements TextWatcher {

        @Override
        @SuppressWarnings("unchecked")
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Tokens that lose any of their text are removed whole in afterTextChanged.
            if (count > 0 && s instanceof Spanned) {
                Spanned text = (Spanned) s;
                for (TokenSpan span : (TokenSpan[]) text.getSpans(start, start + count, TokenSpan.class)) {
                    if (text.getSpanStart(span) < start + count && text.getSpanEnd(span) > start)
                        removedSpans.add(span);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // A single split character typed: the text before it becomes a token.
            splitAt = count == 1 && tokenizer.splitChar.contains(s.charAt(start)) ? start : -1;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void afterTextChanged(Editable s) {

            int end = splitAt;
            splitAt = -1;
            ArrayList<TokenSpan> spans = new ArrayList<>(removedSpans);
            removedSpans.clear();

            for (TokenSpan span : spans) {
                int spanStart = s.getSpanStart(span);
                int spanEnd = s.getSpanEnd(span);
                s.removeSpan(span);
                if (spanStart >= 0 && spanEnd > spanStart)
                    s.delete(spanStart, spanEnd);
                // Positions moved: no split is handled in the same change.
                end = -1;
                if (listener != null)
                    listener.onTokenRemoved(span.token);
            }

            if (end >= 0) {
                int start = tokenizer.findTokenStart(s, end);
                String completion = s.subSequence(start, end).toString().trim();
                if (completion.length() > 0 && ((TokenSpan[]) s.getSpans(start, end, TokenSpan.class)).length == 0)
                    addToken(s, start, end, defaultObject(completion));
            }
        }
    }
}
