package a4;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

abstract class RangeOps extends RangeOpsBase {
    public static IntRange until(int start, int end) {
        // an exclusive end of Integer.MIN_VALUE leaves nothing in the range
        if (end <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        // The exclusive end becomes inclusive: until(2, 5) covers 2, 3 and 4.
        return new IntRange(start, end - 1);
    }

    public static int coerceAtLeast(int value, int minimum) {
        // Larger of the two, e.g. coerceAtLeast(3, 7) is 7.
        return value < minimum ? minimum : value;
    }

    public static int coerceAtMost(int value, int maximum) {
        return value > maximum ? maximum : value;
    }

    public static long coerceAtMost(long value, long maximum) {
        return value > maximum ? maximum : value;
    }

    public static IntProgression downTo(int start, int end) {
        return IntProgression.Companion.fromClosedRange(start, end, -1);
    }

    public static int coerceIn(int value, int minimum, int maximum) {
        if (minimum <= maximum) {
            // coerceIn(15, 0, 10) is 10 and coerceIn(-3, 0, 10) is 0; equal bounds return that
            // bound.
            return value < minimum ? minimum : value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
    }
}
