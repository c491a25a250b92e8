// Stand-in for kotlin.coroutines.intrinsics (kotlin-stdlib, obfuscated name): coroutines here
// have no interceptor; a block that suspends (returns SuspendMarker.get()) resumes its completion
// itself later.
package r3;

import n3.l_2;
import q3.d_2;
import suspension.SuspendMarker;
import x3.p_2;

public final class b_2 {
    // createCoroutineUnintercepted: resuming runs block(receiver, completion) and hands its result
    // to completion; a throwable from the block ends the coroutine and goes to completion as a
    // failure, not to whoever resumed it
    public static d_2 a(final p_2 block, final Object receiver, final d_2 completion) {
        return result -> {
            Object value;
            try {
                value = block.invoke(receiver, completion);
            } catch (Throwable thrown) {
                completion.resumeWith(l_2.a(thrown));
                return;
            }
            if (value != SuspendMarker.get()) completion.resumeWith(value);
        };
    }

    // intercepted: no interceptor, so the continuation itself
    public static d_2 b(d_2 continuation) {
        return continuation;
    }
}
