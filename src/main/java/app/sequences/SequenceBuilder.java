/*
 * Base for code that yields values into a sequence. Subclasses supply single-value and iterator
 * yields that take a Continuation, and yieldAllSequence feeds a whole sequence through the
 * iterator form.
 */
package app.sequences;

import java.util.Iterator;

import core.Unit;
import coroutines.Continuation;
import suspension.SuspendMarker;

public abstract class SequenceBuilder {
    public abstract Object yieldValue(Object value, Continuation completion);

    public final Object yieldAllSequence(Sequence sequence, Continuation completion) {
        Object result = yieldAllIterator(sequence.iterator(), completion);
        // Pass the suspension marker through; otherwise the call has completed
        if (result == SuspendMarker.get()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public abstract Object yieldAllIterator(Iterator iterator, Continuation completion);
}
