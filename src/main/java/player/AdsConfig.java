package player;

/**
 * Settings of the match being played, plus the licence flags. No code here buys the licence:
 * the flags keep their unpaid values.
 */
public abstract class AdsConfig {
    public static int startScore = 501;
    // 0 straight, 1 double out, 2 double in / double out, 3 master out, 4 cricket, 5 cut-throat
    public static int gameMode = 1;
    public static int legsPerSet = 3;
    public static int setsToWin = 1;
    public static int dartLabelMode = 0;
    // Licenza
    public static boolean isPremium = false;
    public static boolean hidePubb = false;
    public static boolean featureLocked = true;

    public static boolean isDoubleIn() {
        return gameMode == 2;
    }

    public static boolean isDoubleOut() {
        return gameMode == 1 || gameMode == 2;
    }

    public static boolean isMasterOut() {
        return gameMode == 3;
    }

    public static boolean isFeatureAvailable() {
        return !featureLocked;
    }

    public static boolean areAdsEnabled() {
        return !hidePubb;
    }
}
