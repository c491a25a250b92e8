/*
 * Holds the X01 part of a saved player state and moves it between JSON and a PlayerPanel. readJson
 * and writeJson pair each field with a fixed key, and both must use the same keys, because a key
 * absent from the object reads as 0 or an empty string instead of failing. restore lets
 * PlayerStats restore the shared fields first. It then copies the inherited leg and checkout
 * figures and the turn-band counts into the panel, and finally sets the four texts on the panel's
 * views.
 */
package app.darts;

import org.json.JSONException;
import org.json.JSONObject;

import player.PlayerPanel;

/**
 * A player's state in the X01 modes. count180..count50 hold PlayerPanel's turn bands of the same
 * names.
 */
public class BasicPlayerStats extends PlayerStats {
    public int count180, count170, count160, count150, count140, count130, count120;
    public int count110, count100, count90, count80, count70, count60, count50;
    public String averageText, dart1Text, dart2Text, dart3Text;

    @Override
    void readJson(JSONObject obj) {
        // optInt gives 0 for a key that is absent or not numeric, so a save without a band loads
        // it as zero.
        count180 = obj.optInt("conteggio180");
        count170 = obj.optInt("conteggio170");
        count160 = obj.optInt("conteggio160");
        count150 = obj.optInt("conteggio150");
        count140 = obj.optInt("conteggio140");
        count130 = obj.optInt("conteggio130");
        count120 = obj.optInt("conteggio120");
        count110 = obj.optInt("conteggio110");
        count100 = obj.optInt("conteggio100");
        count90 = obj.optInt("conteggio90");
        count80 = obj.optInt("conteggio80");
        count70 = obj.optInt("conteggio70");
        count60 = obj.optInt("conteggio60");
        count50 = obj.optInt("conteggio50");
        // These key spellings must match writeJson exactly, or the text quietly loads empty.
        averageText = obj.optString("testoMedia");
        dart1Text = obj.optString("testoFreccia1");
        dart2Text = obj.optString("testoFreccia2");
        dart3Text = obj.optString("testoFreccia3");
    }

    @Override
    void writeJson(JSONObject obj) throws JSONException {
        // put with an int cannot fail; a null text removes its key instead of storing it, and it
        // later reads back as "".
        obj.put("conteggio180", count180);
        obj.put("conteggio170", count170);
        obj.put("conteggio160", count160);
        obj.put("conteggio150", count150);
        obj.put("conteggio140", count140);
        obj.put("conteggio130", count130);
        obj.put("conteggio120", count120);
        obj.put("conteggio110", count110);
        obj.put("conteggio100", count100);
        obj.put("conteggio90", count90);
        obj.put("conteggio80", count80);
        obj.put("conteggio70", count70);
        obj.put("conteggio60", count60);
        obj.put("conteggio50", count50);
        obj.put("testoMedia", averageText);
        obj.put("testoFreccia1", dart1Text);
        obj.put("testoFreccia2", dart2Text);
        obj.put("testoFreccia3", dart3Text);
    }

    @Override
    public void restore(PlayerPanel panel) {
        // Runs first, so whatever the shared restore sets on the panel is in place before the X01
        // fields below.
        super.restore(panel);
        panel.legPoints = pointsInLeg;
        panel.firstNineScore = firstNineScore;
        panel.firstNineDarts = firstNineDarts;
        panel.bestCheckout = bestCheckout;
        panel.checkoutSum = checkoutSum;
        panel.checkouts100Plus = checkouts100Plus;
        panel.checkouts90s = checkouts90s;
        panel.checkouts80s = checkouts80s;
        panel.checkouts70s = checkouts70s;
        panel.checkouts60s = checkouts60s;
        panel.checkouts50s = checkouts50s;
        panel.count180 = count180;
        panel.count170 = count170;
        panel.count160 = count160;
        panel.count150 = count150;
        panel.count140 = count140;
        panel.count130 = count130;
        panel.count120 = count120;
        panel.count110 = count110;
        panel.count100 = count100;
        panel.count90 = count90;
        panel.count80 = count80;
        panel.count70 = count70;
        panel.count60 = count60;
        panel.count50 = count50;
        // A match saved without the texts gives "", which leaves the views empty
        panel.averageView.setText(averageText);
        // These setText calls touch views, so restore has to run on the UI thread.
        panel.dart1Text.setText(dart1Text);
        panel.dart2Text.setText(dart2Text);
        panel.dart3Text.setText(dart3Text);
    }
}
