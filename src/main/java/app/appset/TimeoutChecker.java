/*
 * Clears the AppSetIdCache store once its expiration time has passed. An expiration of -1 skips
 * the check; otherwise the wall clock must be strictly later than that time.
 */
package app.appset;

import app.time.WallClock;

final class TimeoutChecker implements Runnable {
    final AppSetIdCache cache;

    @Override // java.lang.Runnable
    public final void run() {
        long timeout = cache.getExpirationTime();
        if (timeout != -1) {
            if (WallClock.getInstance().currentTimeMillis() > timeout) {
                AppSetIdCache.clearStore(AppSetIdCache.storeOf(cache));
            }
        }
    }

    TimeoutChecker(AppSetIdCache cache, TimeoutCheckerAccess checker) {
        this.cache = cache;
    }
}
