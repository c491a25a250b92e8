package o3;

import java.util.Iterator;

/**
 * Iterator over primitive ints: next() boxes nextInt().
 */
public abstract class d0_2 implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
