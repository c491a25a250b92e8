// Stand-in for Google Mobile Ads' LoadAdError (obfuscated u.l_2), an AdError from a failed load.
package u;

public class l_2 extends a_2 {
    public l_2(String message) {
        super(message);
    }
}
