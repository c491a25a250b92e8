/*
 * Plays short matches in MainActivity through its voice-score input and waits until they are
 * stored. It then opens the statistics screen and checks the X01 and cricket figures under a
 * chosen player, period, chips and the filter dialog that deletes statistics, plus lifecycle
 * corner cases. Every AsyncTask goes to one single-thread worker with a pending counter, and
 * settle() drains that worker and the main looper in turn until nothing is pending. Direct
 * database reads and writes in the tests go through the same worker, so they run in order with the
 * screen's own tasks and off the main thread.
 */
package it.mic.freccette.statistiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.lanrivia.StatisticsCricketFragment;
import app.lanrivia.StatisticsX01Fragment;
import app.model.Bookmark;
import app.model.MatchPlayer;
import app.players.PlayerRegistry;
import it.mic.freccette.MainActivity;
import it.mic.freccette.R;
import statistiche.util.StatsDatabase;

@RunWith(RobolectricTestRunner.class)
public class StatisticheActivityTest {
    /**
     * One thread, so tasks run in the order they are handed over, and waiting on an empty task
     * waits for every earlier one.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Counts tasks handed to the worker but not yet finished; it is raised before execute, so
     * settle never sees zero while a task is still queued.
     */
    private final AtomicInteger pending = new AtomicInteger();
    private MainActivity game;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        Field f = StatsDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Clears the static database singleton so this test gets a new database.
        f.set(null, null);
        // This list is static, so it would otherwise still hold the previous test's players.
        PlayerRegistry.activePlayers = null;
        // Every AsyncTask runs on one worker, so settle() can wait for all of them
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            pending.incrementAndGet();
            worker.execute(() -> {
                try {
                    r.run();
                } finally {
                    // Lowered in finally, so a task that throws still brings the count down and
                    // settle cannot loop forever.
                    pending.decrementAndGet();
                }
            });
        });
        // MainActivity starts tasks of its own, and settle runs them before any test begins.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    @After
    public void tearDown() {
        // Stops the worker thread once the test ends; tasks already queued still run.
        worker.shutdown();
    }

    /** Runs the background tasks and what they post back until none is left. */
    private void settle() throws Exception {
        do {
            // Blocks until every earlier task on the worker has finished.
            worker.submit(() -> { }).get();
            // Results posted back may start new tasks, which raise pending again and send the loop
            // round once more.
            shadowOf(Looper.getMainLooper()).idle();
        } while (pending.get() > 0);
    }

    /** Plays a one-leg match through the game's voice input; the game saves it when it ends. */
    private void play(int mode, int start, int players, int... scores) {
        ((Spinner) game.findViewById(R.id.spinner_mode)).setSelection(mode);
        ((Spinner) game.findViewById(R.id.spinner_start)).setSelection(start);
        ((Spinner) game.findViewById(R.id.spinner_players)).setSelection(players - 1);
        ((Spinner) game.findViewById(R.id.spinner_legs)).setSelection(0);
        // The arguments are spinner indexes, with players - 1 because index 0 is one player; each
        // score that follows is fed in as one dart.
        shadowOf(game).clickMenuItem(R.id.action_new_match);
        for (int score : scores) game.onVoiceScore(score);
    }

    /** Player 1 wins a 301 alone, Player 2 wins a 501 against him, Player 1 wins a cricket alone. */
    private void playMatches(boolean cricket) throws Exception {
        // One player: 60, 60, 60 is a 180, then 60, 21 and 40 take the remaining 121.
        play(1, 0, 1, 60, 60, 60, 60, 21, 40);
        // Player 1 throws nine zeros while Player 2 scores 180, 180 and then 60 + 57 + 24 = 141,
        // for 501.
        play(1, 1, 2, 0, 0, 0, 60, 60, 60, 0, 0, 0, 60, 60, 60, 0, 0, 0, 60, 57, 24);
        // Each of 20 down to 15 and the bull is hit three times: 21 darts.
        if (cricket) play(4, 0, 1, 20, 20, 20, 19, 19, 19, 18, 18, 18, 17, 17, 17, 16, 16, 16, 15, 15, 15, 25, 25, 25);
        // saveMatch writes on a thread of its own: wait for its rows
        int rows = cricket ? 4 : 3;
        long end = System.currentTimeMillis() + 10000;
        // One row per player per match, 1 for the 301, 2 for the 501 and 1 for the cricket, so 3
        // or 4; polled for at most 10 s.
        while (countRows() < rows) {
            assertTrue("matches not saved", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private int countRows() throws Exception {
        // Runs on the worker, so the count comes after the tasks queued before it; the query
        // returns one row holding the sum of X01 and cricket player rows.
        return worker.submit(() -> {
            Cursor c = StatsDatabase.getInstance(game).getOpenHelper().getReadableDatabase()
                    .query("SELECT (SELECT COUNT(*) FROM tpartitagiocatore) + (SELECT COUNT(*) FROM tpartitacricketgiocatore)");
            c.moveToFirst();
            int n = c.getInt(0);
            c.close();
            return n;
        }).get();
    }

    private void open() throws Exception {
        shadowOf(game).clickMenuItem(R.id.action_statistics);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(StatisticheActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so the screen gets whatever extras MainActivity put in
        // it.
        screen = Robolectric.buildActivity(StatisticheActivity.class, intent).setup().get();
        settle();
    }

    private void pick(String name) throws Exception {
        Spinner spinner = screen.findViewById(R.id.activity_statistiche_spinner_player);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Selects every entry with that name, so the last one wins; with no match the
            // selection is left as it was.
            if (((Bookmark) spinner.getItemAtPosition(i)).name.equals(name)) spinner.setSelection(i);
        }
        settle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        screen.findViewById(id).performClick();
        settle();
    }

    private void tab(int position) throws Exception {
        ((TabLayout) screen.findViewById(R.id.activity_statistiche_tablayout)).getTabAt(position).select();
        // Settle runs whatever loading the tab change sets off.
        settle();
    }

    @Test
    public void pickedPlayerShowsX01AndCricketFiguresOfTheSavedMatches() throws Exception {
        playMatches(true);
        open();
        pick("Player 1");
        // the 301 won in 6 darts (a 180, then a 121 checkout), the 501 lost with 9 darts scoring 0
        assertEquals("2", text(R.id.x01_stats_games_played));
        // One of his two matches was won: the 301.
        assertEquals("1 (50.0%)", text(R.id.x01_stats_games_won));
        assertEquals("1 (50.0%)", text(R.id.x01_stats_matches_won_percent));
        // 301 points over his 15 darts (6 in the 301 and 9 in the 501), times three: 301 / 15 × 3
        // = 60.20.
        assertEquals("60.20", text(R.id.x01_stats_leg_average));
        // 301 points over the 301's 6 darts, times three: 150.50.
        assertEquals("150.50", text(R.id.x01_stats_average_darts_per_leg));
        // Agrees with Player 1's one 180; Player 2, with two, shows 2 below.
        assertEquals("1", text(R.id.x01_stats_total_points));
        // The 121 left after the opening 180.
        assertEquals("121", text(R.id.x01_stats_checkout_percent));
        tab(1);
        // the cricket closed in 21 darts: 7 visits
        assertEquals("1", text(R.id.totalText));
        // He won the one cricket match he played.
        assertEquals("1 (100.0%)", text(R.id.thirdText));
        assertEquals("7.00", text(R.id.averageText));
        pick("Player 3");
        // Player 3 played nothing, so counts show 0 and averages show "-".
        assertEquals("0", text(R.id.totalText));
        assertEquals("-", text(R.id.averageText));
        tab(0);
        assertEquals("0", text(R.id.x01_stats_games_played));
        assertEquals("-", text(R.id.x01_stats_leg_average));
        pick("Player 2");
        // Player 2's only X01 match, the 501, was won.
        assertEquals("1 (100.0%)", text(R.id.x01_stats_games_won));
        assertEquals("2", text(R.id.x01_stats_total_points));
    }

    @Test
    public void periodAndChipsSelectTheMatchesCounted() throws Exception {
        playMatches(true);
        // and a 701 lost on 1 January just after midnight
        MatchPlayer row = new MatchPlayer();
        // The first active player's timestamp serves as the player id.
        row.id_giocatore = PlayerRegistry.activePlayers.get(0).timestamp;
        row.id_n_giocatori = 1;
        // Only these fields are set; the rest keep the defaults of MatchPlayer.
        row.n_x01 = 701;
        Calendar newYear = Calendar.getInstance();
        // Thirty seconds after midnight on 1 January of the current year, just inside a period
        // that starts at that midnight.
        newYear.set(newYear.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 30);
        row.data = newYear.getTimeInMillis();
        // Inserted on the worker, off the main thread and before the screen's own tasks.
        worker.submit(() -> StatsDatabase.getInstance(game).x01StatsDao().insert(row)).get();
        open();
        pick("Player 1");
        click(R.id.prev_button);
        // After two steps back prev_button is disabled, so there is no earlier choice.
        click(R.id.prev_button);
        // the last match only: the 501 lost
        assertEquals("0 (0.0%)", text(R.id.x01_stats_games_won));
        assertFalse(screen.findViewById(R.id.prev_button).isEnabled());
        // this year, from midnight on 1 January
        ((Spinner) screen.findViewById(R.id.time_type_spinner)).setSelection(7);
        settle();
        // The 301, the 501 and the 701 all fall inside this period.
        assertEquals("3", text(R.id.x01_stats_games_played));
        click(R.id.player2_chip);
        // One match counted and won, so only the 301 is left.
        assertEquals("1 (100.0%)", text(R.id.x01_stats_games_won));
        // Clicking the chip again restores the earlier set of matches.
        click(R.id.player2_chip);
        click(R.id.type_301);
        assertEquals("0 (0.0%)", text(R.id.x01_stats_games_won));
        // Two matches and none won: the won 301 is no longer counted, which leaves the 501 and the
        // 701.
        assertEquals("2", text(R.id.x01_stats_games_played));
        tab(1);
        assertEquals("1", text(R.id.totalText));
        click(R.id.modeChip1);
        // The cricket match stops being counted.
        assertEquals("0", text(R.id.totalText));
    }

    @Test
    public void filterDialogDeletesTheCheckedPlayersStatistics() throws Exception {
        // Turns the advanced statistics preference off before any screen reads it; the missing
        // visits view at the end follows from this.
        PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean("pref_statistiche_avanzate", false).commit();
        // X01 only, so 3 rows.
        playMatches(false);
        open();
        pick("Player 1");
        assertEquals("2", text(R.id.x01_stats_games_played));
        screen.findViewById(R.id.activity_statistiche_ib_filtro).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox all = dialog.findViewById(R.id.dlg_stats_filter_cb_all);
        // The click is made while the box is pressed, as it would be under a finger.
        all.setPressed(true);
        all.performClick();
        all.setPressed(false);
        // Lets the change spread to the rows.
        settle();
        RecyclerView rows = dialog.findViewById(R.id.activity_stats_filter_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            CheckBox row = (CheckBox) rows.getChildAt(i);
            // Checking "all" checked every row.
            assertTrue(row.isChecked());
            // Unchecking one row must also clear "all".
            if (row.getText().toString().equals("Player 2")) row.performClick();
        }
        assertFalse(all.isChecked());
        dialog.findViewById(R.id.dlg_stats_filter_button_ok).performClick();
        // Settle runs the deletion and the reload.
        settle();
        assertFalse(dialog.isShowing());
        // Player 1 was checked and lost his statistics; games won shows "-" when there are no
        // games.
        assertEquals("0", text(R.id.x01_stats_games_played));
        assertEquals("-", text(R.id.x01_stats_games_won));
        pick("Player 2");
        // Player 2 was unchecked and keeps his 501.
        assertEquals("1", text(R.id.x01_stats_games_played));
        // With the preference off, the visits view is not in the layout at all.
        assertEquals(null, screen.findViewById(R.id.x01_stats_visits));
    }

    @Test
    public void playersLoadedAfterTheStateWasSavedOrNoneAtAllCrashNothing() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // This task holds the worker, so the screen's loading task waits behind it.
        worker.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        shadowOf(game).clickMenuItem(R.id.action_statistics);
        ActivityController<StatisticheActivity> left =
                Robolectric.buildActivity(StatisticheActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // The state is saved and the activity stopped while its load is still pending.
        left.pause().saveInstanceState(new Bundle()).stop();
        gate.countDown();
        // The load now finishes after the state was saved; the test passes only if this does not
        // throw.
        settle();
        // Back in the foreground the screen must still show its figures, 0 games as nothing was
        // played.
        screen = left.start().resume().get();
        settle();
        assertEquals("0", text(R.id.x01_stats_games_played));
        // an empty player table: the screen opens with no player to pick
        worker.submit(() -> StatsDatabase.getInstance(game).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM tgiocatore")).get();
        // The delete ran on the worker first; opening with no player rows must give an empty
        // spinner rather than fail.
        open();
        assertEquals(0, ((Spinner) screen.findViewById(R.id.activity_statistiche_spinner_player)).getCount());
    }

    @Test
    public void fragmentsGivenAPlayerBeforeTheirViewsShowItOnceAdded() throws Exception {
        open();
        // A player from the registry that MainActivity loaded at start.
        Bookmark player = PlayerRegistry.activePlayers.get(0);
        StatisticsX01Fragment x01 = StatisticsX01Fragment.newInstance(player, true);
        StatisticsCricketFragment cricket = StatisticsCricketFragment.newInstance(player);
        // The player is set before either fragment has a view.
        x01.setPlayer(player);
        cricket.setPlayer(player);
        settle();
        ((StatisticheActivity) screen).getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_statistiche_container, cricket).commitNow();
        settle();
        // commitNow attached the cricket fragment at once, and its view shows the player set
        // earlier, with 0 games.
        assertEquals("0", text(R.id.totalText));
    }
}
