// Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads, obfuscated name): why
// an ad load failed; an AdError (u.a_2).
package u;

public class l_2 extends a_2 {
    public l_2(String message) {
        super(message);
    }
}
