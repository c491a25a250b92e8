/*
 * Checks how an ad load task reports its outcome: one unit id's failure must reach the callback
 * exactly once, the other's IllegalStateException must go to the log instead.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<LoadAdError> errors = new ArrayList<>();
    /**
     * Records each failure passed to the callback so the tests can count them.
     */
    private final AdLoaderBase callback = new AdLoaderBase() {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            errors.add(error);
        }
    };

    @Test
    public void failedLoadIsReportedToCallback() {
        // run() is called directly, so the load finishes on the test thread before the assertion.
        new AdLoadTask(context, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), callback).run();
        assertEquals(1, errors.size());
    }

    @Test
    public void illegalStateIsReportedThroughH70() {
        // Here the callback must stay silent; Robolectric's ShadowLog keeps the android.util.Log
        // calls, so the test reads the first entry under tag "Ads" and checks its message and
        // throwable.
        new AdLoadTask(context, "", new AdRequest.Builder().build(), callback).run();
        assertTrue(errors.isEmpty());
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("Ads").get(0);
        assertEquals("InterstitialAd.load", report.msg);
        assertTrue(report.throwable instanceof IllegalStateException);
    }
}
