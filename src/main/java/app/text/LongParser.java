package app.text;

abstract class LongParser {
    /** The prepared text as a long, or null when it isn't one. */
    static Long parseLong(String text) {
        try {
            return Long.parseLong(StringCleaner.prepareText(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
