// Stand-in for kotlin.Result (kotlin-stdlib, obfuscated name): a success value is carried as is,
// a failure as a k_2.b_2 holding the throwable.
package n3;

public final class k_2 {
    public static final a_2 n = new a_2();

    // "constructor": the value itself
    public static Object a(Object value) {
        return value;
    }

    // the companion object
    public static final class a_2 {
    }

    // a failed result
    public static final class b_2 {
        public final Throwable a;

        b_2(Throwable exception) {
            this.a = exception;
        }
    }
}
