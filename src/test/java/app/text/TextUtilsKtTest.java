/*
 * Checks the TextUtilsKt text helpers. Many of them take two extra trailing arguments, an int mask
 * and a null. As the inline notes show, a set bit in the mask makes the helper ignore the argument
 * it covers and use its default instead. The same mask bit can cover a different parameter in
 * different helpers.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TextUtilsKtTest {

    @Test
    public void trimAndParseLong() {
        assertEquals("501", TextUtilsKt.trimWhitespace("  501\n").toString());
        assertEquals(Long.valueOf(180), TextUtilsKt.parseLong(" 180 "));
        assertNull(TextUtilsKt.parseLong("T20"));
    }

    @Test
    public void searchWithIgnoreCaseAndDefaults() {
        // Searching from index 1 while ignoring case skips the leading D and finds the last one at
        // 4.
        assertEquals(4, TextUtilsKt.indexOfChar("DartD", 'd', 1, true, 0, null));
        assertEquals(-1, TextUtilsKt.indexOfChar("DartD", 'd', 1, true, 4, null)); // ignoreCase default
        // Mask bit 2 drops the start index 7, so the case-sensitive search starts at the default
        // and finds BULL at 4.
        assertEquals(4, TextUtilsKt.indexOfString("bullBULL", "BULL", 7, false, 2, null)); // startIndex default
        // Mask 2 again replaces start index 0, so the backward search, ignoring case, reaches the
        // second bull at 4 instead of the one at 0.
        assertEquals(4, TextUtilsKt.lastIndexOfString("bullbull", "BULL", 0, true, 2, null));
        // A backward search from index 1 sees only b and u, so no l is found.
        assertEquals(-1, TextUtilsKt.lastIndexOfChar("bull", 'l', 1, false, 0, null));
        assertTrue(TextUtilsKt.contains("Double Out", "out", true, 0, null));
        // Mask 2 drops the ignore-case flag, and lower-case out does not occur in the text.
        assertFalse(TextUtilsKt.contains("Double Out", "out", true, 2, null));
    }

    @Test
    public void splitAndReplace() {
        // At most three pieces come back, and the last piece keeps its remaining separator as c;d.
        assertEquals(Arrays.asList("a", "b", "c;d"),
                TextUtilsKt.splitByChars("a, b;c;d", new char[]{',', ';'}, true, 3, 0, null));
        assertEquals(Arrays.asList("a", " b"), TextUtilsKt.splitByChars("a, b", new char[]{','}, true, 0, 2, null));
        assertEquals("T-20-x", TextUtilsKt.replaceFirstChar("T.20-x", '.', "-", 0, null));
        assertEquals("T.20.x", TextUtilsKt.replaceLastChar("T.20-x", '-', ".", 0, null));
        // Mask 2 drops the "?" argument, and the expected result shows both dots removed.
        assertEquals("T20x", TextUtilsKt.replaceAllChars("T.20.x", '.', "?", 2, null));
        assertEquals("D20 D20", TextUtilsKt.replaceAllStrings("S20 S20", "S", "D", 0, null));
        assertEquals("xxcx", TextUtilsKt.replaceChar("bBcB", 'B', 'x', true, 0, null));
        // Mask 4 drops the ignore-case flag, so the lower-case b at index 0 is no longer replaced.
        assertEquals("bxcx", TextUtilsKt.replaceChar("bBcB", 'B', 'x', true, 4, null));
    }

    @Test
    public void predicatesAndAppend() throws Exception {
        assertTrue(TextUtilsKt.startsWith("Master", "mas", true, 0, null));
        // Mask 2 drops ignoreCase here, so "mas" no longer matches "Mas".
        assertFalse(TextUtilsKt.startsWith("Master", "mas", true, 2, null));
        assertTrue(TextUtilsKt.endsWith("Master", "TER", true, 0, null));
        assertTrue(TextUtilsKt.isBlank(" \t"));
        StringBuilder out = new StringBuilder();
        // With a null transform the value is expected to be appended as it is; with a transform,
        // its result is appended.
        TextUtilsKt.appendTo(out, 'x', null);
        TextUtilsKt.appendTo(out, 3, v -> "<" + v + ">");
        assertEquals("x<3>", out.toString());
    }
}
