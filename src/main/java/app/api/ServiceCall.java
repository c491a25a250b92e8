package app.api;

/**
 * The body of a remote call: runs on the connected service client and completes the callback,
 * an UpdateEventSource.
 */
public interface ServiceCall {
    void accept(Object service, Object callback);
}
