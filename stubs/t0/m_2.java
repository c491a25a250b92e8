// Stand-in for Play services' Objects helpers (obfuscated t0.m_2): null-safe equals and the hash
// of several values.
package t0;

import java.util.Arrays;

public final class m_2 {
    private m_2() {
    }

    public static boolean a(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int b(Object... values) {
        return Arrays.hashCode(values);
    }
}
