// Stand-in for kotlin.coroutines.intrinsics (kotlin-stdlib, obfuscated name): coroutines here
// have no interceptor; a block that suspends (returns SuspendMarker.get()) resumes its completion
// itself later.
package r3;

import q3.d_2;
import suspension.SuspendMarker;
import x3.p_2;

public final class b_2 {
    // createCoroutineUnintercepted: resuming runs block(receiver, completion) and hands its result
    // to completion; a throwable from the block goes back to whoever resumed it
    public static d_2 a(final p_2 block, final Object receiver, final d_2 completion) {
        return result -> {
            Object value = block.invoke(receiver, completion);
            if (value != SuspendMarker.get()) completion.resumeWith(value);
        };
    }

    // intercepted: no interceptor, so the continuation itself
    public static d_2 b(d_2 continuation) {
        return continuation;
    }
}
