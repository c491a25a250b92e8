package app.dispatch;

/** Completes its UpdateEvent once: with a result, an exception or a cancellation. */
public final class UpdateEventSource {
    private final UpdateEvent event = new UpdateEvent();

    public UpdateEvent getEvent() {
        return event;
    }

    public void setResult(Object result) {
        event.complete(result, null, false);
    }

    public void setException(Exception exception) {
        event.complete(null, exception, false);
    }

    public void cancel() {
        event.complete(null, null, true);
    }
}
