/*
 * Checks that AppSetIdProvider, whose service call fails under Robolectric, answers from its own
 * cache with scope 1. It also checks that the cached id stays the same for 395 days, changes one
 * millisecond later, and then stays on the new value. Time comes from a replaceable WallClock: the
 * test installs one that reads the field now, and the @After method puts a plain clock back so
 * later tests see real time.
 */
package app.appset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.appsetid.AppSetIdDetails;
import app.dispatch.UpdateEvent;
import app.time.WallClock;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdProviderTest {
    /**
     * Fake time in milliseconds, read on every call by the clock the test installs, so adding to
     * it moves time forward without sleeping.
     */
    private long now = 1_000_000L;

    @After
    public void restoreClock() {
        WallClock.setInstance(new WallClock());
    }

    /**
     * Reads the result straight after the call, so it relies on the returned event already being
     * complete.
     */
    private static String id(AppSetIdProvider provider) {
        return ((AppSetIdDetails) provider.getAppSetIdInfo().getResult()).getId();
    }

    @Test
    public void answersFromCacheKeepsIdAndRenewsItAfterExpiry() {
        WallClock.setInstance(new WallClock() {
            @Override
            public long currentTimeMillis() {
                return now;
            }
        });
        // No Play services here: the service call fails with status 17 and the cache answers.
        AppSetIdProvider provider = new AppSetIdProvider(RuntimeEnvironment.getApplication());
        UpdateEvent first = provider.getAppSetIdInfo();
        assertTrue(first.isSuccessful());
        AppSetIdDetails details = (AppSetIdDetails) first.getResult();
        assertEquals(1, details.getScope());

        // Exactly 395 days after the first id it is still served; adding one more millisecond is
        // enough for a new id, which is then kept.
        now += TimeUnit.DAYS.toMillis(395);
        assertEquals(details.getId(), id(provider));
        now += 1;
        String renewed = id(provider);
        assertNotEquals(details.getId(), renewed);
        assertEquals(renewed, id(provider));
    }
}
