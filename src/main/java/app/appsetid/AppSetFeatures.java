package app.appsetid;

import q0.d_2;

/** The service features an app-set ID request needs. */
public final class AppSetFeatures {
    public static final d_2[] FEATURES = {new d_2("app_set_id", 1L)};

    private AppSetFeatures() {
    }
}
