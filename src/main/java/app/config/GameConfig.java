/*
 * Holds the game settings as static fields that the whole app reads. load fills them from
 * SharedPreferences, and the settings screen updates single fields as they change. isValidScore
 * chooses a per-dart check or a three-dart-total check, depending on scoreControl and on whether
 * summing is both switched on and available. The reachable, unreachable and bogey helpers test
 * totals against a cutoff plus a fixed list of values.
 */
package app.config;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import player.AdsConfig;

@SuppressWarnings("WeakerAccess")
public abstract class GameConfig {
    // Punteggio
    public static int scoreInputMode = 1;
    public static boolean zoomTarget = true;
    public static boolean sumThreeDarts = false;
    public static int confirmSeconds = 5;
    public static boolean scoreControl = false; // immissione punteggio corretto
    public static boolean audioEnabled = true;
    public static String speechLanguage = "";
    // Generico
    public static boolean soundsEnabled = true;
    public static boolean keepScreenOn = true;  // non spegnere lo schermo mentre si gioca
    public static boolean lockRotationDuringGame = true;
    public static boolean rememberSettings = true;  // rimemorizza le impostazioni del gioco
    public static boolean resumeGame = true;  // riprendi la partita
    public static boolean remainingScoreEnabled = false;
    // Cricket
    public static boolean cricketSymbolScore = false;
    public static boolean cricketScore000 = false;
    // Server config
    public static boolean serverEnabled = false;
    /**
     * Null until load runs; load then sets it to the stored URL or an empty string.
     */
    public static String serverHttpUrl;
    public static int serverOutput = 1;

    /**
     * With scoreControl off, any non-negative value passes, e.g. 250. With it on, active summing
     * checks the value as a three-dart total through isReachableScore; otherwise the value is
     * checked as a single dart.
     */
    public static boolean isValidScore(int scoreValue) {
        if (scoreControl) {
            if (isSumThreeDartsActive()) {
                return isReachableScore(scoreValue);
            } else {
                return isStandardScore(scoreValue);
            }
        } else {
            return scoreValue >= 0;
        }
    }

    /**
     * Null or empty text returns false at once. Text that Integer.parseInt rejects, such as "12a",
     * is recorded to Crashlytics and logcat and also returns false.
     */
    public static boolean isValidScoreText(String scoreText) {
        int scoreValue;
        try {
            if (scoreText == null || scoreText.isEmpty()) return false;
            scoreValue = Integer.parseInt(scoreText);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("Conf", "isValidScoreText: " + ex.getMessage());
            return false;
        }
        return isValidScore(scoreValue);
    }

    public static boolean isStandardScore(int scoreValue) {
        // A single dart scores 0 to 60, and above 20 only doubles up to 40 or multiples of 3
        // pass, e.g. 57 = 3×19 passes while 59 and 44 fail.
        if (scoreValue < 0 || scoreValue > 60) return false;
        // 25 and 50 need their own tests: 50 is above 40 and not a multiple of 3, so it would fail
        // without its own test.
        if (scoreValue <= 20 || scoreValue == 25 || scoreValue == 50 || (scoreValue <= 40 && (scoreValue % 2) == 0) ||
                (scoreValue % 3) == 0) return true;
        return false;
    }

    /**
     * Everything above 180 is unreachable, plus nine listed totals below 180, e.g. 179 returns
     * true and 177 returns false.
     */
    public static boolean isUnreachableScore(int scoreValue) {
        if (scoreValue > 180) return true;
        return (scoreValue == 163 || scoreValue == 166 || scoreValue == 169 ||
                scoreValue == 173 || scoreValue == 175 || scoreValue == 176 ||
                scoreValue == 178 || scoreValue == 179 || scoreValue == 172);
    }

    /**
     * Exact negation of isUnreachableScore over the same cutoff and the same nine totals, e.g. 170
     * returns true and 172 returns false.
     */
    public static boolean isReachableScore(int scoreValue) {
        if (scoreValue > 180) return false;
        return (scoreValue != 163 && scoreValue != 166 && scoreValue != 169 && scoreValue != 172 &&
                scoreValue != 173 && scoreValue != 175 && scoreValue != 176 &&
                scoreValue != 178 && scoreValue != 179);
    }

    /**
     * Sono i punteggi che non possono essere raggiunti col doppio
     */
    public static boolean isBogeyScore(int scoreValue) {
        // Any total above 170 is a bogey; at or below 170, only the seven listed totals are, e.g.
        // 169 returns true and 167 returns false.
        if (scoreValue > 170) return true;
        switch (scoreValue) {
            case 169:
            case 168:
            case 166:
            case 165:
            case 163:
            case 162:
            case 159:
                return true;
            default:
                return false;
        }
    }

    /**
     * Può essere disattivato nella schermata delle impostazioni
     */
    public static boolean isSumThreeDartsActive() {
        // A stored true sumThreeDarts has no effect while AdsConfig.isFeatureAvailable returns
        // false.
        return AdsConfig.isFeatureAvailable() && sumThreeDarts;
    }

    /**
     * Reads the settings saved by the settings screen, with the same defaults it uses.
     */
    public static void load(SharedPreferences prefs) {
        // List preferences store strings, so the three numeric settings are parsed, and a
        // non-numeric stored value throws NumberFormatException.
        scoreInputMode = Integer.parseInt(prefs.getString("pref_modo_inserimento_punteggio", "1"));
        sumThreeDarts = prefs.getBoolean("pref_ins_somma_tre_freccette", false);
        remainingScoreEnabled = prefs.getBoolean("pref_ins_punteggio_rimanente", false);
        cricketSymbolScore = prefs.getBoolean("pref_cricket_punteggio_simboli", false);
        cricketScore000 = prefs.getBoolean("pref_cricket_punteggio_ins000", false);
        zoomTarget = prefs.getBoolean("pref_zoom_bersaglio", true);
        // Defaults to true when the key is absent, while the field itself starts false, so load
        // turns score control on for such a preferences file.
        scoreControl = prefs.getBoolean("pref_controllo_punteggio", true);
        confirmSeconds = Integer.parseInt(prefs.getString("pref_conferma_secondi", "5"));
        audioEnabled = prefs.getBoolean("pref_audio", true);
        speechLanguage = prefs.getString("pref_tts_lingua", "");
        soundsEnabled = prefs.getBoolean("pref_suoni", true);
        keepScreenOn = prefs.getBoolean("pref_mantieni_schermo_attivo", true);
        lockRotationDuringGame = prefs.getBoolean("pref_no_rotazione_durante_partita", true);
        rememberSettings = prefs.getBoolean("pref_ricorda_impostazioni", true);
        resumeGame = prefs.getBoolean("pref_riprendi_partita", true);
        serverEnabled = prefs.getBoolean("pref_server", false);
        serverHttpUrl = prefs.getString("pref_server_http_url", "");
        serverOutput = Integer.parseInt(prefs.getString("pref_server_out", "1"));
    }
}
