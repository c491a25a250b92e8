package coins;

import android.content.SharedPreferences;

/**
 * The coins the player holds, stored as a long under pref_pro_gettoni (0 when missing).
 */
public abstract class CoinBalance {
    public static long getCoins(SharedPreferences prefs) {
        return prefs.getLong("pref_pro_gettoni", 0);
    }

    /** Adds amount to the stored coins and returns the new balance. */
    public static long addCoins(SharedPreferences prefs, long amount) {
        long coins = getCoins(prefs) + amount;
        prefs.edit().putLong("pref_pro_gettoni", coins).apply();
        return coins;
    }
}
