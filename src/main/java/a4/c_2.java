package a4;

import java.util.NoSuchElementException;

import o3.d0_2;

public final class c_2 extends d0_2 {
    private final int o;
    private boolean p;
    private final int n;
    private int q;

    /**
     * Yields first, first + step and so on up to last inclusive; last must be hit exactly, e.g.
     * (1, 7, 3) gives 1, 4, 7.
     */
    public c_2(int first, int last, int step) {
        this.n = step;
        this.o = last;
        boolean hasElements = true;
        // Empty when step points away from last, e.g. (5, 1, 1); q then starts at last, so nextInt
        // throws.
        if (step <= 0 ? first < last : first > last) {
            hasElements = false;
        }
        this.p = hasElements;
        this.q = hasElements ? first : last;
    }

    @Override
    public int nextInt() {
        int value = this.q;
        // the last element is returned once, after which the iteration ends
        if (value == this.o) {
            if (!this.p) {
                throw new NoSuchElementException();
            }
            this.p = false;
        } else {
            this.q = this.n + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.p;
    }
}
