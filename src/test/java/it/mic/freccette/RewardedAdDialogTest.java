/*
 * Checks the end-of-match dialog that MainActivity shows after a one-player 301 double-out win,
 * and how its coin section works with rewarded ads and the coins screen. winMatch plays the match
 * through onVoiceScore and returns the latest dialog. Tests that need an ad first hand one to the
 * activity's rewardedAdCallback. Coin balances are read and written in the pref_pro_gettoni
 * preference.
 */
package it.mic.freccette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import it.mic.freccette.gettoni.GettoniActivity;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdDialogTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a freshly set up
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    // One player, double out from 301, checked out in six darts
    private Dialog winMatch() {
        ((Spinner) activity.findViewById(R.id.spinner_mode)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinner_start)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_players)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_legs)).setSelection(0);
        shadowOf(activity).clickMenuItem(R.id.action_new_match);
        // Four 60s make 240 and leave 61; 21 leaves 40, and the sixth entry, 40, checks out.
        for (int score : new int[]{60, 60, 60, 60, 21, 40}) activity.onVoiceScore(score);
        // Idling delivers what the last score posted, the result dialog included.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWinnersFiguresAndCloses() {
        Dialog dialog = winMatch();
        assertEquals("Player 1", text(dialog, R.id.tv_result));
        // 301 points in six darts average 301 / 6 × 3 = 150.5 per three darts; formatting with the
        // default locale gives the same decimal separator the dialog uses.
        String average = String.format(Locale.getDefault(), "%.2f", 150.5f);
        assertEquals(average, text(dialog, R.id.tv_value1));
        assertEquals(average, text(dialog, R.id.tv_value2));
        // No ad is loaded in this test, so the coin section stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_coins).getVisibility());
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void coinSectionOpensTheCoinsScreenWhenAnAdIsReady() throws PackageManager.NameNotFoundException {
        // With a balance of 3 and a loaded ad worth one coin, the coin section shows.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("pref_pro_gettoni", 3).commit();
        activity.rewardedAdCallback.onAdLoaded(new RewardedAd(new RewardItem("coins", 1)));
        Dialog dialog = winMatch();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_coins).getVisibility());
        assertEquals("3", text(dialog, R.id.tv_coins));

        dialog.findViewById(R.id.ib_coins).performClick();
        assertEquals(GettoniActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the coins screen's Up arrow comes back to this same activity, dialog and all
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("pref_pro_gettoni", 8).commit();
        // Pausing and resuming reads the balance into the open dialog again, so 3 becomes 8.
        controller.pause().resume();
        assertEquals("8", text(dialog, R.id.tv_coins));

        // closing shows the pending ad, which is then used up and its coin added
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(activity.hasRewardedAd());
        // 8 plus the ad's reward of 1 gives 9.
        assertEquals(9, PreferenceManager.getDefaultSharedPreferences(activity).getLong("pref_pro_gettoni", 0));
    }

    @Test
    public void getCoinsOfflineTellsNoAdAndKeepsIt() {
        activity.rewardedAdCallback.onAdLoaded(new RewardedAd(new RewardItem("coins", 1)));
        Dialog dialog = winMatch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports no connection when the active network is null.
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.bt_get_coins).performClick();
        assertFalse(dialog.isShowing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.indisponibile), toast.getText().toString());
        assertTrue(activity.hasRewardedAd());
    }
}
