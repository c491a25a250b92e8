package a4;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int last;
    private boolean hasNext;
    private final int step;
    private int next;

    /**
     * Yields first, first + step and so on up to last inclusive; last must be hit exactly, e.g.
     * (1, 7, 3) gives 1, 4, 7.
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        // Empty when step points away from last, e.g. (5, 1, 1); next then starts at last, so
        // nextInt throws.
        if (step <= 0 ? first < last : first > last) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        this.next = hasElements ? first : last;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // the last element is returned once, after which the iteration ends
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
