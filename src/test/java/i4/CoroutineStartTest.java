package i4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.Test;

import n3.k_2;
import n3.p_2;
import q3.d_2;

public class CoroutineStartTest {
    private final List<Object> results = new ArrayList<>();
    private final d_2 completion = results::add;

    @Test
    public void blockResultGoesToCompletion() {
        a_2.c((receiver, cont) -> "got " + receiver, "x", completion, null);
        assertEquals(List.of("got x"), results);
    }

    @Test
    public void blockFailureGoesToCompletionOnly() {
        IllegalStateException boom = new IllegalStateException("boom");
        a_2.c((receiver, cont) -> { throw boom; }, null, completion, null);
        assertEquals(1, results.size());
        assertSame(boom, ((k_2.b_2) results.get(0)).a);
    }

    @Test
    public void bResumesCompletionAndReportsItsFailureToContinuation() {
        a_2.b(completion, null);
        assertEquals(List.of(p_2.a), results);

        IllegalStateException boom = new IllegalStateException("boom");
        assertSame(boom, assertThrows(IllegalStateException.class,
                () -> a_2.b(result -> { throw boom; }, completion)));
        assertSame(boom, ((k_2.b_2) results.get(1)).a);
    }

    @Test
    public void maskBit4DropsOnCancellation() {
        List<Object> cancelled = new ArrayList<>();
        // A completion cancelled on the block's value: starting fails, and the failure reaches it.
        d_2 cancelling = result -> {
            if (!(result instanceof k_2.b_2)) throw new CancellationException();
        };
        for (int mask : new int[] {4, 0}) {
            assertThrows(CancellationException.class, () -> a_2.d(
                    (receiver, cont) -> "done", null, cancelling, cancelled::add, mask, null));
            assertEquals(mask == 0 ? 1 : 0, cancelled.size());
        }
        assertTrue(cancelled.get(0) instanceof CancellationException);
    }
}
