/*
 * Tests the coins screen: it shows the pref_pro_gettoni balance, enables its reward button only
 * while a rewarded ad is loaded, and adds a shown ad's reward to the stored balance.
 */
package it.mic.freccette.gettoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.mic.freccette.R;

@RunWith(RobolectricTestRunner.class)
public class GettoniActivityTest {

    /**
     * The balance is written before the activity is built, so its creation already reads it.
     */
    private GettoniActivity open(long coins) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_pro_gettoni", coins).commit();
        return Robolectric.buildActivity(GettoniActivity.class).setup().get();
    }

    private String coins(GettoniActivity activity) {
        return ((TextView) activity.findViewById(R.id.gettoni)).getText().toString();
    }

    @Test
    public void showsBalanceAndTellsNoAdWhenOffline() {
        GettoniActivity activity = open(7);
        assertEquals("7", coins(activity));
        // No ad has loaded yet, so the reward button starts disabled.
        assertFalse(activity.findViewById(R.id.rewardbtn).isEnabled());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // performClick runs the listener even on a disabled view, which reaches the offline check.
        activity.findViewById(R.id.rewardbtn).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.indisponibile), toast.getText().toString());
    }

    @Test
    public void givenAdEnablesButtonShowsItAndAddsItsReward() {
        GettoniActivity activity = open(7);
        // An ad worth 5 coins arrives through the activity's load callback.
        activity.loadCallback.onAdLoaded(new RewardedAd(new RewardItem("gettoni", 5)));
        assertTrue(activity.findViewById(R.id.rewardbtn).isEnabled());

        // The stored balance changes behind the screen; the reward is added to this 12, not to the
        // 7 shown, giving 12 + 5 = 17.
        activity.prefs.edit().putLong("pref_pro_gettoni", 12).commit();
        activity.findViewById(R.id.rewardbtn).performClick();
        assertEquals("17", coins(activity));
        assertEquals(17, activity.prefs.getLong("pref_pro_gettoni", 0));
        // dismissed: the button waits for the next load, which finds no ad
        assertFalse(activity.findViewById(R.id.rewardbtn).isEnabled());
    }
}
