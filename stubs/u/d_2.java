// Stand-in for com.google.android.gms.ads.AdLoadCallback (play-services-ads, obfuscated name):
// a(error) when a load fails, b(ad) when it succeeds; both do nothing unless overridden.
package u;

public class d_2 {
    public void a(l_2 error) {
    }

    public void b(Object ad) {
    }
}
