/*
 * Index search, trimming, splitting and replacing over CharSequence and String. Methods with a
 * trailing mask apply the defaults the mask selects and then share matchesAt and sameChar for
 * comparison. A set bit replaces the caller's value: bit 2 is startIndex or trimEach or newValue,
 * and bit 4 is ignoreCase or limit, depending on the method.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * In the methods taking a trailing (int mask, Object marker) pair, a set mask bit means "use that
 * parameter's default": 1 is the first parameter after the text, 2 the next, 4 the third.
 */
abstract class StringSearch {

    /**
     * Uses Character.isWhitespace at both ends. An all-whitespace or empty text gives an empty
     * subsequence, because the second loop stops at start.
     */
    static CharSequence trimWhitespace(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * Parsed as a == b || (ignoreCase && ...). Equal chars always match, and the case checks run
     * only when ignoreCase is true. Both upper and lower forms are compared because some
     * characters match in only one of the two.
     */
    static boolean sameChar(char a, char b, boolean ignoreCase) {
        return a == b || ignoreCase
                && (Character.toUpperCase(a) == Character.toUpperCase(b)
                || Character.toLowerCase(a) == Character.toLowerCase(b));
    }

    private static boolean matchesAt(CharSequence text, int index, CharSequence other, boolean ignoreCase) {
        // Rejects a negative index or a match that would run past the end, so the loop below never
        // reads out of range.
        if (index < 0 || index + other.length() > text.length()) {
            return false;
        }
        for (int i = 0; i < other.length(); i++) {
            if (!sameChar(text.charAt(index + i), other.charAt(i), ignoreCase)) {
                return false;
            }
        }
        return true;
    }

    /** First index from startIndex (default 0) where other starts, or -1. */
    static int indexOfString(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Example: mask 2 with startIndex 5 searches from 0. Mask 4 forces a case-sensitive search
        // whatever ignoreCase says.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        ignoreCase = (mask & 4) == 0 && ignoreCase;
        // A negative start is clamped to 0. The last start tried is length minus other's length.
        // Example: "abcabc" and "bc" from index 2 try 2, 3 and 4, and return 4. An empty other
        // matches at the clamped start if that is within the length.
        for (int i = Math.max(startIndex, 0); i <= text.length() - other.length(); i++) {
            if (matchesAt(text, i, other, ignoreCase)) {
                return i;
            }
        }
        return -1;
    }

    static int indexOfChar(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return indexOfString(text, String.valueOf(c), startIndex, ignoreCase, mask, marker);
    }

    /** Last index at or before startIndex (default: the last index) where other starts, or -1. */
    static int lastIndexOfString(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // The default start is the last index. The loop still lowers it so that the whole of other
        // fits.
        if ((mask & 2) != 0) {
            startIndex = text.length() - 1;
        }
        ignoreCase = (mask & 4) == 0 && ignoreCase;
        // Example: "abcabc" and "bc" with the default start give min(5, 4) = 4, and index 4
        // matches at once. If other is longer than text, the start is negative and -1 is returned.
        for (int i = Math.min(startIndex, text.length() - other.length()); i >= 0; i--) {
            if (matchesAt(text, i, other, ignoreCase)) {
                return i;
            }
        }
        return -1;
    }

    static int lastIndexOfChar(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return lastIndexOfString(text, String.valueOf(c), startIndex, ignoreCase, mask, marker);
    }

    /**
     * The parts between the delimiters, each trimmed when trimEach (default false); a limit
     * above 0 (default 0: none) caps the number of parts, the last holding the rest.
     */
    static List splitByChars(CharSequence text, char[] delimiters, boolean trimEach, int limit, int mask, Object marker) {
        trimEach = (mask & 2) == 0 && trimEach;
        if ((mask & 4) != 0) {
            limit = 0;
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        // The loop stops once limit - 1 parts are collected, which leaves the rest for the final
        // part. Example: "a,b,c" with ',' and limit 2 adds "a", stops, then adds "b,c".
        for (int i = 0; i < text.length() && (limit == 0 || parts.size() < limit - 1); i++) {
            if (new String(delimiters).indexOf(text.charAt(i)) >= 0) {
                parts.add(part(text, start, i, trimEach));
                start = i + 1;
            }
        }
        // A final part is always added. Empty text gives one empty part, and a trailing delimiter
        // gives an empty last part.
        parts.add(part(text, start, text.length(), trimEach));
        return parts;
    }

    private static String part(CharSequence text, int start, int end, boolean trim) {
        CharSequence part = text.subSequence(start, end);
        return (trim ? trimWhitespace(part) : part).toString();
    }

    /** text with the occurrence of oldValue at index replaced by newValue (default ""). */
    private static String replaceAt(String text, int index, String oldValue, String newValue, int mask) {
        // A not-found index of -1 returns the text unchanged.
        if (index < 0) {
            return text;
        }
        // Mask bit 2 removes the occurrence instead. Example: "a-b" with '-' and mask 2 gives
        // "ab".
        String replacement = (mask & 2) != 0 ? "" : newValue;
        return text.substring(0, index) + replacement + text.substring(index + oldValue.length());
    }

    static String replaceFirstString(String text, String oldValue, String newValue, int mask, Object marker) {
        // Uses String.indexOf, which is always case-sensitive.
        return replaceAt(text, text.indexOf(oldValue), oldValue, newValue, mask);
    }

    static String replaceFirstChar(String text, char oldChar, String newValue, int mask, Object marker) {
        return replaceFirstString(text, String.valueOf(oldChar), newValue, mask, marker);
    }

    static String replaceLastChar(String text, char oldChar, String newValue, int mask, Object marker) {
        // Replaces the last occurrence. Example: "1.2.3" with '.' and "," gives "1.2,3".
        return replaceAt(text, text.lastIndexOf(oldChar), String.valueOf(oldChar), newValue, mask);
    }

    static String replaceAllStrings(String text, String oldValue, String newValue, int mask, Object marker) {
        // Replaces every non-overlapping occurrence from left to right through String.replace.
        return text.replace(oldValue, (mask & 2) != 0 ? "" : newValue);
    }

    static String replaceAllChars(String text, char oldChar, String newValue, int mask, Object marker) {
        return replaceAllStrings(text, String.valueOf(oldChar), newValue, mask, marker);
    }

    static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        // Mask bit 2 forces a case-sensitive check.
        return containsPlain(text, other, (mask & 2) == 0 && ignoreCase);
    }

    static boolean containsPlain(CharSequence text, CharSequence other, boolean ignoreCase) {
        // Passes mask 0, so the startIndex of 0 and the given ignoreCase are used as they are.
        return indexOfString(text, other.toString(), 0, ignoreCase, 0, null) >= 0;
    }
}
