/*
 * Holds static string helpers, and the private constructor blocks instantiation.
 */
package com.base.util.text;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
