/*
 * Exercises CancellableStart with a recording Continuation whose resumeWith adds each result to a
 * list. The tests check that a block's value or exception reaches the completion, and that
 * starting a bare continuation resumes it with Unit. They check that a failure during that resume
 * is passed to the second continuation and also rethrown. For an already-cancelled job, mask bit 4
 * must decide whether the onCancellation callback is told.
 */
package i4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;

import org.junit.Test;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public class CoroutineStartTest {
    private final List<Object> results = new ArrayList<>();
    /**
     * Shared by the tests: results lists, in order, each value or Result.Failure passed to this
     * continuation's resumeWith.
     */
    private final Continuation<Object> completion = continuation(EmptyCoroutineContext.INSTANCE, results::add);

    /**
     * Builds a continuation with a fixed context whose resumeWith passes the raw result object,
     * with a failure arriving as Result.Failure, to the given consumer.
     */
    private static Continuation<Object> continuation(CoroutineContext context, Consumer<Object> onResult) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                onResult.accept(result);
            }
        };
    }

    @Test
    public void blockResultGoesToCompletion() {
        // The block gets the receiver x, and its return value "got x" goes straight to the
        // completion.
        CancellableStart.startCoroutineCancellable((receiver, cont) -> "got " + receiver, "x", completion, null);
        assertEquals(List.of("got x"), results);
    }

    @Test
    public void blockFailureGoesToCompletionOnly() {
        IllegalStateException boom = new IllegalStateException("boom");
        // The thrown exception reaches the test only as a Result.Failure holding the same
        // instance, not as a throw.
        CancellableStart.startCoroutineCancellable((receiver, cont) -> { throw boom; }, null, completion, null);
        assertEquals(1, results.size());
        assertSame(boom, ((Result.Failure) results.get(0)).exception);
    }

    @Test
    public void startingAContinuationResumesItAndReportsItsFailureToFatalCompletion() {
        CancellableStart.startCoroutineCancellable(completion, null);
        // The continuation being started is completion itself, and it is resumed with Unit.
        assertEquals(List.of(Unit.INSTANCE), results);

        IllegalStateException boom = new IllegalStateException("boom");
        Continuation<Object> failing = continuation(EmptyCoroutineContext.INSTANCE, result -> { throw boom; });
        // The failing continuation's exception is both rethrown from the call and passed to
        // completion as a failure, at index 1 after the earlier Unit.
        assertSame(boom, assertThrows(IllegalStateException.class,
                () -> CancellableStart.startCoroutineCancellable(failing, completion)));
        assertSame(boom, ((Result.Failure) results.get(1)).exception);
    }

    @Test
    public void maskBit4DropsOnCancellation() {
        List<Object> cancelled = new ArrayList<>();
        // A coroutine whose job is already cancelled: the block does not run, the cancellation
        // reaches the completion, and onCancellation (where kept) hears of it.
        Job job = JobKt.Job(null);
        job.cancel((CancellationException) null);
        // The unconfined dispatcher runs on the calling thread, so the results are recorded by the
        // time each call returns.
        Continuation<Object> cancelling = continuation(Dispatchers.getUnconfined().plus(job), results::add);
        // Mask 4 runs first and then mask 0: only the mask 0 run adds to cancelled, so the count
        // is 0 after the first pass and 1 after the second.
        for (int mask : new int[] {4, 0}) {
            CancellableStart.startCoroutineCancellable(
                    (receiver, cont) -> "done", null, cancelling, cancelled::add, mask, null);
            assertEquals(mask == 0 ? 1 : 0, cancelled.size());
        }
        assertEquals(2, results.size());
        // Both runs resumed the completion, and the second result is a failure holding a
        // CancellationException.
        assertTrue(((Result.Failure) results.get(1)).exception instanceof CancellationException);
        assertTrue(cancelled.get(0) instanceof CancellationException);
    }
}
