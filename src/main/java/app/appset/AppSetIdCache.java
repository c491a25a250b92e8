package app.appset;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.appsetid.AppSetIdDetails;
import app.appsetid.AppSetIdSource;
import app.dispatch.UpdateEvent;
import app.dispatch.UpdateEvents;
import app.time.WallClock;

/**
 * The app-set ID kept on this device: made on the first request, kept in the app's preferences
 * with its expiration time, and dropped by TimeoutChecker once the wall clock passes that time.
 */
public final class AppSetIdCache implements AppSetIdSource {
    private static final String KEY_ID = "app_set_id";
    private static final String KEY_EXPIRATION = "app_set_id_expiration_time";
    /** The ID belongs to this app alone. */
    private static final int SCOPE_APP = 1;
    private static final long LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(395);
    private static AppSetIdCache instance;

    private final SharedPreferences store;

    private AppSetIdCache(Context context) {
        store = context.getApplicationContext().getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    public static synchronized AppSetIdCache getInstance(Context context) {
        if (instance == null) {
            instance = new AppSetIdCache(context);
        }
        return instance;
    }

    @Override // app.appsetid.AppSetIdSource
    public synchronized UpdateEvent getAppSetIdInfo() {
        new TimeoutChecker(this, null).run();
        String id = store.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString(KEY_ID, id)
                    .putLong(KEY_EXPIRATION, WallClock.getInstance().currentTimeMillis() + LIFETIME_MILLIS).apply();
        }
        return UpdateEvents.forResult(new AppSetIdDetails(id, SCOPE_APP));
    }

    /** -1 while no ID is kept. */
    long getExpirationTime() {
        return store.getLong(KEY_EXPIRATION, -1);
    }

    static SharedPreferences storeOf(AppSetIdCache cache) {
        return cache.store;
    }

    static void clearStore(SharedPreferences store) {
        store.edit().clear().apply();
    }
}
