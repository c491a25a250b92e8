// Stand-in for kotlin.Unit (kotlin-stdlib, obfuscated name): holds the app's own core.Unit under
// the name i4 uses.
package n3;

import core.Unit;

public final class p_2 {
    public static final Unit a = Unit.INSTANCE;

    private p_2() {
    }
}
