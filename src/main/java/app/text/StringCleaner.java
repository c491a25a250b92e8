package app.text;

abstract class StringCleaner {
    /** The text without leading and trailing whitespace. */
    static String prepareText(String text) {
        return StringSearch.trimWhitespace(text).toString();
    }
}
