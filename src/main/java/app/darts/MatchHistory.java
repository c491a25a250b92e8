package app.darts;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import player.PlayerPanel;

/**
 * Linear undo history: position is the index of the current snapshot and is -1 while the list is
 * empty.
 */
public class MatchHistory implements Serializable {
    private final ArrayList<MatchSnapshot> snapshots = new ArrayList<>();
    private int position = -1;
    public int mode;
    public int lastPlayerIndex;
    public int modeIndex;
    public int playerIndex;
    public int setIndex;
    public int legIndex;
    public int numberIndex;

    /**
     * Save the current state of all panels as a snapshot.
     */
    public void saveSnapshot(PlayerPanel panel1, PlayerPanel panel2, PlayerPanel panel3, PlayerPanel panel4, PlayerPanel currentPlayerPanel, PlayerPanel setStarterPanel, PlayerPanel legStarterPanel) {
        // A negative mode means no match is set up, so nothing is recorded.
        if (mode < 0)
            return; // Nothing to save

        // MatchSnapshot is an inner class and reads this history's mode and lastPlayerIndex to choose
        // the stats type and how many players to copy.
        MatchSnapshot snapshot = new MatchSnapshot(panel1, panel2, panel3, panel4, currentPlayerPanel, setStarterPanel, legStarterPanel);

        // Saving after an undo drops the redo branch. With 5 snapshots at position 2, indices 3
        // and 4 are removed, and the new one goes to index 3 with position 3.
        if (snapshots.size() > position + 1) {
            snapshots.subList(position + 1, snapshots.size()).clear(); // Remove future snapshots
        }
        snapshots.add(snapshot);
        position++;
    }

    /**
     * Restore the match history from a JSON string.
     */
    public boolean restoreFromJson(String json) {
        try {
            // Cleared before parsing, so after a failure the list is empty and position is -1,
            // though some of the fields below may already be overwritten.
            snapshots.clear();
            position = -1;
            JSONObject object = new JSONObject(json);
            mode = object.getInt("modo");
            lastPlayerIndex = object.getInt("partecipanti");
            modeIndex = object.getInt("indiceModo");
            playerIndex = object.getInt("indicePartecipanti");
            setIndex = object.getInt("indiceSet");
            legIndex = object.getInt("indiceLegs");
            numberIndex = object.getInt("indiceNumero");
            // Only one state is stored, so a restored history holds a single snapshot and undo
            // cannot go back past it.
            JSONObject stato = object.getJSONObject("stato");
            // Players are identified by their panel's playerId.
            long activeId = stato.getLong("giocatoreDiTurno");
            long setId = stato.getLong("giocatoreCheHaIniziatoIlSet");
            long legId = stato.getLong("giocatoreCheHaIniziatoIlLeg");
            // A missing key gives a null player, and so does a malformed one, because fromJson
            // returns null on error.
            PlayerStats statA = stato.has("statoGiocatoreA") ? PlayerStats.fromJson(stato.getJSONObject("statoGiocatoreA"), mode) : null;
            PlayerStats statB = stato.has("statoGiocatoreB") ? PlayerStats.fromJson(stato.getJSONObject("statoGiocatoreB"), mode) : null;
            PlayerStats statC = stato.has("statoGiocatoreC") ? PlayerStats.fromJson(stato.getJSONObject("statoGiocatoreC"), mode) : null;
            PlayerStats statD = stato.has("statoGiocatoreD") ? PlayerStats.fromJson(stato.getJSONObject("statoGiocatoreD"), mode) : null;
            MatchSnapshot snapshot = new MatchSnapshot(statA, statB, statC, statD, activeId, setId, legId);
            snapshots.add(snapshot);
            position++;
            return true;
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Returns the snapshot at the current position, or null if there is none.
     */
    public MatchSnapshot current() {
        if (position < 0 || position >= snapshots.size()) {
            return null;
        }
        return snapshots.get(position);
    }

    /**
     * Steps back to the previous snapshot and returns it.
     * If there is no previous snapshot, the position is kept and null is returned.
     */
    public MatchSnapshot undo() {
        // Steps first and then steps back when out of range, so position never drops below 0 once
        // a snapshot exists.
        position--;
        if (position < 0 || position >= snapshots.size()) {
            position++;
            return null;
        }
        return snapshots.get(position);
    }

    /**
     * Steps forward to the next snapshot and returns it.
     * If there is no next snapshot, the position is kept and null is returned.
     */
    public MatchSnapshot redo() {
        // Same pattern as undo: position never passes the last index.
        position++;
        if (position < 0 || position >= snapshots.size()) {
            position--;
            return null;
        }

        return snapshots.get(position);
    }

    /**
     * Resets the match history to its initial state with the given parameters.
     * This will clear all snapshots and reset the position to -1.
     */
    public void reset(int mode, int lastPlayerIndex, int modeIndex, int playerIndex, int setIndex, int legIndex, int numberIndex) {
        snapshots.clear();
        position = -1;
        this.mode = mode;
        this.lastPlayerIndex = lastPlayerIndex;
        this.modeIndex = modeIndex;
        this.playerIndex = playerIndex;
        this.setIndex = setIndex;
        this.legIndex = legIndex;
        this.numberIndex = numberIndex;
    }

    /**
     * Converts the match history to a JSON string for saving.
     * The JSON object contains the match history details such as mode, players, and the current snapshot's state.
     */
    public String toJson() {
        try {
            JSONObject main = new JSONObject();
            main.put("modo", mode);
            main.put("partecipanti", lastPlayerIndex);
            main.put("indiceModo", modeIndex);
            main.put("indicePartecipanti", playerIndex);
            main.put("indiceSet", setIndex);
            main.put("indiceLegs", legIndex);
            main.put("indiceNumero", numberIndex);
            // Needs at least one snapshot; with none, current() returns null and the field access
            // below throws NullPointerException, which the catch does not handle.
            MatchSnapshot snapshot = current();
            JSONObject state = new JSONObject();
            // Added before it is filled; the later puts still appear because the main object holds
            // the same JSONObject.
            main.put("stato", state);
            state.put("giocatoreDiTurno", snapshot.currentPlayer);
            state.put("giocatoreCheHaIniziatoIlSet", snapshot.setStarter);
            state.put("giocatoreCheHaIniziatoIlLeg", snapshot.legStarter);
            if (snapshot.playerA != null) {
                state.put("statoGiocatoreA", snapshot.playerA.toJson());
            }
            if (snapshot.playerB != null) {
                state.put("statoGiocatoreB", snapshot.playerB.toJson());
            }
            if (snapshot.playerC != null) {
                state.put("statoGiocatoreC", snapshot.playerC.toJson());
            }
            if (snapshot.playerD != null) {
                state.put("statoGiocatoreD", snapshot.playerD.toJson());
            }
            return main.toString();
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Checks whether the position is at the last snapshot.
     * @return true if the position is at the last snapshot, false otherwise.
     */
    public boolean isAtLast() {
        // Also true on an empty history, where position is -1 and size - 1 is -1.
        return (position == snapshots.size() - 1);
    }

    /**
     * Checks whether the position is at the first snapshot.
     * @return true if the position is at the first snapshot, false otherwise.
     */
    public boolean isAtFirst() {
        // False on an empty history, where position is -1.
        return (position == 0);
    }

    /**
     * Moves the position to the end of the snapshots list.
     */
    public void moveToEnd() {
        // On an empty list this sets position back to -1.
        position = snapshots.size() - 1;
    }


    /**
     * Non-static, so each snapshot keeps a reference to its MatchHistory, and serializing a
     * snapshot also serializes the history.
     */
    public class MatchSnapshot implements Serializable {
        public PlayerStats playerA, playerB, playerC, playerD;
        public final long currentPlayer;
        public final long setStarter;
        public final long legStarter;

        /**
         * Constructor to create a MatchSnapshot from the player panels.
         */
        public MatchSnapshot(PlayerPanel panel1, PlayerPanel panel2, PlayerPanel panel3, PlayerPanel panel4, PlayerPanel currentPlayerPanel, PlayerPanel setStarterPanel, PlayerPanel legStarterPanel) {
            // The player ids are stored instead of panel references, so a snapshot survives
            // JSON and can be matched to panels again.
            currentPlayer = currentPlayerPanel.playerId;
            setStarter = setStarterPanel.playerId;
            legStarter = legStarterPanel.playerId;
            if (mode == 4 || mode == 5) {
                // lastPlayerIndex is zero-based: 0 copies only panel1, 1 copies panels 1 and
                // 2, and 3 copies all four. Players not copied stay null, and toJson omits them.
                if (lastPlayerIndex >= 0) {
                    playerA = createCheckoutStats(panel1);
                }
                if (lastPlayerIndex >= 1) {
                    playerB = createCheckoutStats(panel2);
                }
                if (lastPlayerIndex >= 2) {
                    playerC = createCheckoutStats(panel3);
                }
                if (lastPlayerIndex >= 3) {
                    playerD = createCheckoutStats(panel4);
                }
            } else {
                if (lastPlayerIndex >= 0) {
                    playerA = createStats(panel1);
                }
                if (lastPlayerIndex >= 1) {
                    playerB = createStats(panel2);
                }
                if (lastPlayerIndex >= 2) {
                    playerC = createStats(panel3);
                }
                if (lastPlayerIndex >= 3) {
                    playerD = createStats(panel4);
                }
            }
        }

        /**
         * View texts are copied as strings, so the snapshot does not change when the views are
         * edited later.
         */
        private PlayerStats createStats(PlayerPanel panel) {
            BasicPlayerStats stats = new BasicPlayerStats();
            stats.won = panel.gameOverState;
            stats.setsWon = panel.setsWon;
            stats.setsPlayed = panel.setsPlayed;
            stats.legsWon = panel.legsWon;
            stats.legsWonInSet = panel.legsWonInSet;
            stats.legsPlayed = panel.legsPlayed;
            stats.turnsInWonLegs = panel.turnsInWonLegs;
            stats.score = panel.remaining;
            stats.turns = panel.turns;
            stats.dartsInTurn = panel.dartsInTurn;
            stats.dartsThrownInLeg = panel.legDarts;
            stats.pointsInLeg = panel.legPoints;
            stats.dartsTotal = panel.dartCount;
            stats.pointsTotal = panel.scoreSum;
            stats.dartsInWonLegs = panel.dartsInWonLegs;
            stats.pointsInWonLegs = panel.pointsInWonLegs;
            stats.firstNineScore = panel.firstNineScore;
            stats.firstNineDarts = panel.firstNineDarts;
            stats.bestCheckout = panel.bestCheckout;
            stats.checkoutSum = panel.checkoutSum;
            stats.checkouts100Plus = panel.checkouts100Plus;
            stats.checkouts90s = panel.checkouts90s;
            stats.checkouts80s = panel.checkouts80s;
            stats.checkouts70s = panel.checkouts70s;
            stats.checkouts60s = panel.checkouts60s;
            stats.checkouts50s = panel.checkouts50s;
            stats.partialScore = panel.turnTotal;
            stats.count180 = panel.count180;
            stats.count170 = panel.count170;
            stats.count160 = panel.count160;
            stats.count150 = panel.count150;
            stats.count140 = panel.count140;
            stats.count130 = panel.count130;
            stats.count120 = panel.count120;
            stats.count110 = panel.count110;
            stats.count100 = panel.count100;
            stats.count90 = panel.count90;
            stats.count80 = panel.count80;
            stats.count70 = panel.count70;
            stats.count60 = panel.count60;
            stats.count50 = panel.count50;
            stats.averageText = panel.averageView.getText().toString();
            stats.oldScores = panel.historyView.getText().toString();
            stats.dart1Text = panel.dart1Text.getText().toString();
            stats.dart2Text = panel.dart2Text.getText().toString();
            stats.dart3Text = panel.dart3Text.getText().toString();
            stats.color = panel.playerColor;
            stats.myTurn = panel.turnActive;
            return stats;
        }

        /**
         * pointsInLeg, first-nine and checkout counters are not copied and stay 0 in checkout
         * modes; segment hit counts are copied instead.
         */
        private PlayerStats createCheckoutStats(PlayerPanel panel) {
            CheckoutPlayerStats stats = new CheckoutPlayerStats();
            stats.won = panel.gameOverState;
            stats.setsWon = panel.setsWon;
            stats.setsPlayed = panel.setsPlayed;
            stats.legsWon = panel.legsWon;
            stats.legsWonInSet = panel.legsWonInSet;
            stats.legsPlayed = panel.legsPlayed;
            stats.turnsInWonLegs = panel.turnsInWonLegs;
            stats.score = panel.remaining;
            stats.turns = panel.turns;
            stats.dartsInTurn = panel.dartsInTurn;
            stats.dartsThrownInLeg = panel.legDarts;
            stats.dartsTotal = panel.dartCount;
            stats.pointsTotal = panel.scoreSum;
            stats.dartsInWonLegs = panel.dartsInWonLegs;
            stats.pointsInWonLegs = panel.pointsInWonLegs;
            stats.partialScore = panel.turnTotal;
            stats.oldScores = panel.historyView.getText().toString();
            stats.color = panel.playerColor;
            stats.myTurn = panel.turnActive;
            stats.hits15 = panel.segmentHits.get(15);
            stats.hits16 = panel.segmentHits.get(16);
            stats.hits17 = panel.segmentHits.get(17);
            stats.hits18 = panel.segmentHits.get(18);
            stats.hits19 = panel.segmentHits.get(19);
            stats.hits20 = panel.segmentHits.get(20);
            stats.hits25 = panel.segmentHits.get(25);
            return stats;
        }

        /**
         * Used when restoring from JSON; any of a to d may be null.
         */
        public MatchSnapshot(PlayerStats a, PlayerStats b, PlayerStats c, PlayerStats d, long currentPlayer, long setStarter, long legStarter) {
            this.currentPlayer = currentPlayer;
            this.setStarter = setStarter;
            this.legStarter = legStarter;
            this.playerA = a;
            this.playerB = b;
            this.playerC = c;
            this.playerD = d;
        }
    }
}
