package app.dispatch;

/** The caller's callback for a completed UpdateEvent, run by ExecutorDispatcher on its executor. */
public interface UpdateCallback {
    void onComplete(UpdateEvent updateEvent);
}
