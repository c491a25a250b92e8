// Stand-in for Google Mobile Ads' RewardItem (obfuscated l0.b_2): a = getType, b = getAmount.
package l0;

public class b_2 {
    private final String type;
    private final int amount;

    public b_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String a() {
        return type;
    }

    public int b() {
        return amount;
    }
}
