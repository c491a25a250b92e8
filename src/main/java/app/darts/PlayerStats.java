package app.darts;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import android.graphics.Color;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import player.PlayerPanel;

/**
 * The JSON keys below are the stored format, so fromJson and toJson must use exactly the same key
 * for each field.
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
    public int dartsPerWonLeg = 0;
    public int score = 0;
    public int darts = 0;
    public int dart = 0;
    public int dartsThrownInLeg = 0;
    public int pointsInLeg = 0;
    public int dartsTotal = 0;
    public int pointsTotal = 0;
    public int dartsInWonLegs = 0;
    public int pointsInWonLegs = 0;
    public int nineDarterDarts = 0;
    public int nineDarterPoints = 0;
    public int bestCheckout = 0;
    public int totalCheckouts = 0;
    public int checkouts100Plus = 0;
    public int checkouts90Plus = 0;
    public int checkouts80Plus = 0;
    public int checkouts70Plus = 0;
    public int checkouts60Plus = 0;
    public int checkouts50Plus = 0;
    public int partialScore = 0;
    public String oldScores = "";

    public static PlayerStats fromJson(JSONObject obj, int mode) {
        PlayerStats stats;
        // Modes 4 and 5 use CheckoutPlayerStats and every other mode uses BasicPlayerStats;
        // MatchSnapshot picks the subclass by the same rule.
        if (mode == 4 || mode == 5) {
            stats = new CheckoutPlayerStats();
        } else {
            stats = new BasicPlayerStats();
        }

        // Every key is required: one missing key or wrongly typed value throws, and no partly
        // filled object is returned. The subclass keys that readJson reads are optional: an older
        // saved match without them loads with 0 and empty texts.
        try {
            stats.color = obj.getInt("colore");
            stats.myTurn = obj.getBoolean("mioTurno");
            stats.won = obj.getInt("vinto");
            stats.setsWon = obj.getInt("setVinti");
            stats.setsPlayed = obj.getInt("setGiocati");
            stats.legsWon = obj.getInt("legVinti");
            stats.legsWonInSet = obj.getInt("legVintiSetAttuale");
            stats.legsPlayed = obj.getInt("legGiocati");
            stats.dartsPerWonLeg = obj.getInt("tiriPerLegVinti");
            stats.score = obj.getInt("punteggio");
            stats.darts = obj.getInt("tiri");
            stats.dart = obj.getInt("freccia");
            stats.dartsThrownInLeg = obj.getInt("freccetteTiratePerLegAttuale");
            stats.pointsInLeg = obj.getInt("puntiPerLegAttuale");
            stats.dartsTotal = obj.getInt("freccetteTotali");
            stats.pointsTotal = obj.getInt("puntiTotali");
            stats.dartsInWonLegs = obj.getInt("freccetteTotaliLegVinti");
            stats.pointsInWonLegs = obj.getInt("puntiTotaliLegVinti");
            stats.nineDarterDarts = obj.getInt("freccette9Freccette");
            stats.nineDarterPoints = obj.getInt("punti9Freccette");
            stats.bestCheckout = obj.getInt("chiusuraMigliore");
            stats.totalCheckouts = obj.getInt("chiusuraTotale");
            stats.checkouts100Plus = obj.getInt("chiusura100Piu");
            stats.checkouts90Plus = obj.getInt("chiusura90Piu");
            stats.checkouts80Plus = obj.getInt("chiusura80Piu");
            stats.checkouts70Plus = obj.getInt("chiusura70Piu");
            stats.checkouts60Plus = obj.getInt("chiusura60Piu");
            stats.checkouts50Plus = obj.getInt("chiusura50Piu");
            stats.partialScore = obj.getInt("punteggioParziale");
            stats.oldScores = obj.getString("vecchiPunteggi");
            stats.readJson(obj);
            return stats;
        } catch (JSONException e) {
            // The error is recorded and null returned, so callers such as
            // MatchHistory.restoreFromJson get a null player rather than an exception.
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Writes the same keys fromJson reads. Failures are recorded and rethrown here, unlike
     * fromJson, which returns null.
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
            obj.put("tiriPerLegVinti", dartsPerWonLeg);
            obj.put("punteggio", score);
            obj.put("tiri", darts);
            obj.put("freccia", dart);
            obj.put("freccetteTiratePerLegAttuale", dartsThrownInLeg);
            obj.put("puntiPerLegAttuale", pointsInLeg);
            obj.put("freccetteTotali", dartsTotal);
            obj.put("puntiTotali", pointsTotal);
            obj.put("freccetteTotaliLegVinti", dartsInWonLegs);
            obj.put("puntiTotaliLegVinti", pointsInWonLegs);
            obj.put("freccette9Freccette", nineDarterDarts);
            obj.put("punti9Freccette", nineDarterPoints);
            obj.put("chiusuraMigliore", bestCheckout);
            obj.put("chiusuraTotale", totalCheckouts);
            obj.put("chiusura100Piu", checkouts100Plus);
            obj.put("chiusura90Piu", checkouts90Plus);
            obj.put("chiusura80Piu", checkouts80Plus);
            obj.put("chiusura70Piu", checkouts70Plus);
            obj.put("chiusura60Piu", checkouts60Plus);
            obj.put("chiusura50Piu", checkouts50Plus);
            obj.put("punteggioParziale", partialScore);
            obj.put("vecchiPunteggi", oldScores);
            writeJson(obj);
            return obj;
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // Rethrown so MatchHistory.toJson can catch it and return null for the whole history.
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
        panel.gameOverState = won;
        panel.setsWon = setsWon;
        panel.resets = setsPlayed;
        panel.legsWon = legsWon;
        panel.legsWonInSet = legsWonInSet;
        panel.games = legsPlayed;
        panel.totalScore = dartsPerWonLeg;
        panel.setRemaining(score);
        panel.turns = darts;
        panel.dartsInTurn = dart;
        panel.legDarts = dartsThrownInLeg;
        panel.dartCount = dartsTotal;
        panel.scoreSum = pointsTotal;
        panel.dartsSum = dartsInWonLegs;
        panel.turnSum = pointsInWonLegs;
        panel.turnTotal = partialScore;
        panel.turnActive = myTurn;
        panel.historyView.setText(oldScores);
        panel.setsView.setText(String.valueOf(setsWon));
        panel.legsView.setText(String.valueOf(legsWonInSet));
        panel.turnCountView.setText(String.valueOf(darts));
        panel.turnText.setText(dart > 0 ? String.valueOf(partialScore) : "");
        panel.scoreView.setBackgroundColor(myTurn ? panel.playerColor : PlayerPanel.GREY_COLOR);
        panel.scoreView.setTextColor(myTurn ? Color.WHITE : panel.playerColor);
        panel.showDart(dart, null);
        panel.updateCheckout();
    }
}
