/*
 * Tests StatsDatabase on its own. A fresh file from the bundled asset opens at schema version 18
 * with an empty player table, which PlayerRegistry then seeds. Finished X01 and cricket matches
 * played in MainActivity leave their statistics rows, and files at versions 15 and 16 open after
 * migration with their rows kept. Room calls go through bg() on a separate thread, while waitFor()
 * polls and idles the main looper for writes made in the background.
 */
package statistiche.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Spinner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.MatchPlayerStats;
import app.model.PlayerStats;
import app.players.PlayerRegistry;
import it.mic.freccette.MainActivity;
import it.mic.freccette.R;
import it.mic.freccette.statistiche.db.DbStatistiche;

@RunWith(RobolectricTestRunner.class)
public class StatsDatabaseTest {
    /**
     * The Robolectric application serves as context for the database and its files.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Each test gets its own database file, so the singleton must be built again. */
    @Before
    public void dropInstance() throws Exception {
        Field f = StatsDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // This list is static, so it would otherwise keep the previous test's players.
        PlayerRegistry.activePlayers = null;
    }

    /** Room refuses queries on the main thread: run them on another one and wait. */
    static <T> T bg(Callable<T> c) throws Exception {
        FutureTask<T> t = new FutureTask<>(c);
        new Thread(t).start();
        // An exception thrown by the call comes back wrapped by get, and a hung query fails after
        // 10 s.
        return t.get(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // Unlike the activity tests' waitFor, no final idle follows success.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void seedingGivesFourPlayersOnTheEmptyAsset() throws Exception {
        DbStatistiche db = StatsDatabase.getInstance(ctx);
        // A fresh file is at version 18.
        assertEquals(18, (int) bg(() -> db.getOpenHelper().getReadableDatabase().getVersion()));
        // The asset holds no players.
        assertEquals(0, (int) bg(() -> db.playerDao().getAll().size()));
        boolean[] loaded = {false};
        PlayerRegistry.loadPlayers(ctx, ok -> loaded[0] = ok);
        waitFor(() -> loaded[0]);
        // Seeding makes four active players, Player 1 to Player 4 in slots 1 to 4, each with a
        // non-zero id.
        assertEquals(4, PlayerRegistry.activePlayers.size());
        for (int slot = 1; slot <= 4; slot++) {
            assertEquals("Player " + slot, PlayerRegistry.activePlayers.get(slot - 1).name);
            assertNotEquals(0, PlayerRegistry.activePlayers.get(slot - 1).timestamp);
        }
        // Six rows in all, two more than the four active players.
        assertEquals(6, (int) bg(() -> db.playerDao().getAll().size()));
    }

    private static void newMatch(MainActivity activity, int mode) {
        ((Spinner) activity.findViewById(R.id.spinner_mode)).setSelection(mode);
        ((Spinner) activity.findViewById(R.id.spinner_start)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_players)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_legs)).setSelection(0);
        // Every other spinner is at index 0; the menu item then starts the match.
        shadowOf(activity).clickMenuItem(R.id.action_new_match);
    }

    @Test
    public void finishedX01AndCricketMatchesLeaveTheirRows() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DbStatistiche db = StatsDatabase.getInstance(ctx);
        newMatch(activity, 1); // double out, 301, one player (id 1 by default and when seeded)
        for (int score : new int[]{60, 60, 60, 60, 21, 40}) activity.onVoiceScore(score);
        MatchPlayerStats[] x01 = {null};
        // Polls until the match is saved; the assignment keeps the last row read for the checks
        // below.
        waitFor(() -> (x01[0] = bg(() -> db.x01StatsDao()
                .getRecentStats(1, 10, Arrays.asList(0), Arrays.asList(301)).get(0))).partite_giocate == 1);
        assertEquals(1, x01[0].partite_vinte);
        // The opening 60, 60, 60.
        assertEquals(1, x01[0].n180);
        assertEquals(1, x01[0].versione_minima);
        // 6 darts: the 180, then 60 + 21 + 40.
        assertEquals(6, x01[0].freccette_totali);
        // the winning dart undone, a miss and a new checkout: the match is saved again, not twice
        activity.findViewById(R.id.btUndo).performClick();
        // Undoing removes the 40 and leaves 5 darts; a 0 and a 40 bring the total to 7.
        for (int score : new int[]{0, 40}) activity.onVoiceScore(score);
        waitFor(() -> (x01[0] = bg(() -> db.x01StatsDao()
                .getRecentStats(1, 10, Arrays.asList(0), Arrays.asList(301)).get(0))).freccette_totali > 6);
        // 7, not 13, with one game played, so the row was replaced.
        assertEquals(7, x01[0].freccette_totali);

        newMatch(activity, 4);
        // Each of 20 down to 15 and the bull is hit three times, 21 darts to close them all.
        for (int number : new int[]{20, 19, 18, 17, 16, 15, 25}) {
            for (int dart = 0; dart < 3; dart++) activity.onVoiceScore(number);
        }
        PlayerStats[] cricket = {null};
        waitFor(() -> (cricket[0] = bg(() -> db.cricketDao()
                .getRecentStats(1, 10, Arrays.asList(0), Arrays.asList(4)).get(0))).gamesPlayed == 1);
        // One game, won in a single leg.
        assertEquals(1, cricket[0].gamesWon);
        assertEquals(1, cricket[0].legsWon);
    }

    @Test
    public void version15FileOpensAfterMigration() throws Exception {
        // Version 15 has no columns beyond the base list.
        opensAfterMigration(15, "");
    }

    @Test
    public void version16FileOpensAfterMigration() throws Exception {
        // The leading space makes n170_piu a separate token after the split.
        opensAfterMigration(16, " n170_piu");
    }

    /** A file of the given version: the version 15 table plus the columns added since. */
    private void opensAfterMigration(int version, String columns) throws Exception {
        File file = ctx.getDatabasePath("db-statistiche");
        file.getParentFile().mkdirs();
        // Copies the bundled asset under the name db-statistiche, so the test can then turn it
        // into an older file.
        try (InputStream in = ctx.getAssets().open(ctx.getString(R.string.asset))) {
            Files.copy(in, file.toPath());
        }
        // Rebuilds the X01 player table in its older form: fixed columns here, with the integer
        // counters added from the list below.
        StringBuilder table = new StringBuilder("CREATE TABLE tpartitagiocatore (id INTEGER PRIMARY KEY"
                + " AUTOINCREMENT NOT NULL, id_partita INTEGER NOT NULL, id_giocatore INTEGER NOT NULL,"
                + " media REAL NOT NULL DEFAULT 0, media_no_chiusura REAL NOT NULL DEFAULT 0");
        for (String c : ("id_n_giocatori n_x01 id_modo data vinto set_giocati set_vinti leg_giocati"
                + " leg_vinti tiri n180 n140_piu n100_piu" + columns).split(" ")) {
            // Each listed column is INTEGER NOT NULL DEFAULT 0.
            table.append(", ").append(c).append(" INTEGER NOT NULL DEFAULT 0");
        }
        // Flags 0 opens the file read-write.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, 0);
        old.execSQL("DROP TABLE tpartitagiocatore");
        old.execSQL(table + ")");
        // Recreates the table's indexes, which DROP TABLE removed with it.
        old.execSQL("CREATE INDEX index_tpartitagiocatore_id_partita_id_giocatore ON tpartitagiocatore (id_partita, id_giocatore)");
        old.execSQL("CREATE INDEX index_tpartitagiocatore_data ON tpartitagiocatore (data)");
        // One row for player 7, a won 501 with two 180s; the other columns take their defaults.
        old.execSQL("INSERT INTO tpartitagiocatore (id_partita, id_giocatore, n_x01, vinto, n180) VALUES (1, 7, 501, 1, 2)");
        // The version stored in the file decides which migrations run when the singleton opens it.
        old.setVersion(version);
        old.close();

        // Opening the file runs the migration from the stored version.
        DbStatistiche db = StatsDatabase.getInstance(ctx);
        MatchPlayerStats s = bg(() -> db.x01StatsDao()
                .getRecentStats(7, 10, Arrays.asList(0), Arrays.asList(501)).get(0));
        assertEquals(1, s.partite_vinte);
        assertEquals(2, s.n180);
        // The old row has 0 here, where a match saved by the app gave 1 in the test above.
        assertEquals(0, s.versione_minima);
    }
}
