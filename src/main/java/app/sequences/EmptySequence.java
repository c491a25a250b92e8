/*
 * A singleton sequence with no elements; each iteration hands out the shared EmptyIterator
 * instance.
 */
package app.sequences;

import java.util.Iterator;

import iterators.EmptyIterator;

final class EmptySequence implements Sequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {}

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
