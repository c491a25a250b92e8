package it.mic.freccette;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import player.AdsConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] DIGITS = {R.id.BiancoButton, R.id.RosaButton, R.id.VerdeButton, R.id.AzzurroButton,
            R.id.BluButton, R.id.Giallo0Button, R.id.RossoButton, R.id.Giallo1Button, R.id.ArancioneButton, R.id.MarroneButton};
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        AdsConfig.isPremium = false;
        AdsConfig.hidePubb = false;
        AdsConfig.featureLocked = true;
    }

    // Sceglie modo, punteggio iniziale e giocatori (posizioni negli elenchi), un solo leg, e avvia la partita
    private void newMatch(int mode, int start, int players) {
        ((Spinner) activity.findViewById(R.id.spinner_mode)).setSelection(mode);
        ((Spinner) activity.findViewById(R.id.spinner_start)).setSelection(start);
        ((Spinner) activity.findViewById(R.id.spinner_players)).setSelection(players - 1);
        ((Spinner) activity.findViewById(R.id.spinner_legs)).setSelection(0);
        shadowOf(activity).clickMenuItem(R.id.action_new_match);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    // Digita i valori sul tastierino, uno alla volta con Invio
    private void type(String... values) {
        for (String value : values) {
            for (char c : value.toCharArray()) activity.findViewById(DIGITS[c - '0']).performClick();
            activity.findViewById(R.id.EnterButton).performClick();
            idle();
        }
    }

    private String text(int panel, int id) {
        int[] panels = {R.id.panel_1, R.id.panel_2};
        return ((TextView) activity.findViewById(panels[panel]).findViewById(id)).getText().toString();
    }

    @Test
    public void x01LegBustsAFinishOffTheDoubleThenChecksOut() {
        newMatch(1, 0, 1); // double out, 301
        type("60", "60", "60");
        assertEquals("121", text(0, R.id.textScore));
        type("60", "40", "21"); // 21 is T7: no double, bust
        assertEquals("121", text(0, R.id.textScore));
        type("60", "21", "40"); // D20
        assertEquals("0", text(0, R.id.textScore));
        assertEquals("1", text(0, R.id.textLegWon));
        assertEquals(activity.getString(R.string.match_won, "Player 1"), ShadowToast.getTextOfLatestToast());
    }
}
