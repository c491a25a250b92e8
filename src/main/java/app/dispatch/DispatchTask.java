package app.dispatch;

/** Runs on the dispatcher's executor and hands the event to its callback, if it still has one. */
final class DispatchTask implements Runnable {
    private final ExecutorDispatcher dispatcher;
    private final UpdateEvent event;

    DispatchTask(ExecutorDispatcher dispatcher, UpdateEvent event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        synchronized (ExecutorDispatcher.getLock(dispatcher)) {
            UpdateCallback callback = ExecutorDispatcher.getCallback(dispatcher);
            if (callback != null) {
                callback.onComplete(event);
            }
        }
    }
}
