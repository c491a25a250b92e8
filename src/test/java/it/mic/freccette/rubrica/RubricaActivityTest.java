/*
 * Drives the player book screen under Robolectric the way a user would: the add and rename
 * dialogs, the slot popup menu, and swipes and long-press drags on its two lists. It then checks
 * the lists, the player rows in StatsDatabase and PlayerRegistry. Each test starts from a fresh
 * database singleton, so the book is the seeded one described below. Saving runs off the main
 * thread, so each change is followed by waitForSaved, which polls the table from a separate thread
 * while idling the main looper. Calling open() again builds a new activity, which shows that a
 * change outlives a reload.
 */
package it.mic.freccette.rubrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.model.Bookmark;
import app.players.PlayerRegistry;
import it.mic.freccette.MainActivity;
import it.mic.freccette.R;
import statistiche.util.StatsDatabase;

/** The seeded book, by name: "CPU easy" (0), "CPU hard" (0), "Player 1".."Player 4" (slots 1-4). */
@RunWith(RobolectricTestRunner.class)
public class RubricaActivityTest {
    /**
     * Null at the start of each test, because JUnit makes a new instance per test; open() relies
     * on that to go through MainActivity's menu only once.
     */
    private RubricaActivity activity;

    @Before
    public void newDatabase() throws Exception {
        // Clears the static singleton by reflection, so getInstance builds a new database for this
        // test instead of handing back the previous test's object.
        Field f = StatsDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Opens the screen (from MainActivity's menu the first time) and waits for both lists. */
    private void open() throws Exception {
        // Only the first call checks that the menu item starts this screen; Robolectric only
        // records that intent, so the activity is then built directly below.
        if (activity == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(main).clickMenuItem(R.id.action_rubrica);
            assertEquals(RubricaActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        activity = Robolectric.buildActivity(RubricaActivity.class).setup().get();
        // The all-players list gets children only after its data has loaded, and the tests need
        // that data before they start.
        waitFor(() -> list(R.id.activity_rubrica_giocatori_recycler_view).getChildCount() > 0);
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private String row(int listId, int position, int textId) {
        // Adapter changes may be posted to the main looper, so idling first lets the holders be
        // rebound; the row must also be laid out, or findViewHolderForAdapterPosition gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list(listId).findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Ten-second deadline; each failed check idles the looper to run posted callbacks and
        // sleeps 10 ms so background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after success, so UI work posted together with the awaited change has run
        // before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The writes run on their own threads: read the table from another one until it shows them. */
    private void waitForSaved(Predicate<List<Bookmark>> saved) throws Exception {
        waitFor(() -> {
            // A new FutureTask for each poll, since a FutureTask runs only once; get waits at most
            // 10 s for the read.
            FutureTask<List<Bookmark>> t = new FutureTask<>(() -> StatsDatabase.getInstance(activity).playerDao().getAll());
            new Thread(t).start();
            return saved.test(t.get(10, TimeUnit.SECONDS));
        });
    }

    private static String toast() {
        // Reads the text view inside the latest toast's view, so that toast must have been built
        // with a view holding R.id.text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private static int slotOf(List<Bookmark> players, String name) {
        // Returns the slot of the first row with exactly that name, or -1 when no row has it;
        // tests use "< 0" to show a player was deleted or renamed away.
        for (Bookmark b : players) if (b.name.equals(name)) return b.count;
        return -1;
    }

    private void swipe(int position) {
        RecyclerView all = list(R.id.activity_rubrica_giocatori_recycler_view);
        // Middle of the row, assuming every row is as tall as the first and the list is not
        // scrolled: with 100 px rows, position 2 gives y = 250.
        float y = (position + 0.5f) * all.getChildAt(0).getHeight();
        // Starts 20 px in from the right edge and ends at x = 0, a right-to-left swipe along one
        // row.
        touch(all, all.getWidth() - 20, y, 0, y, false);
    }

    /** A finger pressed on the list, moved in steps and lifted; a long press first to drag. */
    private void touch(RecyclerView rv, float x0, float y0, float x1, float y1, boolean longPress) {
        // Every later event shares this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Advancing the looper clock by a second lets the long-press timeout fire before any move,
        // so the moves drag the row instead of scrolling.
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten linearly interpolated moves: from y0 = h/2 to y1 = 1.6h, step 5 lands at 1.05h.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            // a frame: the touch helper draws the moved row raised
            rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
            // Moves the clock on between frames so scroll and animation callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // A second after lifting lets the settle animation finish before the test reads the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void addsPlayerOnlyWithNewName() throws Exception {
        open();
        activity.findViewById(R.id.activity_rubrica_fab).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        EditText name = dlg.findViewById(R.id.dlg_player_add_edit_text);
        // Confirm starts disabled while the name is empty.
        assertFalse(dlg.findViewById(R.id.dialog_button_conferma).isEnabled());
        name.setText("player 3");
        // "player 3" differs from the seeded "Player 3" only in case and is still refused with a
        // toast, so the duplicate check ignores case.
        assertFalse(dlg.findViewById(R.id.dialog_button_conferma).isEnabled());
        assertEquals(activity.getString(R.string.dlg_player_already_added), toast());
        name.setText("Zoe");
        assertTrue(dlg.findViewById(R.id.dialog_button_conferma).isEnabled());
        name.setText("");
        assertFalse(dlg.findViewById(R.id.dialog_button_conferma).isEnabled());
        name.setText("Zoe");
        dlg.findViewById(R.id.dialog_button_conferma).performClick();
        assertFalse(dlg.isShowing());
        // Six seeded players plus Zoe; the count is checked right after the click, before saving
        // has finished.
        assertEquals(7, list(R.id.activity_rubrica_giocatori_recycler_view).getAdapter().getItemCount());
        // Slot 0 means no slot, as for the CPU players.
        waitForSaved(l -> slotOf(l, "Zoe") == 0);
        // the new player carries its database id: a slot given before any reload is saved
        RecyclerView all = list(R.id.activity_rubrica_giocatori_recycler_view);
        all.scrollToPosition(6);
        // scrollToPosition only requests a layout; laying out now binds row 6 so its holder can be
        // found.
        all.layout(0, 0, all.getWidth(), all.getHeight());
        all.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.priority_icon).performClick();
        // The menu action is run directly on the popup's menu; Zoe must then be saved with slot 4.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.destra, 0);
        waitForSaved(l -> slotOf(l, "Zoe") == 4);
        open();
        // Position 6 is the last one in the reloaded registry, after the seeded six.
        assertEquals("Zoe", PlayerRegistry.players.get(6).name);
    }

    @Test
    public void renamesPlayer() throws Exception {
        open();
        // Position 2 of the name-sorted list is Player 1, who holds slot 1.
        list(R.id.activity_rubrica_giocatori_recycler_view).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.menu_button).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        EditText name = dlg.findViewById(R.id.input_edit_text);
        name.setText("Player 2");
        assertFalse(dlg.findViewById(R.id.confirm_button).isEnabled());
        // The same duplicate rule as for adding, with its own toast text.
        assertEquals(activity.getString(R.string.toast_duplicate_name), toast());
        name.setText("Ann");
        dlg.findViewById(R.id.confirm_button).performClick();
        // Row 0 of the active list is slot 1, so the renamed player keeps its slot.
        assertEquals("Ann", row(R.id.activity_rubrica_recycler_view, 0, R.id.drawerText));
        // Player 1 is gone from the table, so the row was renamed rather than a new one added.
        waitForSaved(l -> slotOf(l, "Ann") == 1 && slotOf(l, "Player 1") < 0);
        open();
        assertEquals("Ann", row(R.id.activity_rubrica_recycler_view, 0, R.id.drawerText));
    }

    @Test
    public void slotFromPopupMenuFreesItsHolder() throws Exception {
        open();
        // Position 1 of the name-sorted list is CPU hard, which has no slot.
        list(R.id.activity_rubrica_giocatori_recycler_view).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.priority_icon).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.medio, 0);
        // Row 1 of the active list is slot 2, which Player 2 held until now.
        assertEquals("CPU hard", row(R.id.activity_rubrica_recycler_view, 1, R.id.drawerText));
        // Player 2 loses slot 2 and drops back to 0, so a slot has a single holder.
        waitForSaved(l -> slotOf(l, "CPU hard") == 2 && slotOf(l, "Player 2") == 0);
        open();
        assertEquals("CPU hard", PlayerRegistry.playersBySlot.get(2).name);
        assertEquals(0, slotOf(PlayerRegistry.players, "Player 2"));
    }

    @Test
    public void dragReordersActivePlayersAsSlots() throws Exception {
        open();
        RecyclerView rubrica = list(R.id.activity_rubrica_recycler_view);
        int h = rubrica.getChildAt(0).getHeight();
        // Presses the middle of row 0 (Player 1) and drags to 1.6 row heights, inside row 1, so
        // rows 0 and 1 swap.
        touch(rubrica, 20, h / 2f, 20, h * 1.6f, true);
        assertEquals("Player 2", row(R.id.activity_rubrica_recycler_view, 0, R.id.drawerText));
        // Slots follow the new order: Player 2 takes 1 and Player 1 takes 2.
        waitForSaved(l -> slotOf(l, "Player 2") == 1 && slotOf(l, "Player 1") == 2);
        open();
        assertEquals("Player 2", row(R.id.activity_rubrica_recycler_view, 0, R.id.drawerText));
        assertEquals("Player 1", row(R.id.activity_rubrica_recycler_view, 1, R.id.drawerText));
        // a drag step over two rows: the rows between move up and every row keeps its slot
        ((app.contacts2.ContactAdapter) list(R.id.activity_rubrica_recycler_view).getAdapter()).onItemMove(0, 2);
        // Moving row 0 over two rows turns Player 2, Player 1, Player 3 into Player 1, Player 3,
        // Player 2.
        assertEquals("Player 3", row(R.id.activity_rubrica_recycler_view, 1, R.id.drawerText));
        // After the move, each of the four active players has a slot equal to its position plus
        // one.
        for (int i = 0; i < 4; i++) assertEquals(i + 1, PlayerRegistry.activePlayers.get(i).count);
    }

    @Test
    public void swipeDeletesAfterConfirmOnlyAboveFourPlayers() throws Exception {
        open();
        // Row 2 of the name-sorted list is Player 1.
        swipe(2);
        // Closing the dialog cancels the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.ibClose).performClick();
        assertEquals(6, list(R.id.activity_rubrica_giocatori_recycler_view).getAdapter().getItemCount());
        // the kept row is drawn flat again
        RecyclerView all = list(R.id.activity_rubrica_giocatori_recycler_view);
        // Lets the swiped row's return animation finish before its elevation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < all.getChildCount(); i++) assertEquals(0f, all.getChildAt(i).getElevation(), 0f);
        swipe(2);
        // Confirming deletes Player 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
        // Player 1's slot passes to the first unassigned player
        assertEquals("CPU easy", row(R.id.activity_rubrica_recycler_view, 0, R.id.drawerText));
        // After Player 1 is deleted the list reads CPU easy, CPU hard, Player 2 and so on, so row
        // 1 is CPU hard.
        swipe(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
        // Six players minus the two deleted.
        assertEquals(4, list(R.id.activity_rubrica_giocatori_recycler_view).getAdapter().getItemCount());
        waitForSaved(l -> l.size() == 4 && slotOf(l, "CPU easy") == 1 && slotOf(l, "CPU hard") < 0);
        open();
        // With four players left a swipe must open no dialog, so the latest dialog stays the same
        // object.
        Dialog last = ShadowDialog.getLatestDialog();
        swipe(0);
        assertEquals(last, ShadowDialog.getLatestDialog());
        // Nothing was deleted.
        assertEquals(4, list(R.id.activity_rubrica_giocatori_recycler_view).getAdapter().getItemCount());
    }
}
