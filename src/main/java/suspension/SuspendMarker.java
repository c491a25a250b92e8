package suspension;

/**
 * The value a call returns when it suspended instead of completing.
 */
public final class SuspendMarker {
    private static final Object MARKER = new Object();

    private SuspendMarker() {}

    public static Object get() {
        return MARKER;
    }
}
