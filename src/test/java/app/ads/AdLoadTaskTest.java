package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import u.f_2;
import u.l_2;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<l_2> errors = new ArrayList<>();
    private final AdLoaderBase callback = new AdLoaderBase() {
        @Override
        public void a(l_2 error) {
            errors.add(error);
        }
    };

    @Test
    public void failedLoadIsReportedToCallback() {
        new AdLoadTask(context, "ca-app-pub-0000000000000000/0000000000", new f_2.a_2().c(), callback).run();
        assertEquals(1, errors.size());
    }

    @Test
    public void illegalStateIsReportedThroughH70() {
        new AdLoadTask(context, "", new f_2.a_2().c(), callback).run();
        assertTrue(errors.isEmpty());
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("Ads").get(0);
        assertEquals("InterstitialAd.load", report.msg);
        assertTrue(report.throwable instanceof IllegalStateException);
    }
}
