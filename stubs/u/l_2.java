// Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads, obfuscated name): why
// an ad load failed.
package u;

public class l_2 {
    private final String message;

    public l_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
