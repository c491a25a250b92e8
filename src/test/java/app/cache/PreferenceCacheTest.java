/*
 * Exercises PreferenceCache over a real StorageProvider and TaskExecutor. Values written through
 * putValue must be found again by a second cache created with the same name. The small table must
 * refuse a value over 1024 characters and a 65th key, but must still accept an overwrite of a key
 * it already holds.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import u1.TaskExecutor;
import z1.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class PreferenceCacheTest {
    private final StorageProvider storage = new StorageProvider(RuntimeEnvironment.getApplication());
    private final TaskExecutor executor = new TaskExecutor();

    @Test
    public void writesReachStorageAndAreReadBack() throws Exception {
        PreferenceCache cache = PreferenceCache.create("prefs", storage, executor);
        assertTrue(cache.putValue("player", "Ann"));
        assertTrue(cache.putValue("player", "Bob"));
        // tasks run in order: once this one has run, the cache's write has too
        executor.submit(() -> null).get();

        PreferenceCache reread = PreferenceCache.create("prefs", storage, executor);
        // Only the last write of a key survives, and it is read back into the small table, not the
        // large one.
        assertEquals(Map.of("player", "Bob"), reread.getSmallCache());
        assertTrue(reread.getLargeCache().isEmpty());
    }

    @Test
    public void tableRefusesPastItsLimits() {
        PreferenceCache cache = PreferenceCache.create("limits", storage, executor);
        assertFalse(cache.putValue("long", "x".repeat(1025)));
        for (int i = 0; i < 64; i++) {
            assertTrue(cache.putValue("k" + i, "x".repeat(1024)));
        }
        // 64 keys of 1024 characters fill the table: a new key is refused, replacing k0 is
        // accepted, and the size stays at 64.
        assertFalse(cache.putValue("k64", "v"));
        assertTrue(cache.putValue("k0", "v"));
        assertEquals(64, cache.getSmallCache().size());
    }
}
