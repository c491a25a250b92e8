/*
 * Forwards complete update events to an executor, wrapping each one in a DispatchTask that
 * receives this dispatcher and the event; events that are not complete are dropped.
 */
package app.dispatch;

import java.util.concurrent.Executor;

final class ExecutorDispatcher implements Listener {
    private final Executor executor;
    private UpdateCallback callback;
    private final Object lock = new Object();

    public ExecutorDispatcher(Executor executor, UpdateCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onUpdate(UpdateEvent updateEvent) {
        if (updateEvent.isComplete()) {
            // The null check is made while holding the lock, the same object the task can fetch
            // through getLock; with no callback, nothing is queued.
            synchronized (lock) {
                if (callback == null) {
                    return;
                }
            }

            executor.execute(new DispatchTask(this, updateEvent));
        }
    }

    // Accessors used by the dispatch task.
    static UpdateCallback getCallback(ExecutorDispatcher dispatcher) {
        return dispatcher.callback;
    }

    static Object getLock(ExecutorDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
