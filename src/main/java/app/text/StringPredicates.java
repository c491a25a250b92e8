package app.text;

/**
 * In the methods taking a trailing (int mask, Object marker) pair, a set mask bit means "use that
 * parameter's default": 1 is the first parameter after the text, 2 the next, 4 the third.
 */
abstract class StringPredicates {

    static String replaceChar(String text, char oldCh, char newCh, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(StringSearch.sameChar(c, oldCh, ignoreCase) ? newCh : c);
        }
        return out.toString();
    }

    static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return startsWithPlain(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    static boolean startsWithPlain(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
        return text.regionMatches((mask & 2) == 0 && ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
