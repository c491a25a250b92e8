package app.packages;

import android.content.Context;

import sdk.SdkVersion;

/**
 * Gives the information if the application is an Android Instant App
 */
@SuppressWarnings("unused")
public abstract class InstantAppCheck {
    /** Cached ApplicationContext */
    private static Context cachedContext;
    /** Cached instantApp flag */
    private static Boolean cachedInstantApp;

    /**
     * Checks if an Android Instant App is running.
     * The result will be cached for the application context.
     * @param context Any Context
     * @return true if is an Android Instant App
     */
    public static synchronized boolean isInstantApp(Context context) {
        // The application context is the cache key, so any Activity or Service context of the same
        // app reuses the stored result.
        final Context applicationContext = context.getApplicationContext();
        if ((cachedContext != null) && (cachedInstantApp != null)) {
            if (cachedContext == applicationContext) {
                // Cache context and previous instantApp flag are still valid.
                // => The previous instantApp flag is still correct
                return cachedInstantApp;
            }
        }
        // Cleared first so that, if the lookup below throws, the next call recomputes instead of
        // returning a stale flag.
        cachedInstantApp = null;
        // PackageManager.isInstantApp() exists only from API 26 (O).
        if (SdkVersion.isAtLeastO()) {
            cachedInstantApp = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        }
        else {
            try {
                // Only ClassNotFoundException means "not instant". Any other exception from
                // loading propagates to the caller.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                // Instant Apps runtime class is present => Instant App
                cachedInstantApp = Boolean.TRUE;
            }
            catch (ClassNotFoundException e) {
                cachedInstantApp = Boolean.FALSE;
            }
        }
        // Cache context after successfully using it
        cachedContext = applicationContext;
        return cachedInstantApp;
    }
}
