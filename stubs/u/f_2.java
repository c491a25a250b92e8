// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads, obfuscated name): a
// request with no targeting, built with f_2.a_2.
package u;

public class f_2 {
    // the request handed to the loader
    public f_2 a() {
        return this;
    }

    // AdRequest.Builder
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
