package coroutines;

/**
 * Receives the result of a suspended call.
 */
public interface Continuation {
    void resumeWith(Object result);
}
