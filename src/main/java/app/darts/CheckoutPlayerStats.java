package app.darts;

import player.PlayerPanel;

/**
 * A player's state in the cricket modes (4 and 5): the hits on 15 to 20 and 25.
 */
public class CheckoutPlayerStats extends PlayerStats {
    public int hits15, hits16, hits17, hits18, hits19, hits20, hits25;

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
        panel.refreshSegments();
    }
}
