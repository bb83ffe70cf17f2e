/*
 * Filters each edit to a password field, keeping only the characters from '!' to '~' and dropping
 * spaces, control characters and anything outside ASCII.
 */
package com.base.util.text;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets only visible ASCII characters (letters, digits, signs; no spaces) into a password field. */
public class PasswordInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Both bounds are exclusive, so space (0x20) and DEL (0x7f) are both rejected.
            if (c > ' ' && c < 0x7f) {
                kept.append(c);
            }
        }
        // Returning null tells the framework to accept the source unchanged. A pasted "ab c"
        // returns "abc" instead.
        return kept.length() == end - start ? null : kept;
    }
}
