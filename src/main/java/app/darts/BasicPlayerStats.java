package app.darts;

import org.json.JSONException;
import org.json.JSONObject;

import player.PlayerPanel;

/**
 * A player's state in the X01 modes. extraStat1..extraStat14 hold PlayerPanel's turn bands
 * count180..count50, in that order.
 */
public class BasicPlayerStats extends PlayerStats {
    public int extraStat1, extraStat2, extraStat3, extraStat4, extraStat5, extraStat6, extraStat7;
    public int extraStat8, extraStat9, extraStat10, extraStat11, extraStat12, extraStat13, extraStat14;
    public String averageText, dart1Text, dart2Text, dart3Text;

    @Override
    void readJson(JSONObject obj) {
        extraStat1 = obj.optInt("conteggio180");
        extraStat2 = obj.optInt("conteggio170");
        extraStat3 = obj.optInt("conteggio160");
        extraStat4 = obj.optInt("conteggio150");
        extraStat5 = obj.optInt("conteggio140");
        extraStat6 = obj.optInt("conteggio130");
        extraStat7 = obj.optInt("conteggio120");
        extraStat8 = obj.optInt("conteggio110");
        extraStat9 = obj.optInt("conteggio100");
        extraStat10 = obj.optInt("conteggio90");
        extraStat11 = obj.optInt("conteggio80");
        extraStat12 = obj.optInt("conteggio70");
        extraStat13 = obj.optInt("conteggio60");
        extraStat14 = obj.optInt("conteggio50");
        averageText = obj.optString("testoMedia");
        dart1Text = obj.optString("testoFreccia1");
        dart2Text = obj.optString("testoFreccia2");
        dart3Text = obj.optString("testoFreccia3");
    }

    @Override
    void writeJson(JSONObject obj) throws JSONException {
        obj.put("conteggio180", extraStat1);
        obj.put("conteggio170", extraStat2);
        obj.put("conteggio160", extraStat3);
        obj.put("conteggio150", extraStat4);
        obj.put("conteggio140", extraStat5);
        obj.put("conteggio130", extraStat6);
        obj.put("conteggio120", extraStat7);
        obj.put("conteggio110", extraStat8);
        obj.put("conteggio100", extraStat9);
        obj.put("conteggio90", extraStat10);
        obj.put("conteggio80", extraStat11);
        obj.put("conteggio70", extraStat12);
        obj.put("conteggio60", extraStat13);
        obj.put("conteggio50", extraStat14);
        obj.put("testoMedia", averageText);
        obj.put("testoFreccia1", dart1Text);
        obj.put("testoFreccia2", dart2Text);
        obj.put("testoFreccia3", dart3Text);
    }

    @Override
    public void restore(PlayerPanel panel) {
        super.restore(panel);
        panel.legPoints = pointsInLeg;
        panel.firstNineScore = nineDarterPoints;
        panel.firstNineDarts = nineDarterDarts;
        panel.bestTurn = bestCheckout;
        panel.turnScoreSum = totalCheckouts;
        panel.count100Plus = checkouts100Plus;
        panel.count90s = checkouts90Plus;
        panel.count80s = checkouts80Plus;
        panel.count70s = checkouts70Plus;
        panel.count60s = checkouts60Plus;
        panel.count50s = checkouts50Plus;
        panel.count180 = extraStat1;
        panel.count170 = extraStat2;
        panel.count160 = extraStat3;
        panel.count150 = extraStat4;
        panel.count140 = extraStat5;
        panel.count130 = extraStat6;
        panel.count120 = extraStat7;
        panel.count110 = extraStat8;
        panel.count100 = extraStat9;
        panel.count90 = extraStat10;
        panel.count80 = extraStat11;
        panel.count70 = extraStat12;
        panel.count60 = extraStat13;
        panel.count50 = extraStat14;
        // A match saved without the texts gives "", which leaves the views empty
        panel.averageView.setText(averageText);
        panel.dart1Text.setText(dart1Text);
        panel.dart2Text.setText(dart2Text);
        panel.dart3Text.setText(dart3Text);
    }
}
