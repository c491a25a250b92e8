/*
 * Groups each recorded dart by its panel's player id in one static map shared by all callers.
 */
package stats;

import java.util.ArrayList;
import java.util.HashMap;

import player.ColorSample;
import player.PlayerPanel;

/**
 * Keeps every dart thrown, by player id.
 */
public abstract class StatsTracker {
    public static final HashMap<Long, ArrayList<ColorSample>> darts = new HashMap<>();

    public static void record(PlayerPanel panel, ColorSample sample) {
        // The player's list is created on that player's first dart, so later darts append in
        // throwing order.
        darts.computeIfAbsent(panel.playerId, id -> new ArrayList<>()).add(sample);
    }
}
