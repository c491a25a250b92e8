// Stand-in for Google Mobile Ads' FullScreenContentCallback (obfuscated u.k_2):
// b = onAdDismissedFullScreenContent, c = onAdFailedToShowFullScreenContent,
// e = onAdShowedFullScreenContent.
package u;

public abstract class k_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
