/*
 * Rejects an edit outright when the inserted text holds any surrogate or other-symbol character.
 */
package com.quanozo.sdk.filters;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = 0; i < source.length(); i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // An empty result drops the whole insertion; returning null at the end keeps the
                // source as typed.
                return "";
            }
        }
        return null;
    }
}
