/*
 * Makes RangeOps' range builders and clamps public, since RangeOps itself is package-private, so
 * code outside a4 calls them here.
 */
package a4;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Public entry points; each forwards its arguments unchanged to the same-named method of RangeOps.
 */
public abstract class RangesKt extends RangeOps {

    public static int coerceAtLeast(int value, int minimum) {
        return RangeOps.coerceAtLeast(value, minimum);
    }

    public static int coerceAtMost(int value, int maximum) {
        return RangeOps.coerceAtMost(value, maximum);
    }

    public static long coerceAtMost(long value, long maximum) {
        return RangeOps.coerceAtMost(value, maximum);
    }

    /**
     * Throws IllegalArgumentException when minimum exceeds maximum, e.g. coerceIn(5, 10, 0).
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        return RangeOps.coerceIn(value, minimum, maximum);
    }

    public static IntProgression downTo(int start, int end) {
        return RangeOps.downTo(start, end);
    }

    /**
     * until(0, Integer.MIN_VALUE) comes back empty instead of wrapping around.
     */
    public static IntRange until(int start, int end) {
        return RangeOps.until(start, end);
    }
}
