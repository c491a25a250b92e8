/*
 * Shows a game result in a dialog and, when a reward is pending, asks the activity to show an ad
 * once the player leaves it. The rewardPending flag is shared by every exit: the close button, a
 * cancel and a ten-second countdown all go through rewardIfPending, which calls showAdIfDue with
 * the dialog's adType and then clears the flag. When adType is 4 and the activity reports a
 * rewarded ad, a coin row shows the stored balance, with buttons to open the coins screen or to
 * request an ad directly.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import it.mic.freccette.MainActivity;
import it.mic.freccette.R;
import it.mic.freccette.gettoni.GettoniActivity;

import java.text.MessageFormat;
import java.util.Locale;

import util.AdPolicy;
import player.AdsConfig;
import player.PlayerPanel;
import coins.CoinBalance;

public class RewardedAdDialog {

    private final Dialog dialog;
    private final MainActivity activity;
    private final int adType;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView resultView;
    private final TextView detailView;
    private final TextView firstValueView;
    private final TextView secondValueView;
    private final Button closeButton;

    private LinearLayout coinsLayout;
    private AppCompatImageButton claimButton;
    private Button getCoinsButton;
    private boolean rewardPending;


    public RewardedAdDialog(MainActivity activity, boolean rewardPending, final int adType, SharedPreferences preferences) {
        this.activity = activity;
        this.rewardPending = rewardPending;
        this.adType = adType;

        // Runs for 10 s in 1 s ticks; ticks only log, and finishing triggers the pending reward as
        // if the dialog had been closed. It is started only in the coin branch below, and only
        // when a reward is pending.
        final CountDownTimer countdown =
                new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        Log.d("AD_VIDEO", "CountDownTimer TICK: " + millisUntilFinished / 1000);
                    }


                    public void onFinish() {
                        Log.d("AD_VIDEO", "CountDownTimer FINISH");
                        rewardIfPending();
                    }
                };

        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_risultato);
        dialog.setCanceledOnTouchOutside(false);
        iconView = dialog.findViewById(R.id.iv_icon);
        if (adType == 4) {
            iconView.setImageResource(R.drawable.gettone);
        }
        titleView = dialog.findViewById(R.id.tv_title);
        messageView = dialog.findViewById(R.id.tv_message);
        resultView = dialog.findViewById(R.id.tv_result);
        detailView = dialog.findViewById(R.id.tv_detail);

        firstValueView = dialog.findViewById(R.id.tv_value1);
        secondValueView = dialog.findViewById(R.id.tv_value2);
        closeButton = dialog.findViewById(R.id.bt_close);

        View leftAd = dialog.findViewById(R.id.ad_left);
        View rightAd = dialog.findViewById(R.id.ad_right);

        // With ads disabled, both side ad views are removed from the layout, not just hidden.
        if (AdsConfig.areAdsEnabled() == false) {
            leftAd.setVisibility(View.GONE);
            rightAd.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first also fires the dismiss listener, which cancels the countdown
                // before the reward is handled here.
                dialog.dismiss();

                rewardIfPending();
            }
        });

        if (adType == 4 && activity.hasRewardedAd()) {
            coinsLayout = dialog.findViewById(R.id.ll_coins);
            // Assigned only in this branch; the field's null initializer runs before the
            // constructor body, so this value is kept and refreshCoins can tell whether the coin
            // row exists.
            coinsView = dialog.findViewById(R.id.tv_coins);
            claimButton = dialog.findViewById(R.id.ib_coins);
            getCoinsButton = dialog.findViewById(R.id.bt_get_coins);

            long coins = CoinBalance.getCoins(preferences);

            coinsView.setText(MessageFormat.format("{0}", coins));
            coinsLayout.setVisibility(View.VISIBLE);
            coinsLayout.animate()
                    .alpha(1.0f)
                    .setDuration(2000);

            claimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the countdown but leaves the dialog open and the reward still
                    // pending, so closing it later still triggers rewardIfPending.
                    countdown.cancel();
                    Intent intent = new Intent(
                            RewardedAdDialog.this.activity,
                            GettoniActivity.class);

                    RewardedAdDialog.this.activity.startActivity(intent);
                }
            });

            if (rewardPending) {
                Log.d("AD_VIDEO", "CountDownTimer START");

                countdown.start();
            }

            getCoinsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countdown.cancel();
                    dialog.dismiss();

                    // When an ad is available, the pending flag is cleared and the ad is requested
                    // with true as the second argument, unlike the false used by rewardIfPending;
                    // otherwise only a toast is shown.
                    if (AdPolicy.isAdAvailable(activity)) {
                        RewardedAdDialog.this.rewardPending = false;
                        RewardedAdDialog.this.activity.showAdIfDue(4, true);
                    } else {
                        ToastHelper.showToast(
                                RewardedAdDialog.this.activity,
                                R.string.indisponibile,
                                Toast.LENGTH_LONG);
                    }
                }
            });
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                rewardIfPending();
            }
        });

        // Every way out of the dialog, including a cancel, passes through dismissal, so this stops
        // the countdown from firing after the dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countdown.cancel();
            }
        });
    }

    // shows the pending ad at most once
    private void rewardIfPending() {
        // The flag is cleared whether or not anything was shown, so repeated calls from the close
        // button, the cancel listener and the countdown act only once.
        if (rewardPending) {
            activity.showAdIfDue(adType, false);
        }
        rewardPending = false;
    }

    private TextView coinsView = null;

    /**
     * Does nothing unless the dialog is showing and the coin row was set up in the constructor;
     * otherwise it re-reads the balance from preferences.
     */
    public void refreshCoins(SharedPreferences preferences) {
        if (dialog != null && dialog.isShowing()) {
            if (coinsView != null) {
                long coins = CoinBalance.getCoins(preferences);

                coinsView.setText(MessageFormat.format("{0}", coins));
            }
        }
    }

    public void show() {
        dialog.show();

        // In landscape the window width is set to 80% of the screen width, e.g. 2400 px becomes
        // 1920 px; copyFrom keeps the other attributes, and this runs after show().
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = (int) (screenWidth * 0.8);

            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    public void bindResult(PlayerPanel panel) {
        resultView.setText(panel.nameView.getText());
        resultView.setTextColor(panel.playerColor);

        detailView.setText(panel.historyView.getText());

        // Each value is shown with two decimals in the default locale, e.g. 45.333 as 45.33, and a
        // value of zero or less hides its view instead.
        if (panel.average > 0) {
            firstValueView.setText(String.format(Locale.getDefault(), "%.2f", panel.average));
        } else {
            firstValueView.setVisibility(View.GONE);
        }

        if (panel.pointsPerRound > 0) {
            secondValueView.setText(String.format(Locale.getDefault(), "%.2f", panel.pointsPerRound));
        } else {
            secondValueView.setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
