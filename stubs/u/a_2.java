// Stand-in for Google Mobile Ads' AdError (obfuscated u.a_2): c = getMessage.
package u;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
