package app.dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an asynchronous call: a result, an exception or a cancellation, set once through
 * its UpdateEventSource. Listeners added before that are told when it comes.
 */
public final class UpdateEvent {
    /** Makes the next event from a completed one. */
    public interface Continuation {
        UpdateEvent then(UpdateEvent task);
    }

    private final Object lock = new Object();
    private final List<Listener> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    UpdateEvent() {
    }

    /** Only a completed event has an outcome to hand on. */
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Once this event completes, fn makes the next one; the event returned here takes fn's event's
     * outcome, so a task is never handed on as a result. An exception thrown by fn fails it.
     */
    public UpdateEvent continueWith(Continuation fn) {
        UpdateEvent next = new UpdateEvent();
        addListener(done -> {
            UpdateEvent outcome;
            try {
                outcome = fn.then(done);
            } catch (RuntimeException e) {
                next.complete(null, e, false);
                return;
            }
            outcome.addListener(o -> next.complete(o.result, o.exception, o.canceled));
        });
        return next;
    }

    void addListener(Listener listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onUpdate(this);
    }

    /** Sets the outcome and tells the listeners; an event already complete keeps its first outcome. */
    void complete(Object result, Exception exception, boolean canceled) {
        List<Listener> waiting;
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener listener : waiting) {
            listener.onUpdate(this);
        }
    }
}
