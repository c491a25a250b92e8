// Stand-in for kotlinx.coroutines.internal.DispatchedContinuationKt (kotlinx-coroutines-core,
// obfuscated name): resumeCancellableWith with no dispatcher. A continuation that ends in a
// CancellationException was cancelled, so that exception goes to onCancellation.
package kotlinx.coroutines.internal;

import java.util.concurrent.CancellationException;

import q3.d_2;
import x3.l_2;

public final class g_2 {
    public static void b(d_2 continuation, Object result, l_2 onCancellation) {
        try {
            continuation.resumeWith(result);
        } catch (CancellationException e) {
            if (onCancellation != null) onCancellation.invoke(e);
            throw e;
        }
    }

    // default-argument bridge: mask bit 2 leaves onCancellation out
    public static void c(d_2 continuation, Object result, l_2 onCancellation, int mask, Object marker) {
        b(continuation, result, (mask & 2) != 0 ? null : onCancellation);
    }
}
