/*
 * Tests InfoActivity's content and buttons, and that MainActivity's menu opens the settings and
 * info screens. Share goes through a chooser; rate opens a market: link, or the store's web page
 * when no app can handle that link.
 */
package it.mic.freccette.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.util.Scanner;

import it.mic.freccette.MainActivity;
import it.mic.freccette.R;
import it.mic.freccette.impostazioni.ImpostazioniActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void showsVersionAndLoadsItsPage() throws Exception {
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("Versione 1.0", ((Toolbar) a.findViewById(R.id.toolbar_base)).getSubtitle().toString());
        // The page is loaded from the app's assets.
        assertEquals("file:///android_asset/info.html",
                shadowOf((WebView) a.findViewById(R.id.widget_webview)).getLastLoadedUrl());
        try (InputStream page = a.getAssets().open(a.getString(R.string.html_info))) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<h2>Freccette</h2>"));
        }
    }

    @Test
    public void sharesThroughChooserAndRatesInStoreOrOnTheWeb() {
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.activity_info_cardview_condividi_button).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(a.getString(R.string.share_url)));

        a.findViewById(R.id.activity_info_cardview_vota_button).performClick();
        assertEquals("market://details?id=it.mic.freccette", shadow.getNextStartedActivity().getDataString());

        // No store app: the store's web page opens instead.
        String web = "http://play.google.com/store/apps/details?id=it.mic.freccette";
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // web link is registered here, so the market link fails and the activity falls back to the
        // web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        a.findViewById(R.id.activity_info_cardview_vota_button).performClick();
        assertEquals(web, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void mainMenuOpensSettingsAndInfo() {
        ShadowActivity main = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        main.clickMenuItem(R.id.action_settings);
        assertEquals(ImpostazioniActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
        main.clickMenuItem(R.id.action_info);
        assertEquals(InfoActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
    }
}
