package app.text;

import java.io.IOException;
import java.util.List;

import functions.Function1;

/**
 * Static entry points that forward every argument unchanged to StringSearch, LongParser,
 * StringCleaner, StringPredicates or AppendableHelper. None adds logic of its own, so behaviour
 * changes belong in those classes.
 */
public abstract class TextUtilsKt extends StringFunctionsBase {
  public static CharSequence trimWhitespace(CharSequence $this$trim) {
    return app.text.StringSearch.trimWhitespace($this$trim);
  }

  public static Long parseLong(String $this$prepareAndParseLong) {
    return app.text.LongParser.parseLong($this$prepareAndParseLong);
  }

  public static String prepareText(String $this$prepareText) {
    return app.text.StringCleaner.prepareText($this$prepareText);
  }

  /**
   * The trailing int and Object arguments are passed through as given. The target method defines
   * their meaning.
   */
  public static int indexOfChar(
      CharSequence $this$indexOf,
      char c,
      int startIndex,
      boolean ignoreCase,
      int row,
      Object column) {
    return app.text.StringSearch.indexOfChar($this$indexOf, c, startIndex, ignoreCase, row, column);
  }

  public static int indexOfString(
      CharSequence $this$indexOf,
      String other,
      int startIndex,
      boolean ignoreCase,
      int row,
      Object column) {
    return app.text.StringSearch.indexOfString($this$indexOf, other, startIndex, ignoreCase, row, column);
  }

  public static int lastIndexOfChar(
      CharSequence $this$lastIndexOf,
      char c,
      int startIndex,
      boolean ignoreCase,
      int row,
      Object column) {
    return app.text.StringSearch.lastIndexOfChar($this$lastIndexOf, c, startIndex, ignoreCase, row, column);
  }

  public static int lastIndexOfString(
      CharSequence $this$lastIndexOf,
      String string,
      int startIndex,
      boolean ignoreCase,
      int row,
      Object column) {
    return app.text.StringSearch.lastIndexOfString($this$lastIndexOf, string, startIndex, ignoreCase, row, column);
  }

  public static List splitByChars(
      CharSequence $this$splitToChars,
      char[] delimiters,
      boolean trimEach,
      int limit,
      int $conditional,
      Object delimiter) {
    return app.text.StringSearch.splitByChars(
        $this$splitToChars, delimiters, trimEach, limit, $conditional, delimiter);
  }

  public static String replaceFirstChar(
      String $this$replaceChar, char oldChar, String delim, int row, Object cursor) {
    return app.text.StringSearch.replaceFirstChar($this$replaceChar, oldChar, delim, row, cursor);
  }

  public static String replaceLastChar(
      String $this$replaceChar, char oldChar, String delim, int row, Object cursor) {
    return app.text.StringSearch.replaceLastChar($this$replaceChar, oldChar, delim, row, cursor);
  }

  public static String replaceAllChars(
      String $this$replaceChars, char oldChar, String delim, int row, Object cursor) {
    return app.text.StringSearch.replaceAllChars($this$replaceChars, oldChar, delim, row, cursor);
  }

  public static String replaceFirstString(
      String $this$replaceString, String oldValue, String delim, int row, Object cursor) {
    return app.text.StringSearch.replaceFirstString($this$replaceString, oldValue, delim, row, cursor);
  }

  public static String replaceAllStrings(
      String $this$replaceStrings, String oldValue, String delim, int row, Object cursor) {
    return app.text.StringSearch.replaceAllStrings($this$replaceStrings, oldValue, delim, row, cursor);
  }

  /**
   * IOException from the Appendable propagates to the caller.
   */
  public static void appendTo(Appendable $this$appendTo, Object obj, Function1 transform)
      throws IOException {
    app.text.AppendableHelper.appendTo($this$appendTo, obj, transform);
  }

  /**
   * Unlike the other replace methods, this one goes to StringPredicates, not StringSearch.
   */
  public static String replaceChar(
      String $this$replace,
      char oldCh,
      char newCh,
      boolean ignoreCase,
      int row,
      Object cursor) {
    return app.text.StringPredicates.replaceChar($this$replace, oldCh, newCh, ignoreCase, row, cursor);
  }

  public static boolean startsWith(
      String $this$startsWith, String prefix, boolean ignoreCase, int row, Object cursor) {
    return app.text.StringPredicates.startsWith($this$startsWith, prefix, ignoreCase, row, cursor);
  }

  /**
   * The plain variants take no trailing int and Object pair.
   */
  public static boolean startsWithPlain(String $this$startsWith, String prefix, boolean ignoreCase) {
    return app.text.StringPredicates.startsWithPlain($this$startsWith, prefix, ignoreCase);
  }

  public static boolean endsWith(String $this$endsWith, String suffix, boolean ignoreCase, int row, Object cursor) {
    return app.text.StringPredicates.endsWith($this$endsWith, suffix, ignoreCase, row, cursor);
  }

  public static boolean contains(CharSequence $this$contains, CharSequence other, boolean ignoreCase, int row, Object cursor) {
    return app.text.StringSearch.contains($this$contains, other, ignoreCase, row, cursor);
  }

  public static boolean containsPlain(CharSequence $this$contains, CharSequence other, boolean ignoreCase) {
    return app.text.StringSearch.containsPlain($this$contains, other, ignoreCase);
  }

  public static boolean isBlank(CharSequence $this$isBlank) {
    return app.text.StringPredicates.isBlank($this$isBlank);
  }
}
