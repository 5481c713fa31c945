/*
 * Null-safe emptiness check that is true for null or zero length, so whitespace-only text counts
 * as not empty.
 */
package app.utils;

public final class StringUtils {
    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }
}
