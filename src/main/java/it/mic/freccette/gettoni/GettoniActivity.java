/*
 * Shows the user's coin balance and lets them watch a rewarded ad to earn more. onCreate registers
 * test devices, builds the shared ad request, creates the three ad callbacks and starts the first
 * load. The load callback keeps the ad and enables the button. A click shows the ad if AdPolicy
 * allows it, and the reward listener adds the reward to the stored balance. Dismissal or a failed
 * show drops the used ad, disables the button and loads the next one, so at most one unshown ad is
 * held at a time.
 */
package it.mic.freccette.gettoni;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import coins.CoinBalance;

import app.dialog.ToastHelper;

import it.mic.freccette.R;

import util.AdPolicy;
import util.ButtonStateHelper;

public class GettoniActivity extends AppCompatActivity {
    /**
     * Default shared preferences, assigned in onCreate; the reward listener writes the balance
     * through it, which can only happen after a click, so it is set by then.
     */
    public SharedPreferences prefs;

    private TextView coinsText;
    private MaterialButton rewardButton;

    /**
     * The loaded ad waiting to be shown; null while loading, after a failed load and after
     * dismissal, and showRewardedAd does nothing while it is null.
     */
    private RewardedAd rewardedAd = null;
    private AdRequest adRequest;

    /**
     * Null until initCallbacks runs; kept as fields so every reload and every loaded ad reuse the
     * same instances.
     */
    RewardedAdLoadCallback loadCallback = null;
    FullScreenContentCallback fullScreenCallback = null;
    OnUserEarnedRewardListener rewardListener = null;


    /**
     * The load is asynchronous and its result goes to loadCallback, which is passed as it is at
     * call time, so initCallbacks must run first.
     */
    private void loadRewardedAd()
    {
        Log.d("GettoniActivity", "caricaRewardedAd");
        RewardedAd.load(
                this,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                loadCallback
        );
    }

    private void initCallbacks()
    {
        // A failed load is only logged, with no retry here, so rewardedAd stays null and the
        // button is not enabled.
        loadCallback = new RewardedAdLoadCallback(){
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                final FirebaseCrashlytics crashlytics=FirebaseCrashlytics.getInstance();
                crashlytics.log("E - GettoniActivity: initRewardedAd: fallito caricamento Rewarded AD: "+adError.getMessage());
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                super.onAdLoaded(ad);
                // The full-screen callback is attached before the ad can be shown, so its
                // dismissal always starts the next load; the button is enabled only once an ad is
                // ready.
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(fullScreenCallback);
                ButtonStateHelper.enable(GettoniActivity.this, rewardButton, 2131099697);
            }
        };
        fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the reference stops showRewardedAd from showing an ad that has already
                // been used; the button stays disabled until the next onAdLoaded.
                rewardedAd = null;
                ButtonStateHelper.disable(GettoniActivity.this, rewardButton);
                loadRewardedAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                final FirebaseCrashlytics crashlytics=FirebaseCrashlytics.getInstance();
                crashlytics.log("E - GettoneActivity: initRewardedAd: fallita visualizzazione Rewarded AD: "+adError.getMessage());
                // The ad can't be shown again: as on dismissal, it is dropped and the next loaded.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        };
        // Handed to show() and called when the ad reports that the user earned the reward.
        rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                Log.d("GettoniActivity", "onUserEarnedReward:  tipo: " + reward.getType() + "  valore: " + reward.getAmount());

                // Adds the reward amount to the balance in prefs and shows the new balance.
                long coins= CoinBalance.addCoins(prefs, reward.getAmount());
                coinsText.setText(MessageFormat.format("{0}", coins));
            }
        };
    }

    private void showRewardedAd()
    {
        Log.d("GettoniActivity", "mostraRewardedVideoAd");
        if (rewardedAd!=null)
        {
            rewardedAd.show(this, rewardListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gettoni);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar!=null) {
            toolbar.setSubtitle(R.string.gettoni_titolo);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // Every listed device is registered as a test device for all later requests, so this has
        // to come before the first load.
        List<String> testDeviceIds = Arrays.asList("5CDD38C0E1F4C74CBD6F6F8C535232D9",
                "6DA58904290D853CDA591FAAEC748DEF",
                "81198622186468E8D9A07B7D3A2ACC5E",
                "1588532644000C719C761A790EBE3103",
                "4917832E1A34E4B6E1CF88C0EBE1C132",
                "D9B50A4DF79AD9CDE1232088BFCE5BF2",
                "EA0808493F2DBCEDA114BE24B5D1DF09",
                "6D9DD578F6B70EBB8558D18B2CD85DA2",
                "5AFE466E468A438B0C812ACAAFED7D8F",
                "5AF096209CDE73485B2A670721A8794E"
        );
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

        adRequest = new AdRequest.Builder().build();


        // Callbacks must exist before loading, because loadRewardedAd passes loadCallback and
        // onAdLoaded attaches fullScreenCallback.
        initCallbacks();
        loadRewardedAd();


        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // If the layout has no WebView, one is created and added to the relative layout, so the
        // asset page loads either way.
        WebView webview = findViewById(R.id.webview);
        if( webview == null ) {
            webview = new WebView( getApplicationContext() );
            RelativeLayout layout = findViewById( R.id.relativeLayoutWv );
            layout.addView( webview );
        }
        webview.getSettings().setDomStorageEnabled(true);
        // The asset file name comes from a string resource and is appended to the app's asset
        // folder path.
        webview.loadUrl("file:///android_asset/" + getResources().getString(R.string.pref_lic_key));

        coinsText = findViewById(R.id.gettoni);
        rewardButton = findViewById(R.id.rewardbtn);

        // The balance is read straight from prefs at start and is 0 when the key is missing.
        long coins = prefs.getLong("pref_pro_gettoni", 0);
        coinsText.setText(MessageFormat.format("{0}", coins));

        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the policy reports no ad available, the user gets a toast instead and
                // nothing is shown.
                if (AdPolicy.isAdAvailable(getBaseContext())) {
                    showRewardedAd();
                } else {
                    ToastHelper.showToast(GettoniActivity.this, R.string.indisponibile, Toast.LENGTH_LONG);
                }
            }
        });
    }
}
