/*
 * Tests range helpers: clamping, inclusive countdowns, half-open ranges, and stepped progressions
 * whose last element is the final value the step reaches, not necessarily the given end.
 */
package a4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import kotlin.ranges.IntProgression;

public class RangesTest {

    /**
     * Drains any iterable into a list so whole sequences can be compared with one assertEquals.
     */
    private static List<Integer> toList(Iterable<Integer> range) {
        List<Integer> list = new ArrayList<>();
        for (int value : range) {
            list.add(value);
        }
        return list;
    }

    @Test
    public void minMaxAndClamp() {
        assertEquals(7, RangesKt.coerceAtLeast(3, 7));
        assertEquals(3, RangesKt.coerceAtMost(3, 7));
        assertEquals(-2L, RangesKt.coerceAtMost(-2L, 5L));
        assertEquals(10, RangesKt.coerceIn(15, 0, 10));
        assertEquals(0, RangesKt.coerceIn(-3, 0, 10));
        // A lower bound above the upper bound (5 over 2) is expected to be rejected rather than
        // clamped.
        assertThrows(IllegalArgumentException.class, () -> RangesKt.coerceIn(1, 5, 2));
    }

    @Test
    public void downToCountsDownToTheEnd() {
        assertEquals(Arrays.asList(5, 4, 3, 2), toList(RangesKt.downTo(5, 2)));
        // Both ends are included; when the start is below the end the range is empty.
        assertEquals(Arrays.asList(), toList(RangesKt.downTo(2, 5)));
    }

    @Test
    public void untilStopsBeforeTheEndAndEmptyRangeHasNothing() {
        assertEquals(Arrays.asList(2, 3, 4), toList(RangesKt.until(2, 5)));
        // The end is excluded, so nothing lies before Integer.MIN_VALUE and the range must come
        // out empty rather than wrap around.
        assertEquals(Arrays.asList(), toList(RangesKt.until(0, Integer.MIN_VALUE)));
        assertFalse(RangesKt.until(3, 3).iterator().hasNext());
    }

    @Test
    public void progressionWorksOutItsExactLastElement() {
        // From 1 in steps of 3 the values are 1, 4, 7; the next, 10, passes 8, so 7 is the last.
        IntProgression up = IntProgression.Companion.fromClosedRange(1, 8, 3);
        assertEquals(7, up.getLast());
        assertEquals(Arrays.asList(1, 4, 7), toList(up));
        // Going down by 4 from 10 gives 10, 6, 2; the next, -2, falls below 1.
        IntProgression down = IntProgression.Companion.fromClosedRange(10, 1, -4);
        assertEquals(2, down.getLast());
        assertEquals(Arrays.asList(10, 6, 2), toList(down));
    }

    @Test
    public void progressionIteratorStopsOnItsLastElement() {
        assertEquals(Arrays.asList(1, 4, 7), toList(() -> new IntProgressionIterator(1, 7, 3)));
        // A start above the end with a positive step yields no elements at all.
        assertFalse(new IntProgressionIterator(5, 1, 1).hasNext());
    }
}
