// Stand-in for kotlin.ResultKt (kotlin-stdlib, obfuscated name): builds a failed result.
package n3;

public final class l_2 {
    public static Object a(Throwable exception) {
        return new k_2.b_2(exception);
    }
}
