/*
 * Gathers string helpers behind one static entry point. Each method passes its arguments unchanged
 * and in the same order to StringSearch, LongParser, StringCleaner, AppendableHelper or
 * StringPredicates and returns that result, so null input, out-of-range indexes and the meaning of
 * mask and marker are all settled by the target method. No state is held here.
 */
package app.text;

import java.io.IOException;
import java.util.List;

import functions.Function1;

/**
 * Inherits whatever StringFunctionsBase supplies; being abstract it cannot be instantiated
 * directly and is used through its static methods.
 */
public abstract class TextUtilsKt extends StringFunctionsBase {
  public static CharSequence trimWhitespace(CharSequence text) {
    return StringSearch.trimWhitespace(text);
  }

  public static Long parseLong(String text) {
    return LongParser.parseLong(text);
  }

  public static String prepareText(String text) {
    return StringCleaner.prepareText(text);
  }

  /**
   * From here through replaceAllStrings every method forwards to StringSearch, with mask and
   * marker passed as given.
   */
  public static int indexOfChar(
      CharSequence text,
      char c,
      int startIndex,
      boolean ignoreCase,
      int mask,
      Object marker) {
    return StringSearch.indexOfChar(text, c, startIndex, ignoreCase, mask, marker);
  }

  public static int indexOfString(
      CharSequence text,
      String other,
      int startIndex,
      boolean ignoreCase,
      int mask,
      Object marker) {
    return StringSearch.indexOfString(text, other, startIndex, ignoreCase, mask, marker);
  }

  public static int lastIndexOfChar(
      CharSequence text,
      char c,
      int startIndex,
      boolean ignoreCase,
      int mask,
      Object marker) {
    return StringSearch.lastIndexOfChar(text, c, startIndex, ignoreCase, mask, marker);
  }

  public static int lastIndexOfString(
      CharSequence text,
      String string,
      int startIndex,
      boolean ignoreCase,
      int mask,
      Object marker) {
    return StringSearch.lastIndexOfString(text, string, startIndex, ignoreCase, mask, marker);
  }

  /**
   * The result comes back as a raw List with no element type; trimEach and limit go through
   * untouched.
   */
  public static List splitByChars(
      CharSequence text,
      char[] delimiters,
      boolean trimEach,
      int limit,
      int mask,
      Object marker) {
    return StringSearch.splitByChars(
        text, delimiters, trimEach, limit, mask, marker);
  }

  public static String replaceFirstChar(
      String text, char oldChar, String newValue, int mask, Object marker) {
    return StringSearch.replaceFirstChar(text, oldChar, newValue, mask, marker);
  }

  public static String replaceLastChar(
      String text, char oldChar, String newValue, int mask, Object marker) {
    return StringSearch.replaceLastChar(text, oldChar, newValue, mask, marker);
  }

  public static String replaceAllChars(
      String text, char oldChar, String newValue, int mask, Object marker) {
    return StringSearch.replaceAllChars(text, oldChar, newValue, mask, marker);
  }

  public static String replaceFirstString(
      String text, String oldValue, String newValue, int mask, Object marker) {
    return StringSearch.replaceFirstString(text, oldValue, newValue, mask, marker);
  }

  public static String replaceAllStrings(
      String text, String oldValue, String newValue, int mask, Object marker) {
    return StringSearch.replaceAllStrings(text, oldValue, newValue, mask, marker);
  }

  /**
   * Declares IOException because appending to an Appendable can throw it; transform goes to
   * AppendableHelper as given.
   */
  public static void appendTo(Appendable out, Object obj, Function1 transform)
      throws IOException {
    AppendableHelper.appendTo(out, obj, transform);
  }

  /**
   * Unlike the replace methods above, this char-for-char variant forwards to StringPredicates.
   */
  public static String replaceChar(
      String text,
      char oldCh,
      char newCh,
      boolean ignoreCase,
      int mask,
      Object marker) {
    return StringPredicates.replaceChar(text, oldCh, newCh, ignoreCase, mask, marker);
  }

  public static boolean startsWith(
      String text, String prefix, boolean ignoreCase, int mask, Object marker) {
    return StringPredicates.startsWith(text, prefix, ignoreCase, mask, marker);
  }

  /**
   * The Plain variants take no mask or marker and forward to their own Plain methods, not to the
   * masked ones.
   */
  public static boolean startsWithPlain(String text, String prefix, boolean ignoreCase) {
    return StringPredicates.startsWithPlain(text, prefix, ignoreCase);
  }

  public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
    return StringPredicates.endsWith(text, suffix, ignoreCase, mask, marker);
  }

  /**
   * contains forwards to StringSearch, while startsWith, endsWith and isBlank forward to
   * StringPredicates.
   */
  public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
    return StringSearch.contains(text, other, ignoreCase, mask, marker);
  }

  public static boolean containsPlain(CharSequence text, CharSequence other, boolean ignoreCase) {
    return StringSearch.containsPlain(text, other, ignoreCase);
  }

  /**
   * Takes a CharSequence, so builders and other non-String text can be checked as well.
   */
  public static boolean isBlank(CharSequence text) {
    return StringPredicates.isBlank(text);
  }
}
