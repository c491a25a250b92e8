/*
 * Holds one player's state inside a match snapshot, with the fields both game types share, and
 * moves it between JSON, the snapshot and a PlayerPanel. fromJson picks the concrete subclass from
 * the mode and fills the shared keys before calling readJson for the subclass's own keys, while
 * toJson writes the shared keys and then calls writeJson. restore pushes the values back into a
 * panel's counters and views when a snapshot is applied. MatchHistory builds these objects from
 * panels, keeps one per player slot and serialises them through these two methods.
 */
package app.darts;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import android.graphics.Color;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import player.PlayerPanel;

/**
 * The fields mirror PlayerPanel counters under other names, for example score holds the panel's
 * remaining and dartsThrownInLeg its legDarts; a new field is only saved and restored if fromJson,
 * toJson, restore and MatchSnapshot's copy methods all handle it.
 */
public abstract class PlayerStats implements Serializable {
    public int color;
    public boolean myTurn = false;
    public int won = 0;
    public int setsWon = 0;
    public int setsPlayed = 0;
    public int legsWon = 0;
    public int legsWonInSet = 0;
    public int legsPlayed = 0;
    public int turnsInWonLegs = 0;
    public int score = 0;
    public int turns = 0;
    public int dartsInTurn = 0;
    public int dartsThrownInLeg = 0;
    public int pointsInLeg = 0;
    public int dartsTotal = 0;
    public int pointsTotal = 0;
    public int dartsInWonLegs = 0;
    public int pointsInWonLegs = 0;
    public int firstNineDarts = 0;
    public int firstNineScore = 0;
    public int bestCheckout = 0;
    public int checkoutSum = 0;
    public int checkouts100Plus = 0;
    public int checkouts90s = 0;
    public int checkouts80s = 0;
    public int checkouts70s = 0;
    public int checkouts60s = 0;
    public int checkouts50s = 0;
    public int partialScore = 0;
    public String oldScores = "";

    public static PlayerStats fromJson(JSONObject obj, int mode) {
        PlayerStats stats;
        // Modes 4 and 5 give CheckoutPlayerStats and every other mode gives BasicPlayerStats, the
        // same split MatchSnapshot uses, so a saved match loads back into the type it was saved
        // from; restoreFromJson reads the mode before any player.
        if (mode == 4 || mode == 5) {
            stats = new CheckoutPlayerStats();
        } else {
            stats = new BasicPlayerStats();
        }

        // Every key is required: one missing key or wrongly typed value throws, and no partly
        // filled object is returned. The subclass keys that readJson reads are optional: an older
        // saved match without them loads with 0 and empty texts.
        try {
            // These key names must stay equal to the ones toJson writes, because renaming either
            // side leaves JSON written earlier unreadable.
            stats.color = obj.getInt("colore");
            stats.myTurn = obj.getBoolean("mioTurno");
            stats.won = obj.getInt("vinto");
            stats.setsWon = obj.getInt("setVinti");
            stats.setsPlayed = obj.getInt("setGiocati");
            stats.legsWon = obj.getInt("legVinti");
            stats.legsWonInSet = obj.getInt("legVintiSetAttuale");
            stats.legsPlayed = obj.getInt("legGiocati");
            stats.turnsInWonLegs = obj.getInt("tiriPerLegVinti");
            stats.score = obj.getInt("punteggio");
            stats.turns = obj.getInt("tiri");
            stats.dartsInTurn = obj.getInt("freccia");
            stats.dartsThrownInLeg = obj.getInt("freccetteTiratePerLegAttuale");
            stats.pointsInLeg = obj.getInt("puntiPerLegAttuale");
            stats.dartsTotal = obj.getInt("freccetteTotali");
            stats.pointsTotal = obj.getInt("puntiTotali");
            stats.dartsInWonLegs = obj.getInt("freccetteTotaliLegVinti");
            stats.pointsInWonLegs = obj.getInt("puntiTotaliLegVinti");
            stats.firstNineDarts = obj.getInt("freccette9Freccette");
            stats.firstNineScore = obj.getInt("punti9Freccette");
            stats.bestCheckout = obj.getInt("chiusuraMigliore");
            stats.checkoutSum = obj.getInt("chiusuraTotale");
            stats.checkouts100Plus = obj.getInt("chiusura100Piu");
            stats.checkouts90s = obj.getInt("chiusura90Piu");
            stats.checkouts80s = obj.getInt("chiusura80Piu");
            stats.checkouts70s = obj.getInt("chiusura70Piu");
            stats.checkouts60s = obj.getInt("chiusura60Piu");
            stats.checkouts50s = obj.getInt("chiusura50Piu");
            stats.partialScore = obj.getInt("punteggioParziale");
            stats.oldScores = obj.getString("vecchiPunteggi");
            stats.readJson(obj);
            return stats;
        } catch (JSONException e) {
            // A null return is not rethrown: MatchHistory.restoreFromJson passes it into the
            // snapshot, so that player's slot ends up empty while the rest of the match still
            // loads.
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Unlike fromJson, a failure here is rethrown after it is reported, so MatchHistory.toJson
     * sees the exception and returns null instead of writing a partial save.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        try {
            obj.put("colore", color);
            obj.put("mioTurno", myTurn);
            obj.put("vinto", won);
            obj.put("setVinti", setsWon);
            obj.put("setGiocati", setsPlayed);
            obj.put("legVinti", legsWon);
            obj.put("legVintiSetAttuale", legsWonInSet);
            obj.put("legGiocati", legsPlayed);
            obj.put("tiriPerLegVinti", turnsInWonLegs);
            obj.put("punteggio", score);
            obj.put("tiri", turns);
            obj.put("freccia", dartsInTurn);
            obj.put("freccetteTiratePerLegAttuale", dartsThrownInLeg);
            obj.put("puntiPerLegAttuale", pointsInLeg);
            obj.put("freccetteTotali", dartsTotal);
            obj.put("puntiTotali", pointsTotal);
            obj.put("freccetteTotaliLegVinti", dartsInWonLegs);
            obj.put("puntiTotaliLegVinti", pointsInWonLegs);
            obj.put("freccette9Freccette", firstNineDarts);
            obj.put("punti9Freccette", firstNineScore);
            obj.put("chiusuraMigliore", bestCheckout);
            obj.put("chiusuraTotale", checkoutSum);
            obj.put("chiusura100Piu", checkouts100Plus);
            obj.put("chiusura90Piu", checkouts90s);
            obj.put("chiusura80Piu", checkouts80s);
            obj.put("chiusura70Piu", checkouts70s);
            obj.put("chiusura60Piu", checkouts60s);
            obj.put("chiusura50Piu", checkouts50s);
            obj.put("punteggioParziale", partialScore);
            obj.put("vecchiPunteggi", oldScores);
            // Subclass keys are added after the shared ones, and org.json put replaces an existing
            // key, so a subclass key with a shared name would overwrite the shared value.
            writeJson(obj);
            return obj;
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw e;
        }
    }

    /** The subclass's own fields, stored beside the keys above. */
    abstract void readJson(JSONObject obj);

    abstract void writeJson(JSONObject obj) throws JSONException;

    /**
     * Copies the state back into the panel, the reverse of MatchSnapshot's copy, for undo, redo
     * and resume. The colour is the panel's own and is not copied.
     */
    public void restore(PlayerPanel panel) {
        // won goes back as gameOverState, the same field MatchSnapshot copies it from.
        panel.gameOverState = won;
        panel.setsWon = setsWon;
        panel.setsPlayed = setsPlayed;
        panel.legsWon = legsWon;
        panel.legsWonInSet = legsWonInSet;
        panel.legsPlayed = legsPlayed;
        panel.turnsInWonLegs = turnsInWonLegs;
        panel.setRemaining(score);
        panel.turns = turns;
        panel.dartsInTurn = dartsInTurn;
        panel.legDarts = dartsThrownInLeg;
        panel.dartCount = dartsTotal;
        panel.scoreSum = pointsTotal;
        panel.dartsInWonLegs = dartsInWonLegs;
        panel.pointsInWonLegs = pointsInWonLegs;
        panel.turnTotal = partialScore;
        panel.turnActive = myTurn;
        panel.historyView.setText(oldScores);
        panel.setsView.setText(String.valueOf(setsWon));
        panel.legsView.setText(String.valueOf(legsWonInSet));
        panel.turnCountView.setText(String.valueOf(turns));
        // The running turn total is shown only mid-turn: dartsInTurn 2 with partialScore 60 shows
        // 60, and dartsInTurn 0 leaves the text empty.
        panel.turnText.setText(dartsInTurn > 0 ? String.valueOf(partialScore) : "");
        // The active player's score gets the player colour as background with white text; any
        // other player gets grey with the player colour as text.
        panel.scoreView.setBackgroundColor(myTurn ? panel.playerColor : PlayerPanel.GREY_COLOR);
        panel.scoreView.setTextColor(myTurn ? Color.WHITE : panel.playerColor);
        panel.showDart(dartsInTurn, null);
        panel.updateCheckout();
    }
}
