package i4;

import kotlinx.coroutines.internal.g_2;

import n3.k_2;
import n3.l_2;
import n3.p_2;

import q3.d_2;

public abstract class a_2 {

    /**
     * Resumes completion with a value built from exception, then rethrows it unchecked, so the
     * caller still sees the original throwable.
     */
    private static final void a(d_2 completion, final Throwable exception)
    {
        try
        {
            k_2.a_2 companion = k_2.n;
            completion.resumeWith(k_2.a(l_2.a(exception)));
            throw exception;
        } catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public static final void b(d_2 completion, final d_2 continuation)
    {
        try
        {
            d_2 intercepted = r3.b_2.b(completion);
            k_2.a_2 companion = k_2.n;
            g_2.c(intercepted, k_2.a(p_2.a), null, 2, null);
        } catch (Throwable thrown)
        {
            a(continuation, thrown);
        }
    }

    public static final void c(final x3.p_2 block, Object type, final d_2 completion, x3.l_2 onCancellation)
    {
        try
        {
            d_2 intercepted = r3.b_2.b(r3.b_2.a(block, type, completion));
            k_2.a_2 companion = k_2.n;
            g_2.b(intercepted, k_2.a(p_2.a), onCancellation);
        } catch (Throwable thrown)
        {
            a(completion, thrown);
        }
    }

    public static void d(x3.p_2 block, Object type, d_2 completion, x3.l_2 onCancellation, int mask, Object marker)
    {
        // Bit 4 of mask replaces onCancellation with null. For example, mask 4 gives null and mask
        // 0 keeps it.
        c(block, type, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast is erased, so no ClassCastException occurs. The return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
