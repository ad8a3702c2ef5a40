/*
 * Splits text in a multi-token entry field at any character from a given set, serving as a
 * MultiAutoCompleteTextView tokenizer. findTokenStart and findTokenEnd find the token around the
 * cursor by scanning outward to the nearest separator on each side. terminateToken appends a
 * separator after a finished token unless one is already there.
 */
package com.elnenia.reusablesmobilev2.views.token;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

public class CharacterTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    /**
     * Searched with a linear contains for every character the scans visit.
     */
    ArrayList<Character> splitChar;

    CharacterTokenizer(char[] spl) {

        splitChar = new ArrayList<>(spl.length);

        for (char splitChar1 : spl)
            splitChar.add(splitChar1);
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {

        int i = cursor;

        // Walks left until the character before i is a separator; e.g. "ann, bo" with separator
        // ',' and cursor 7 stops at 4, then the space is skipped to return 5.
        while (i > 0 && !splitChar.contains(text.charAt(i - 1)))
            i--;

        while (i < cursor && text.charAt(i) == ' ')
            i++;

        return i;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {

        int i = cursor;
        int len = text.length();

        while (i < len) {

            // Returns the first separator at or after the cursor, or the text length when none
            // follows.
            if (splitChar.contains(text.charAt(i))) {
                return i;
            } else {
                i++;
            }
        }

        return len;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {

        int i = text.length();

        while (i > 0 && text.charAt(i - 1) == ' ')
            i--;

        // Trailing spaces are skipped only for this check; text that already ends in a separator
        // comes back unchanged, spaces included.
        if (i > 0 && splitChar.contains(text.charAt(i - 1))) {
            return text;

        } else {

            String separator;

            // With separators {' ', ','} a bare space is passed over, so the appended separator is
            // ", ".
            if (splitChar.size() > 1 && splitChar.get(0) == ' ') {
                separator = splitChar.get(1) + " ";
            } else {
                separator = splitChar.get(0) + " ";
            }

            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + separator);
                // Copies the original spans onto the longer copy so styling or chip spans on the
                // token survive.
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                return sp;

            } else {
                return text + separator;
            }
        }
    }
}
