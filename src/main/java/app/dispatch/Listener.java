package app.dispatch;

/** Told once an UpdateEvent is complete. */
public interface Listener {
    void onUpdate(UpdateEvent updateEvent);
}
