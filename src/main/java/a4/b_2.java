package a4;

import java.util.Iterator;

/**
 * Ints from first towards last by step; last is the last element actually reached.
 */
public class b_2 implements Iterable<Integer> {
    public static final a_2 q = new a_2();

    private final int first;
    private final int last;
    private final int step;

    b_2(int first, int end, int step) {
        this.first = first;
        this.last = lastElement(first, end, step);
        this.step = step;
    }

    public int getLast() {
        return last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new c_2(first, last, step);
    }

    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    /** The last element of first, first + step... that does not pass end. */
    private static int lastElement(int first, int end, int step) {
        if (step > 0) {
            return first >= end ? end : end - mod(mod(end, step) - mod(first, step), step);
        }
        return first <= end ? end : end + mod(mod(first, -step) - mod(end, -step), -step);
    }

    public static final class a_2 {
        public b_2 a(int start, int end, int step) {
            return new b_2(start, end, step);
        }
    }
}
