package a4;

abstract class g_2 extends f_2 {
    public static d_2 f(int start, int end) {
        // an exclusive end of Integer.MIN_VALUE leaves nothing in the range
        if (end <= Integer.MIN_VALUE) {
            return d_2.r.a();
        }
        // The exclusive end becomes inclusive: f(2, 5) covers 2, 3 and 4.
        return new d_2(start, end - 1);
    }

    public static int a(int first, int second) {
        // Larger of the two, e.g. a(3, 7) is 7.
        return first < second ? second : first;
    }

    public static int b(int first, int second) {
        return first > second ? second : first;
    }

    public static long c(long first, long second) {
        return first > second ? second : first;
    }

    public static b_2 e(int start, int end) {
        return b_2.q.a(start, end, -1);
    }

    public static int d(int value, int minimum, int maximum) {
        if (minimum <= maximum) {
            // d(15, 0, 10) is 10 and d(-3, 0, 10) is 0; equal bounds return that bound.
            return value < minimum ? minimum : value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
    }
}
