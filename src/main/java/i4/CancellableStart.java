/*
 * Starts a coroutine in cancellable mode: the given coroutine, or one built from block, receiver
 * and completion, is wrapped by its context's interceptor and resumed once with Unit, passing
 * onCancellation along. If building or starting throws, the completion continuation receives the
 * failure first, and then the throwable is rethrown unchecked.
 */
package i4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CancellableStart {

    private static final void resumeWithFailureAndRethrow(Continuation completion, final Throwable exception)
    {
        try
        {
            completion.resumeWith(ResultKt.createFailure(exception));
            // The caller sees the same throwable after completion has it; if resumeWith itself
            // throws, that one is rethrown instead.
            throw exception;
        } catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public static final void startCoroutineCancellable(Continuation coroutine, final Continuation fatalCompletion)
    {
        try
        {
            Continuation intercepted = IntrinsicsKt.intercepted(coroutine);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable thrown)
        {
            resumeWithFailureAndRethrow(fatalCompletion, thrown);
        }
    }

    public static final void startCoroutineCancellable(final Function2 block, Object receiver, final Continuation completion, Function1 onCancellation)
    {
        try
        {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable thrown)
        {
            resumeWithFailureAndRethrow(completion, thrown);
        }
    }

    /**
     * Mask bit 4 selects onCancellation's default, null; mask 4 drops a given handler.
     */
    public static void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker)
    {
        startCoroutineCancellable(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so checked throwables escape without a throws clause.
        throw (T) thrown;
    }
}
