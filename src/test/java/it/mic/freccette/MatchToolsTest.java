/*
 * Drives MainActivity under Robolectric through whole dart matches and checks what reaches the
 * screen, the database and a local HTTPS server. Each test first calls start, which runs the
 * activity's background loading to completion. It then calls newMatch to pick mode and players
 * from the spinners, and score to feed darts through the keypad and let delayed posts run. The
 * cases are undo and redo within a turn, resuming after the activity is recreated, reordering and
 * renaming players, the cricket scoreboard, editable preset totals and sending a finished turn to
 * a server. The static switches in AdsConfig and GameConfig are shared with the app and are put
 * back after use.
 */
package it.mic.freccette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import app.config.GameConfig;
import app.model.Bookmark;
import app.model.MatchPlayerStats;
import app.players.PlayerRegistry;
import app.reorder.ReorderAdapter;
import net.jalvovia.HttpGetRequestTest;
import player.AdsConfig;
import player.PlayerPanel;
import statistiche.util.StatsDatabase;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MatchToolsTest {
    /**
     * Gives localTls a fresh directory in each test; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Both are set by start; recreate swaps the activity instance, so activity is read again from
     * the controller after every start.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    // Crea (o ricrea) l'attivita' e aspetta i giocatori dal database, con cui riprende o riparte la partita
    private void start(Runnable create) throws Exception {
        // A single-thread executor replaces the one AsyncTask uses, so the tasks started while the
        // activity is created run on a thread the test can wait for.
        ExecutorService loader = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(loader);
        create.run();
        // shutdown lets the queued tasks finish and then stops the thread; awaitTermination fails
        // the test if loading takes more than 10 seconds.
        loader.shutdown();
        assertTrue(loader.awaitTermination(10, TimeUnit.SECONDS));
        // Results those tasks posted back to the main looper are delivered here, before anything
        // on screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Read only after loading, because controller.recreate puts a new activity in the
        // controller.
        activity = controller.get();
    }

    /**
     * Builds a fresh MainActivity, takes it through create, start and resume, and waits for its
     * loading.
     */
    private void start() throws Exception {
        start(() -> controller = Robolectric.buildActivity(MainActivity.class).setup());
    }

    @After
    public void unpaid() {
        AdsConfig.featureLocked = true;
    }

    // Modo e giocatori (posizioni negli elenchi), 301, un solo leg
    private void newMatch(int mode, int players) {
        ((Spinner) activity.findViewById(R.id.spinner_mode)).setSelection(mode);
        ((Spinner) activity.findViewById(R.id.spinner_start)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_players)).setSelection(players - 1);
        ((Spinner) activity.findViewById(R.id.spinner_legs)).setSelection(0);
        // The menu item starts the match with the choices above; spinner_players is indexed from 0
        // for one player, hence players - 1.
        shadowOf(activity).clickMenuItem(R.id.action_new_match);
    }

    /**
     * Each value is the points of one dart; advancing the paused main looper by 600 ms lets
     * updates posted with a delay of up to that long run before the screen is read.
     */
    private void score(String... values) {
        for (String value : values) activity.onKeypadSubmit(value);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Index 0 reads the first player's panel_1 and 1 the second's panel_2; any other index throws.
     */
    private String text(int panel, int id) {
        int[] panels = {R.id.panel_1, R.id.panel_2};
        return ((TextView) activity.findViewById(panels[panel]).findViewById(id)).getText().toString();
    }

    /**
     * From 301, the darts 60, 60 and 57 leave 124; undo takes back the 57 (181) and redo replays
     * it. Undo is disabled before the first dart, and redo stays disabled while nothing has been
     * undone.
     */
    @Test
    public void undoThenRedoATurn() throws Exception {
        start();
        newMatch(0, 2);
        View undo = activity.findViewById(R.id.btUndo), redo = activity.findViewById(R.id.btRedo);
        assertFalse(undo.isEnabled());
        score("60", "60", "57");
        assertEquals("124", text(0, R.id.textScore));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        undo.performClick();
        assertEquals("181", text(0, R.id.textScore));
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals("124", text(0, R.id.textScore));
        assertFalse(redo.isEnabled());
        // back to the second dart: the third goes to player 1 again, and redo is dropped
        undo.performClick();
        // The new third dart leaves 181 - 20 = 161, and player 2 is still at 301.
        score("20");
        assertEquals("161", text(0, R.id.textScore));
        assertEquals("301", text(1, R.id.textScore));
        assertFalse(redo.isEnabled());
    }

    /**
     * Player 1 throws 180 (301 to 121) and player 2 opens with a 20 (281). After recreate, the
     * scores, the 180.00 turn average and player 1's last dart come back, and play goes on from
     * player 2's second dart.
     */
    @Test
    public void resumesHalfPlayedMatchesAfterRecreate() throws Exception {
        start();
        newMatch(0, 2);
        score("60", "60", "60", "20");
        start(controller::recreate);
        assertEquals("121", text(0, R.id.textScore));
        assertEquals("281", text(1, R.id.textScore));
        assertEquals("180.00", text(0, R.id.textAvg));
        assertEquals("60", text(0, R.id.textDart3));
        // Two more 20s end player 2's turn: 281 - 40 = 241.
        score("20", "20");
        assertEquals("241", text(1, R.id.textScore));
        // Player 1 is back on the throw: 121 - 60 = 61.
        score("60");
        assertEquals("61", text(0, R.id.textScore));
        // the 180 thrown before the restart is saved with the finished match
        score("57", "4");
        // 61 - 57 - 4 = 0 ends the match; the saved stats are looked up by the first active
        // player's timestamp.
        long id = PlayerRegistry.activePlayers.get(0).timestamp;
        // The row may be written some time after the finishing dart, so it is polled every 10 ms
        // on another thread until it counts a played match; get gives up after 10 seconds.
        FutureTask<MatchPlayerStats> saved = new FutureTask<>(() -> {
            MatchPlayerStats row;
            while ((row = (MatchPlayerStats) StatsDatabase.getInstance(activity).x01StatsDao()
                    .getRecentStats(id, 1, List.of(1), List.of(301)).get(0)).partite_giocate == 0) Thread.sleep(10);
            return row;
        });
        new Thread(saved).start();
        assertEquals(1, saved.get(10, TimeUnit.SECONDS).n180);
        // cricket keeps its marks: 20, closed by player 1 and open for player 2, scores
        newMatch(4, 2);
        // Player 1 throws 60 and 57, the triples of 20 and 19, then a miss; player 2 misses all
        // three darts.
        score("60", "57", "0", /* 2 */ "0", "0", "0");
        start(controller::recreate);
        // Player 1's single 20 scores 20 only if both players' marks on 20 survived the recreate.
        score("20");
        assertEquals("20", text(0, R.id.textScore));
    }

    @Test
    public void reorderAndRenamePlayersBeforeAMatch() throws Exception {
        start();
        newMatch(0, 2);
        activity.findViewById(R.id.btPlayers).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvReorder);
        // Lets the RecyclerView lay out its rows before they are edited.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) list.getChildAt(0).findViewById(R.id.customList)).setText("Ann");
        ((ReorderAdapter) list.getAdapter()).moveItem(0, 1);
        // a drag step over two rows: every position keeps its slot and shows it
        ((ReorderAdapter) list.getAdapter()).moveItem(3, 1);
        // With the first row renamed Ann, moveItem(0, 1) gives Player 2, Ann, Player 3, fourth
        // row, and moveItem(3, 1) gives Player 2, fourth row, Ann, Player 3; position 1 must now
        // show the slot-2 icon.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 holds the row that started fourth, and its name is edited next.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(R.drawable.ic_filter2_black,
                shadowOf(((ImageView) second.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        // a name held by another slot is refused once, however often the row was bound
        int toasts = ShadowToast.shownToastCount();
        ((TextView) second.findViewById(R.id.customList)).setText("Player 3");
        // Player 3 belongs to another row, so exactly one toast appears and OK stays disabled
        // until the name is changed.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(dialog.findViewById(R.id.btReorderOk).isEnabled());
        ((TextView) second.findViewById(R.id.customList)).setText("Zed");
        // Saving starts the match with the first two slots, Player 2 and the renamed Zed.
        dialog.findViewById(R.id.btReorderOk).performClick();
        assertEquals("Player 2", text(0, R.id.textPlayerName));
        assertEquals("Zed", text(1, R.id.textPlayerName));
        // names and slots reach the database
        String slots = "";
        // The names may reach the database later, so the query runs on its own thread and is
        // retried up to 100 times, 50 ms apart. count holds each name's slot (Player 2=1, Zed=2,
        // Ann=3, Player 3=4), and .* lets other rows sit between Ann and Player 2.
        for (int tries = 0; tries < 100 && !slots.matches("Ann=3,.*Player 2=1,Player 3=4,Zed=2,"); tries++) {
            FutureTask<List<Bookmark>> all = new FutureTask<>(() -> StatsDatabase.getInstance(activity).playerDao().getAll());
            new Thread(all).start();
            slots = "";
            for (Bookmark player : all.get(10, TimeUnit.SECONDS)) slots += player.name + "=" + player.count + ",";
            Thread.sleep(50);
        }
        // If the slots never matched, the last string read is shown as the failure message.
        assertTrue(slots, slots.matches("Ann=3,.*Player 2=1,Player 3=4,Zed=2,"));
    }

    @Test
    public void scoreboardFollowsTheDartsAndMarks() throws Exception {
        start();
        newMatch(4, 2);
        View board = activity.findViewById(R.id.board_table);
        score("20", "60");
        // The board's mark cell a3 must take the colour of the panel's first mark cell a1.
        int color = ((ColorDrawable) activity.findViewById(R.id.panel_1).findViewById(R.id.a1).getBackground()).getColor();
        assertEquals(color, ((ColorDrawable) board.findViewById(R.id.a3).getBackground()).getColor());
        assertEquals(R.drawable.threedarts, shadowOf(((ImageView) board.findViewById(R.id.s20_view)).getDrawable()).getCreatedFromResId());
        // Two darts have been thrown, so only the third dart cell is highlighted yellow.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.findViewById(R.id.board_dart_2).getBackground()).getColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) activity.findViewById(R.id.board_dart_3).getBackground()).getColor());
        // Undoing the 60 leaves one mark: the panel's second mark cell turns grey and the 20 row
        // shows onedart.
        activity.findViewById(R.id.btUndo).performClick();
        assertEquals(PlayerPanel.GREY_COLOR, ((ColorDrawable) activity.findViewById(R.id.panel_1).findViewById(R.id.a2).getBackground()).getColor());
        assertEquals(R.drawable.onedart, shadowOf(((ImageView) board.findViewById(R.id.s20_view)).getDrawable()).getCreatedFromResId());
        // 60 and 19 are player 1's second and third darts, which end the turn.
        score("60", "19");
        // player 2's turn: no marks yet, three darts to throw
        assertNull(((ImageView) board.findViewById(R.id.s20_view)).getDrawable());
        assertEquals(Color.YELLOW, ((ColorDrawable) activity.findViewById(R.id.board_dart_1).getBackground()).getColor());
    }

    @Test
    public void presetTotalScoredAndItsValueEdited() throws Exception {
        AdsConfig.featureLocked = false;
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("pref_ins_somma_tre_freccette", true).commit();
        start();
        newMatch(0, 2);
        ViewGroup presets = activity.findViewById(R.id.presets);
        assertEquals(View.VISIBLE, presets.getVisibility());
        Button preset = (Button) presets.getChildAt(0);
        preset.performClick();
        assertEquals("275", text(0, R.id.textScore));
        // Each round long-clicks the preset, types a value into its dialog and saves it; 179 is
        // tried first and 57 second.
        for (String value : new String[]{"179", "57"}) {
            preset.performLongClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.et_number_value)).setText(value);
            dialog.findViewById(R.id.btNumberSave).performClick();
        }
        // 179 cannot be made with three darts and is refused
        assertEquals("57", preset.getText().toString());
        // The accepted value is also stored in the default preferences under the preset's key.
        assertEquals("57", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_3freccete_numero_26", null));
        // Player 2 now uses the edited preset: 301 - 57 = 244.
        preset.performClick();
        assertEquals("244", text(1, R.id.textScore));
    }

    @Test
    public void turnScoreArrivesAtLocalHttpsServer() throws Exception {
        SSLContext tls = HttpGetRequestTest.localTls(folder.getRoot());
        // Port 0 lets the system choose a free port, read back later through getAddress.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        // Each request's raw query is queued for the test thread; the reply is 200 with a length
        // of -1, which tells HttpServer that no body follows.
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The default socket factory is swapped for one from the same TLS context, so the app's
        // HttpsURLConnection trusts the local server; the old factory is put back in finally.
        SSLSocketFactory system = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            start();
            newMatch(0, 2);
            GameConfig.serverEnabled = true;
            GameConfig.serverHttpUrl = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
            score("60", "60");
            // Two darts into the turn, no request may arrive within 300 ms.
            assertNull(queries.poll(300, TimeUnit.MILLISECONDS));
            score("5");
            // 60 + 60 + 5 = 125 leaves 176; the space in the name is percent-encoded as %20.
            assertEquals("player=Player%201&score=176&output=1", queries.poll(10, TimeUnit.SECONDS));
        } finally {
            // Restored even when an assertion fails, since these statics and the default factory
            // outlive the test.
            GameConfig.serverEnabled = false;
            HttpsURLConnection.setDefaultSSLSocketFactory(system);
            server.stop(0);
        }
    }
}
