/*
 * Saves and restores the hits in the cricket modes for each of 15 to 20 and 25. readJson and
 * writeJson give each segment its own key. restore runs the shared restore, puts the seven counts
 * into the panel's segment map, and then redraws.
 */
package app.darts;

import org.json.JSONException;
import org.json.JSONObject;

import player.PlayerPanel;

/**
 * A player's state in the cricket modes (4 and 5): the hits on 15 to 20 and 25.
 */
public class CheckoutPlayerStats extends PlayerStats {
    public int hits15, hits16, hits17, hits18, hits19, hits20, hits25;

    @Override
    void readJson(JSONObject obj) {
        // An absent key reads as 0, so a segment that was never hit in a save still restores.
        hits15 = obj.optInt("colpi15");
        hits16 = obj.optInt("colpi16");
        hits17 = obj.optInt("colpi17");
        hits18 = obj.optInt("colpi18");
        hits19 = obj.optInt("colpi19");
        hits20 = obj.optInt("colpi20");
        hits25 = obj.optInt("colpi25");
    }

    @Override
    void writeJson(JSONObject obj) throws JSONException {
        obj.put("colpi15", hits15);
        obj.put("colpi16", hits16);
        obj.put("colpi17", hits17);
        obj.put("colpi18", hits18);
        obj.put("colpi19", hits19);
        obj.put("colpi20", hits20);
        obj.put("colpi25", hits25);
    }

    @Override
    public void restore(PlayerPanel panel) {
        super.restore(panel);
        panel.segmentHits.put(15, hits15);
        panel.segmentHits.put(16, hits16);
        panel.segmentHits.put(17, hits17);
        panel.segmentHits.put(18, hits18);
        panel.segmentHits.put(19, hits19);
        panel.segmentHits.put(20, hits20);
        panel.segmentHits.put(25, hits25);
        // Called after all seven puts, so the redraw sees every segment's count.
        panel.refreshSegments();
    }
}
