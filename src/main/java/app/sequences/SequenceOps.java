/*
 * Lazy operations over Sequence. filter and map wrap the source's iterator and compute each value
 * only when their own iterator is advanced. first and toList pull values through that chain. Every
 * iterator() call on a wrapper asks the source for a new iterator, so a wrapper can be walked
 * again only as often as its source allows.
 */
package app.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import functions.Function1;

public abstract class SequenceOps {

    /**
     * Lets a Sequence be used in a for-each loop; each loop calls sequence.iterator() anew.
     */
    public static Iterable asIterable(final Sequence sequence) {
        return new Iterable() {
            @Override
            public Iterator iterator() {
                return sequence.iterator();
            }
        };
    }

    /**
     * Pulls only one value, so for a filtered sequence only as many source values are tested as it
     * takes to find the first match.
     */
    public static Object first(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        return iterator.next();
    }

    /** The values for which predicate answers Boolean.TRUE, computed as they are iterated. */
    public static Sequence filter(final Sequence sequence, final Function1 predicate) {
        return new Sequence() {
            @Override
            public Iterator iterator() {
                final Iterator source = sequence.iterator();
                return new Iterator() {
                    private Object next;
                    private boolean ready;

                    @Override
                    public boolean hasNext() {
                        // Skips values until one passes. A predicate result of FALSE, null or any
                        // non-Boolean rejects the value. The ready flag makes repeated hasNext
                        // calls return the same buffered value instead of consuming more input.
                        while (!ready && source.hasNext()) {
                            Object value = source.next();
                            if (Boolean.TRUE.equals(predicate.invoke(value))) {
                                next = value;
                                ready = true;
                            }
                        }
                        return ready;
                    }

                    @Override
                    public Object next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        // Clearing ready makes the next hasNext fetch a new value. Without it the
                        // same value would be returned forever.
                        ready = false;
                        return next;
                    }
                };
            }
        };
    }

    /**
     * No buffering: transform runs once per next(), and hasNext just forwards to the source.
     */
    public static Sequence map(final Sequence sequence, final Function1 transform) {
        return new Sequence() {
            @Override
            public Iterator iterator() {
                final Iterator source = sequence.iterator();
                return new Iterator() {
                    @Override
                    public boolean hasNext() {
                        return source.hasNext();
                    }

                    @Override
                    public Object next() {
                        return transform.invoke(source.next());
                    }
                };
            }
        };
    }

    /**
     * Walks the whole sequence, so it never returns for an endless one, such as a generated
     * sequence whose step never yields null.
     */
    public static List toList(Sequence sequence) {
        List list = new ArrayList();
        for (Iterator iterator = sequence.iterator(); iterator.hasNext(); ) {
            list.add(iterator.next());
        }
        return list;
    }
}
