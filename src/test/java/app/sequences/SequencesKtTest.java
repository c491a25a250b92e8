package app.sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.Test;

import core.Unit;
import functions.Function1;

public class SequencesKtTest {

    @Test
    public void generateFilterMapAndCollect() {
        Function1 next = n -> (Integer) n < 10 ? (Integer) n + 1 : null;
        Sequence numbers = SequencesKt.generateSequence(1, next);
        Sequence evenSquares = SequencesKt.map(SequencesKt.filter(numbers, n -> (Integer) n % 2 == 0),
                n -> (Integer) n * (Integer) n);
        assertEquals(Arrays.asList(4, 16, 36, 64, 100), SequencesKt.toList(evenSquares));
        assertEquals(4, SequencesKt.first(evenSquares));
        assertEquals(Arrays.asList(), SequencesKt.toList(SequencesKt.generateSequence(null, next)));
    }

    @Test
    public void supplierYieldsValuesAndIterators() {
        Sequence sequence = SequencesKt.sequenceFromSupplier((builder, continuation) -> {
            SequenceBuilder b = (SequenceBuilder) builder;
            b.yieldValue("a", null);
            b.yieldAllSequence(SequencesKt.asSequence(Arrays.asList("b", "c").iterator()), null);
            return Unit.INSTANCE;
        });
        StringBuilder out = new StringBuilder();
        for (Object value : SequencesKt.asIterable(sequence)) {
            out.append(value);
        }
        assertEquals("abc", out.toString());
    }

    @Test
    public void firstOfAnEmptySequenceFails() {
        assertThrows(NoSuchElementException.class, () -> SequencesKt.first(EmptySequence.INSTANCE));
    }
}
