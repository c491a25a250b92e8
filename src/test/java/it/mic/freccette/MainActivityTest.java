/*
 * Drives MainActivity end to end under Robolectric. Each test chooses match settings on the
 * spinners, starts a match from the menu, enters scores on the keypad, panel buttons, target or
 * voice input, and then reads the player panels' text views and the latest dialog or toast.
 * AdsConfig and GameConfig are static fields shared by all tests. The @After method resets only
 * the three AdsConfig flags.
 */
package it.mic.freccette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.GameConfig;

import player.AdsConfig;
import player.PlayerPanel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Keypad digit buttons in digit order, so DIGITS[c - '0'] is the button for character c.
     */
    private static final int[] DIGITS = {R.id.BiancoButton, R.id.RosaButton, R.id.VerdeButton, R.id.AzzurroButton,
            R.id.BluButton, R.id.Giallo0Button, R.id.RossoButton, R.id.Giallo1Button, R.id.ArancioneButton, R.id.MarroneButton};
    /**
     * Built before each test, and rebuilt by tests that change preferences first, because those
     * tests expect the new values only in a freshly built activity.
     */
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // Static flags outlive a test, so premium or unlocked features set in one test would
        // otherwise reach the next.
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
        // The new-match menu item starts the match with the spinner selections made above.
        shadowOf(activity).clickMenuItem(R.id.action_new_match);
        idle();
    }

    private void idle() {
        // 600 ms of simulated time lets posted work delayed by up to that amount run; every keypad
        // entry is followed by this wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    // Digita i valori sul tastierino, uno alla volta con Invio
    private void type(String... values) {
        for (String value : values) {
            // Only the characters 0 to 9 map to a button; any other character would index outside
            // DIGITS.
            for (char c : value.toCharArray()) activity.findViewById(DIGITS[c - '0']).performClick();
            activity.findViewById(R.id.EnterButton).performClick();
            idle();
        }
    }

    private String text(int panel, int id) {
        // Panel index 0 is player 1 and index 1 is player 2.
        int[] panels = {R.id.panel_1, R.id.panel_2};
        return ((TextView) activity.findViewById(panels[panel]).findViewById(id)).getText().toString();
    }

    @Test
    public void x01LegBustsAFinishOffTheDoubleThenChecksOut() {
        newMatch(1, 0, 1); // double out, 301
        // 301 minus three 60s leaves 121.
        type("60", "60", "60");
        assertEquals("121", text(0, R.id.textScore));
        // 121 − 60 − 40 leaves 21, and the last dart would reach 0 without a double, so the whole
        // turn is undone and the score stays 121.
        type("60", "40", "21"); // 21 is T7: no double, bust
        assertEquals("121", text(0, R.id.textScore));
        // 121 − 60 − 21 = 40, and 40 as D20 finishes on a double.
        type("60", "21", "40"); // D20
        assertEquals("0", text(0, R.id.textScore));
        assertEquals("1", text(0, R.id.textLegWon));
        // The win dialog's message is match_won filled with the default player name.
        assertEquals(activity.getString(R.string.match_won, "Player 1"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void masterOutTakesA122TurnTotalAsCheckout() {
        AdsConfig.featureLocked = false;
        // commit writes synchronously, so the activity rebuilt on the next line reads the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_ins_somma_tre_freccette", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        newMatch(3, 0, 1); // master out, 301, three-dart totals
        // 301 − 59 − 120 = 122, and the test expects a three-dart total of 122 to count as a
        // master-out finish.
        type("59", "120", "122");
        assertEquals("0", text(0, R.id.textScore));
    }

    @Test
    public void refusesAnInvalidKeypadValue() {
        newMatch(1, 1, 1);
        type("59");
        // 59 is refused, the score stays at 501, and the toast shows score_not_valid.
        assertEquals("501", text(0, R.id.textScore));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(R.string.score_not_valid), ((TextView) toast.findViewById(R.id.text)).getText().toString());
        // Nothing was accepted, so there is no score for clear to take back and the button stays
        // disabled.
        assertFalse(activity.findViewById(R.id.ClearButton).isEnabled());
    }

    @Test
    public void keypadClearTakesBackTheLastScoreWithinTheConfirmSeconds() {
        newMatch(1, 1, 1); // 501
        View clear = activity.findViewById(R.id.ClearButton);
        type("60");
        assertTrue(clear.isEnabled());
        clear.performClick();
        assertEquals("501", text(0, R.id.textScore));
        assertFalse(clear.isEnabled());
        idle();
        type("60");
        assertTrue(clear.isEnabled());
        // After the full confirm period, clear is disabled and the 60 stands: 501 − 60 = 441.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(GameConfig.confirmSeconds));
        assertFalse(clear.isEnabled());
        assertEquals("441", text(0, R.id.textScore));
    }

    @Test
    public void cricketLegClosedOnThePanelKeypad() {
        newMatch(4, 0, 1);
        View panel = activity.findViewById(R.id.panel_1);
        // Three taps on each of 20 to 15 and on 25 close all seven numbers for the only player,
        // who is expected to win the leg.
        for (int number : new int[]{20, 19, 18, 17, 16, 15, 25}) {
            for (int dart = 1; dart <= 3; dart++) {
                panel.findViewById(PlayerPanel.getDartViewId(number, 1)).performClick();
                idle();
            }
        }
        assertEquals("1", text(0, R.id.textLegWon));
        assertEquals(activity.getString(R.string.match_won, "Player 1"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void cutThroatPointsGoToTheOpenOpponentAndTheLowestScoreWins() {
        newMatch(5, 0, 2);
        // Player 1's later 20 is put on player 2, who has not closed 20, so player 2 shows 20 and
        // player 1 stays at 0.
        type("60", "0", "0", /* 2 */ "0", "0", "0", /* 1 */ "20");
        assertEquals("0", text(0, R.id.textScore));
        assertEquals("20", text(1, R.id.textScore));
        // Player 2 closes every number with more points than player 1: no win
        type("0", "0", /* 2 */ "60", "57", "54", /* 1 */ "0", "0", "0", /* 2 */ "51", "48", "45",
                /* 1 */ "0", "0", "0", /* 2 */ "50", "25");
        // Neither a leg nor a win dialog has been recorded yet.
        assertEquals("0", text(1, R.id.textLegWon));
        assertEquals(null, ShadowDialog.getLatestDialog());
        type("0", /* 1 */ "57", "54", "51", /* 2 */ "0", "0", "0", /* 1 */ "48", "45", "50", /* 2 */ "0", "0", "0", /* 1 */ "25");
        // Once player 1 has closed every number while holding the lower score of 0, player 1 takes
        // the leg.
        assertEquals("1", text(0, R.id.textLegWon));
    }

    @Test
    public void inputModeChangedInTheSettingsAppliesOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The setting is changed while the activity is paused, as a return from the settings
        // screen would do; on resume it is applied and previewImage appears.
        GameConfig.scoreInputMode = 2;
        controller.pause().resume();
        idle();
        assertNotNull(controller.get().findViewById(R.id.previewImage));
    }

    @Test
    public void generalSettingsApplyToTheMatchScreen() {
        AdsConfig.featureLocked = false;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_ins_somma_tre_freccette", true)
                .putBoolean("pref_ins_punteggio_rimanente", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        newMatch(3, 0, 1); // master out, 301: the remaining score is typed
        // With remaining-score entry on, 241 is the new score, which means a 60 turn from 301.
        type("241");
        assertEquals("241", text(0, R.id.textScore));
        // The first value does not fit in a number, and 300 is above 241, so both are refused and
        // the score stays 241.
        type("99999999999", "300"); // not a number, above the player's score: refused
        assertEquals("241", text(0, R.id.textScore));
        assertEquals(activity.getString(R.string.score_not_valid), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        // 141 is taken as the new remaining score, a turn of 100.
        type("141");
        assertEquals("141", text(0, R.id.textScore));
        // The general settings are also expected to lock the orientation and keep the screen on.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // the next start remembers the match settings
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_mode)).getSelectedItemPosition());
    }

    private void tapCentre(int id) {
        View view = activity.findViewById(id);
        // A single ACTION_DOWN at the view's centre; the test sends no matching ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void targetTapNeedsTheLicenceThenScoresTheBull() {
        newMatch(1, 1, 1);
        // With zoom off, a tap on the target is expected to score at once.
        GameConfig.zoomTarget = false;
        shadowOf(activity).clickMenuItem(R.id.action_input_target);
        idle();
        // Without premium the tap is ignored and the score stays 501.
        tapCentre(R.id.previewImage);
        assertEquals("501", text(0, R.id.textScore));
        AdsConfig.isPremium = true;
        tapCentre(R.id.previewImage);
        // The centre is the bull: 501 − 50 = 451.
        assertEquals("451", text(0, R.id.textScore));
    }

    @Test
    public void targetZoomClosesAfterTheDartAndOnBack() {
        newMatch(1, 1, 1);
        AdsConfig.isPremium = true;
        GameConfig.zoomTarget = true;
        shadowOf(activity).clickMenuItem(R.id.action_input_target);
        idle();
        View zoom = activity.findViewById(R.id.zoomImage), zoomSwitch = activity.findViewById(R.id.zoomSwitch);
        tapCentre(R.id.previewImage);
        // With zoom on, the first tap opens the zoom and hides the switch; the next tap, on the
        // zoom image, scores and closes it.
        assertEquals(View.GONE, zoomSwitch.getVisibility());
        tapCentre(R.id.zoomImage);
        assertEquals(View.VISIBLE, zoomSwitch.getVisibility());
        assertEquals(View.INVISIBLE, zoom.getVisibility());
        // A third tap opens the zoom again, so the first back press only closes it and the second
        // finishes the activity.
        tapCentre(R.id.previewImage);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, zoomSwitch.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void speak(String words) {
        Bundle results = new Bundle();
        // The results bundle carries the spoken text as a one-item list under RESULTS_RECOGNITION.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }

    @Test
    public void voiceInputsDeliverPresetsAndSpokenScores() {
        // The permission is granted before the match, so voice input can start the recognizer.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        newMatch(1, 1, 1);
        AdsConfig.isPremium = true;
        shadowOf(activity).clickMenuItem(R.id.action_input_voice);
        idle();
        activity.findViewById(R.id.button_25).performClick();
        idle();
        activity.findViewById(R.id.micButton).performClick();
        speak("sixty 60");
        // The button_25 preset and the spoken sixty both count: 501 − 25 − 60 = 416.
        assertEquals("416", text(0, R.id.textScore));
        AdsConfig.hidePubb = true;
        shadowOf(activity).clickMenuItem(R.id.action_input_voice2);
        idle();
        activity.findViewById(R.id.fragVoiceBtnListen).performClick();
        speak("57");
        // With hidePubb set, the second voice input is reached from its own menu item, and 57
        // takes 416 to 359.
        assertEquals("359", text(0, R.id.textScore));
        activity.findViewById(R.id.fragVoiceBtnCont).performClick();
        idle();
        // The continue button goes back to the keypad, so its EnterButton can be found again.
        assertNotNull(activity.findViewById(R.id.EnterButton));
    }
}
