package a4;

/**
 * Public entry points; each forwards its arguments unchanged to the same-named method of g_2.
 */
public abstract class e_2 extends g_2 {

    public static int a(int first, int second) {
        return g_2.a(first, second);
    }

    public static int b(int first, int second) {
        return g_2.b(first, second);
    }

    public static long c(long first, long second) {
        return g_2.c(first, second);
    }

    public static int d(int value, int minimum, int maximum) {
        return g_2.d(value, minimum, maximum);
    }

    public static b_2 e(int start, int end) {
        return g_2.e(start, end);
    }

    public static d_2 f(int start, int end) {
        return g_2.f(start, end);
    }
}
