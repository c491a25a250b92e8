/*
 * Loads the player list from the statistics database on a background task and picks up to four
 * active players with slot numbers 1 to 4. When fewer than four rows come back, it seeds the
 * defaults and reads again, and if that still fails it adds entries named from shared preferences.
 * The task fills its own lists and slot map off the main thread; on completion they replace the
 * static fields and the listener is told the outcome. The static lists stay null until a load has
 * succeeded, so copyActivePlayers, hasPlayer and hasNameConflict need a completed load first.
 */
package app.players;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.model.Bookmark;

import statistiche.util.StatsDatabase;

import it.mic.freccette.R;
import it.mic.freccette.statistiche.db.DbStatistiche;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PlayerRegistry {
    /**
     * Every loaded entry, including those with count 0 that hold no slot.
     */
    public static List<Bookmark> players;
    /**
     * Entries holding a slot, sorted by ascending slot number.
     */
    public static List<Bookmark> activePlayers;
    /**
     * Slot number to entry; this one instance is kept across loads, since deliverResult clears and
     * refills it rather than replacing it.
     */
    public static SparseArray<Bookmark> playersBySlot = new SparseArray<Bookmark>();

    /**
     * synchronized covers only creating and starting the task. The worker fills the task's own
     * lists, and the static fields take them on the main thread, where they are read.
     */
    public static synchronized void loadPlayers(Context context, PlayersListener listener) {
        class LoadPlayersTask extends AsyncTask<Void, Void, Boolean> {
            private List<Bookmark> players;
            private List<Bookmark> activePlayers;
            private final SparseArray<Bookmark> playersBySlot = new SparseArray<Bookmark>();

            /**
             * Returns FALSE only when the database instance is null; every other path returns
             * TRUE, with fallback entries if needed.
             */
            protected Boolean loadPlayers(Void... params) {
                final DbStatistiche statsDb = StatsDatabase.getInstance(context);
                if (statsDb == null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("GiocatoriTasks.doInBackground(): DB null"));
                    return Boolean.FALSE;
                }

                players = statsDb.playerDao().getAll();

                // Fewer than four rows triggers seeding and a second read; if seeding throws, the
                // exception is recorded and players keeps the result of the first read.
                if ((players == null) || (players.size() < 4)) {
                    // E/// DEBUG
                    FirebaseCrashlytics.getInstance().log("E - ConfDb: GiocatoriTasks: NON trovati 4 giocatori");
                    if (players == null) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("GiocatoriTasks: NON trovati 4 giocatori. m_listaRubrica NULL."));
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("GiocatoriTasks: NON trovati 4 giocatori. m_listaRubrica: " + players.size()));
                    }

                    try {
                        StatsDatabase.seedDefaults(context);

                        players = statsDb.playerDao().getAll();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                if ((players == null) || (players.size() < 4)) {
                    // Errore gravissimo - DB non funzionante
                    FirebaseCrashlytics.getInstance().log("E - ConfDb: GiocatoriTasks: NON trovati 4 giocatori (bis)");
                    if (players == null) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("GiocatoriTasks: NON trovati 4 giocatori (bis). m_listaRubrica NULL."));
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("GiocatoriTasks: NON trovati 4 giocatori (bis). m_listaRubrica: " + players.size()));
                    }
                    // E/// FINE DEBUG

                    // Mock players to avoid crash
                    // Read player names
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                    final String playerName1 = pref.getString("PREF_GIOCATORE_A", context.getString(R.string.pref_giocatore_DEFAULT_A));
                    final String playerName2 = pref.getString("PREF_GIOCATORE_B", context.getString(R.string.pref_giocatore_DEFAULT_B));
                    final String playerName3 = pref.getString("PREF_GIOCATORE_C", context.getString(R.string.pref_giocatore_DEFAULT_C));
                    final String playerName4 = pref.getString("PREF_GIOCATORE_D", context.getString(R.string.pref_giocatore_DEFAULT_D));

                    // Entries are added only from the current size upward. With two rows from the
                    // database, C gets slot 3 and D gets slot 4, and two count-0 entries follow,
                    // giving six in all; with null, all six are added.
                    if (players == null) players = new ArrayList<Bookmark>();
                    if (players.size() < 1) players.add(new Bookmark(playerName1, 1));
                    if (players.size() < 2) players.add(new Bookmark(playerName2, 2));
                    if (players.size() < 3) players.add(new Bookmark(playerName3, 3));
                    if (players.size() < 4) players.add(new Bookmark(playerName4, 4));
                    if (players.size() < 5) players.add(new Bookmark(context.getString(R.string.smp_aggiunta_giocatore), 0));
                    if (players.size() < 6) players.add(new Bookmark(context.getString(R.string.smp_altriGiocatori), 0));
                }

                // Set up player names
                activePlayers = new ArrayList<Bookmark>();
                // Each load fills a map of its own, so slots from an earlier load do not remain.
                playersBySlot.clear();
                // Any positive count counts as a slot; if two entries share a count, both stay in
                // activePlayers and the later one wins in the map.
                for (Bookmark oneItem : players) {
                    if (oneItem.count > 0) {
                        activePlayers.add(oneItem);
                        playersBySlot.put(oneItem.count, oneItem);
                    }
                }
                // Gives each count-0 entry the lowest free slot from 1 to 4, changing its count in
                // place. With slots 1 and 3 taken, the first such entry gets 2 and the next gets
                // 4.
                if (activePlayers.size()<4) {
                    for (Bookmark oneItem : players) {
                        if (oneItem.count == 0) {
                            final int freeSlot;
                            if (playersBySlot.indexOfKey(1) < 0) {
                                freeSlot = 1;
                            } else {
                                if (playersBySlot.indexOfKey(2) < 0) {
                                    freeSlot = 2;
                                } else {
                                    if (playersBySlot.indexOfKey(3) < 0) {
                                        freeSlot = 3;
                                    } else {
                                        if (playersBySlot.indexOfKey(4) < 0) {
                                            freeSlot = 4;
                                        } else {
                                            // Slots 1 to 4 are all taken, so no later entry can
                                            // get one.
                                            break;
                                        }
                                    }
                                }
                            }
                            oneItem.count = freeSlot;
                            activePlayers.add(oneItem);
                            playersBySlot.put(oneItem.count, oneItem);
                            if (activePlayers.size() >= 4) break; // All four slots filled
                        }
                    }
                }
                Collections.sort(activePlayers,  new Comparator<Bookmark>() {
                    public int compare(Bookmark o1, Bookmark o2) {
                        return (o1.count - o2.count);
                    }
                });

                return Boolean.TRUE;
            }

            /**
             * Runs off the main thread and only fills the task's own fields.
             */
            @Override
            protected Boolean doInBackground(Void... voids) {
                return loadPlayers(voids);

            }

            /**
             * On failure the static fields keep their previous values, but the listener is still
             * called, with false.
             */
            protected void deliverResult(Boolean isLoaded) {
                super.onPostExecute(isLoaded);
                if (isLoaded) {
                    PlayerRegistry.players = players;
                    PlayerRegistry.activePlayers = activePlayers;
                    // The same map object is kept, as the adapters hold it.
                    PlayerRegistry.playersBySlot.clear();
                    for (int i = 0; i < playersBySlot.size(); i++) {
                        PlayerRegistry.playersBySlot.put(playersBySlot.keyAt(i), playersBySlot.valueAt(i));
                    }
                }
                listener.onPlayersLoaded(isLoaded);
            }

            @Override
            protected void onPostExecute(Boolean isLoaded) {
                deliverResult(isLoaded);
            }
        }
        new LoadPlayersTask().execute();
    }

    /**
     * Builds a new list of copy() results, so adding or removing rows does not change
     * activePlayers.
     */
    public static List<Bookmark> copyActivePlayers() {
        // Return a copy
        List<Bookmark> playerList = new ArrayList<Bookmark>(activePlayers.size());
        for (Bookmark item: activePlayers) {
            playerList.add(item.copy());
        }
        return playerList;
    }

    /**
     * Matches case-insensitively against every loaded entry, including ones without a slot.
     */
    public static boolean hasPlayer(String name) {
        for (Bookmark oneBookmark : players) {
            if (name.equalsIgnoreCase(oneBookmark.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A match on the entry already in this slot is not a conflict, so a player can keep their own
     * name; only a match with a different count returns true.
     */
    public static boolean hasNameConflict(String name, int slot) {
        for (Bookmark oneBookmark : players) {
            if (name.equalsIgnoreCase(oneBookmark.name)) {
                if (oneBookmark.count != slot) return true;
            }
        }
        return false;
    }

    /**
     * After a move of the row at from to to, passes the counts back one row at a time from to, so
     * each position keeps its count. For a move of 0 to 2 on [A1,B2,C3], [B2,C3,A1] becomes
     * [B1,C2,A3].
     */
    public static void keepSlotsByPosition(List<Bookmark> rows, int from, int to) {
        // The loop walks from to back towards from, swapping counts of neighbouring rows. For a
        // move of 2 to 0 on [A1,B2,C3], [C3,A1,B2] becomes [C1,A3,B2] and then [C1,A2,B3]. When
        // from equals to, nothing changes.
        int step = from < to ? 1 : -1;
        for (int i = to; i != from; i -= step) {
            Bookmark previous = rows.get(i - step);
            Bookmark current = rows.get(i);
            int count = previous.count;
            previous.count = current.count;
            current.count = count;
        }
    }
}
