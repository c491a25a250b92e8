/*
 * Checks the SequencesKt helpers on four kinds of sequence. A generated sequence ends when the
 * next function returns null, and is filtered, mapped, listed and asked for its first element. A
 * supplier block fills a sequence through a SequenceBuilder. An endless generator, written by hand
 * as a suspend state machine, must be pulled only as far as first needs. Finally, first on an
 * empty sequence must throw NoSuchElementException.
 */
package app.sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.Test;

import core.Unit;
import coroutines.Continuation;
import functions.Function1;
import suspension.SuspendMarker;

public class SequencesKtTest {

    @Test
    public void generateFilterMapAndCollect() {
        // Returns null once n reaches 10, so seed 1 gives the numbers 1 to 10.
        Function1 next = n -> (Integer) n < 10 ? (Integer) n + 1 : null;
        Sequence numbers = SequencesKt.generateSequence(1, next);
        Sequence evenSquares = SequencesKt.map(SequencesKt.filter(numbers, n -> (Integer) n % 2 == 0),
                n -> (Integer) n * (Integer) n);
        // The even numbers 2 to 10, squared: 4, 16, 36, 64, 100; first gives the head of that
        // list.
        assertEquals(Arrays.asList(4, 16, 36, 64, 100), SequencesKt.toList(evenSquares));
        assertEquals(4, SequencesKt.first(evenSquares));
        // A null seed is expected to give an empty sequence.
        assertEquals(Arrays.asList(), SequencesKt.toList(SequencesKt.generateSequence(null, next)));
    }

    @Test
    public void supplierYieldsValuesAndIterators() {
        Sequence sequence = SequencesKt.sequenceFromSupplier((builder, continuation) -> {
            SequenceBuilder b = (SequenceBuilder) builder;
            b.yieldValue("a", null);
            // The yielded "a" comes before the two values of the nested sequence, giving "abc" in
            // order.
            b.yieldAllSequence(SequencesKt.asSequence(Arrays.asList("b", "c").iterator()), null);
            return Unit.INSTANCE;
        });
        StringBuilder out = new StringBuilder();
        for (Object value : SequencesKt.asIterable(sequence)) {
            out.append(value);
        }
        assertEquals("abc", out.toString());
    }

    /** The naturals as a suspend block's state machine: each yield that suspends returns. */
    static final class Naturals implements Continuation {
        final SequenceBuilder builder;
        /**
         * The last number yielded; after first returns, it shows how far the generator ran.
         */
        int last;

        Naturals(SequenceBuilder builder) {
            this.builder = builder;
        }

        Object run() {
            // Keeps yielding while yieldValue returns without suspending. When yieldValue returns
            // the suspend marker, run returns it too, so the sequence can hand out the value;
            // resumeWith restarts the loop on the next request.
            while (builder.yieldValue(++last, this) != SuspendMarker.get()) {
            }
            return SuspendMarker.get();
        }

        @Override
        public void resumeWith(Object result) {
            run();
        }
    }

    @Test(timeout = 10000)
    public void endlessGeneratorRunsOnlyAsFarAsAsked() {
        Naturals[] naturals = new Naturals[1];
        Sequence sequence = SequencesKt.sequenceFromSupplier(
                (builder, completion) -> (naturals[0] = new Naturals((SequenceBuilder) builder)).run());
        assertEquals(12, SequencesKt.first(SequencesKt.filter(sequence,
                n -> (Integer) n % 2 == 0 && (Integer) n > 10)));
        // first stops at 12, the first even number above 10, and the generator never yielded past
        // it.
        assertEquals(12, naturals[0].last);
    }

    @Test
    public void firstOfAnEmptySequenceFails() {
        assertThrows(NoSuchElementException.class, () -> SequencesKt.first(EmptySequence.INSTANCE));
    }
}
