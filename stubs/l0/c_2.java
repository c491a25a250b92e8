// Stand-in for Google Mobile Ads' RewardedAd (obfuscated l0.c_2): static b = load,
// c = setFullScreenContentCallback, d = show. There is no ad server: a load reports no ad, and
// only an ad a caller builds itself (with the reward it carries) can be shown.
package l0;

import android.app.Activity;
import android.content.Context;

import u.f_2;
import u.k_2;
import u.l_2;
import u.o_2;

public class c_2 {
    private final b_2 reward;
    private k_2 callback;

    public c_2(b_2 reward) {
        this.reward = reward;
    }

    public static void b(Context context, String adUnitId, f_2 request, d_2 loadCallback) {
        loadCallback.a(new l_2("No ad to show."));
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity, o_2 listener) {
        if (callback != null) {
            callback.e();
        }
        listener.a(reward);
        if (callback != null) {
            callback.b();
        }
    }
}
