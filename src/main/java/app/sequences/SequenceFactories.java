/*
 * Builds Sequence objects from an iterator or from a seed and a step function. The iterator-backed
 * sequence can be walked once, while the generated one builds a fresh iterator on each iterator()
 * call. A null seed yields the shared empty sequence.
 */
package app.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import functions.Function1;

abstract class SequenceFactories {

    /** A sequence over the given iterator: it can be walked once. */
    static Sequence asSequence(final Iterator iterator) {
        return new Sequence() {
            @Override
            public Iterator iterator() {
                // The same iterator is returned on every call, so a second walk starts where the
                // first stopped and is empty once the first has finished.
                return iterator;
            }
        };
    }

    /** seed, next(seed), next(next(seed))... up to the first null; a null seed gives nothing. */
    static Sequence generateSequence(final Object seed, final Function1 nextFn) {
        if (seed == null) {
            return EmptySequence.INSTANCE;
        }
        return new Sequence() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    private Object next = seed;

                    @Override
                    public boolean hasNext() {
                        // The next value is computed before it is asked for, so hasNext needs no
                        // call to nextFn and stays idempotent.
                        return next != null;
                    }

                    @Override
                    public Object next() {
                        if (next == null) {
                            throw new NoSuchElementException();
                        }
                        Object value = next;
                        // The step runs when a value is handed out, one step ahead of the caller.
                        // Example: seed 1 and x -> x < 3 ? x + 1 : null give 1, 2, 3, and after 3
                        // the stored null makes hasNext false.
                        next = nextFn.invoke(value);
                        return value;
                    }
                };
            }
        };
    }
}
