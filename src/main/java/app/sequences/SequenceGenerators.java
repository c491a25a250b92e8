package app.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.functions.Function2;
import core.Unit;
import coroutines.Continuation;

abstract class SequenceGenerators {

    /**
     * Each iteration runs block(builder, continuation) to its end; the values it yields through
     * the builder, in order, are the sequence's values. Yields never suspend.
     */
    static Sequence sequenceFromSupplier(final Function2 block) {
        return new Sequence() {
            @Override
            public Iterator iterator() {
                final List values = new ArrayList();
                SequenceBuilder builder = new SequenceBuilder() {
                    @Override
                    public Object yieldValue(Object value, Continuation completion) {
                        values.add(value);
                        return Unit.INSTANCE;
                    }

                    @Override
                    public Object yieldAllIterator(Iterator iterator, Continuation completion) {
                        while (iterator.hasNext()) {
                            values.add(iterator.next());
                        }
                        return Unit.INSTANCE;
                    }
                };
                block.invoke(builder, new Continuation() {
                    @Override
                    public void resumeWith(Object result) {
                    }
                });
                return values.iterator();
            }
        };
    }
}
