package app.appsetid;

import app.dispatch.UpdateEvent;

/** Gives the app-set ID as the result of an UpdateEvent, an AppSetIdDetails. */
public interface AppSetIdSource {
    UpdateEvent getAppSetIdInfo();
}
