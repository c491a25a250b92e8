/*
 * Makes events that are complete from the start: each factory fills a fresh UpdateEventSource with
 * one outcome and returns its event.
 */
package app.dispatch;

/** Events that are already complete. */
public final class UpdateEvents {
    private UpdateEvents() {
    }

    public static UpdateEvent forResult(Object result) {
        UpdateEventSource source = new UpdateEventSource();
        // The event is already complete, so a listener added later runs at once, on the thread
        // that adds it.
        source.setResult(result);
        return source.getEvent();
    }

    public static UpdateEvent forException(Exception exception) {
        UpdateEventSource source = new UpdateEventSource();
        source.setException(exception);
        return source.getEvent();
    }
}
