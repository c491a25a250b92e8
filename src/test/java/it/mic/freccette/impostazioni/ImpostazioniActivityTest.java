/*
 * Tests SettingsFragment and the GameConfig statics it writes. The cases are how the three-dart
 * sum switch interacts with voice input and the remaining-score switch, the feature lock, the link
 * to the speech settings and the password that gates the server switch. open builds
 * ImpostazioniActivity and returns the fragment held in R.id.settings.
 */
package it.mic.freccette.impostazioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.speech.RecognitionService;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.config.GameConfig;
import app.config.SettingsFragment;
import it.mic.freccette.R;
import player.AdsConfig;

@RunWith(RobolectricTestRunner.class)
public class ImpostazioniActivityTest {

    @After
    public void restore() {
        AdsConfig.featureLocked = true;
        GameConfig.sumThreeDarts = false;
        GameConfig.scoreInputMode = 1;
        GameConfig.serverEnabled = false;
    }

    private SettingsFragment open() {
        return (SettingsFragment) Robolectric.buildActivity(ImpostazioniActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void threeDartSumResetsVoiceInputAndDrivesRemainingScore() {
        // A speech recognition service is registered with the package manager, so voice input can
        // be offered.
        ComponentName recognizer = new ComponentName("x.voice", "x.voice.Recognizer");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addServiceIfNotPresent(recognizer);
        pm.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        AdsConfig.featureLocked = false;
        SettingsFragment f = open();
        ListPreference mode = f.findPreference("pref_modo_inserimento_punteggio");
        SwitchPreferenceCompat sum = f.findPreference("pref_ins_somma_tre_freccette");
        SwitchPreferenceCompat remaining = f.findPreference("pref_ins_punteggio_rimanente");
        // Input starts on the keyboard; the sum switch is usable while features are unlocked, and
        // the remaining-score switch waits for the sum.
        assertEquals("Immissione punteggio: Tastiera", mode.getTitle().toString());
        assertTrue(sum.isEnabled());
        assertFalse(remaining.isEnabled());

        mode.setValue("0");
        assertEquals(0, GameConfig.scoreInputMode);
        assertEquals("Immissione punteggio: Voce", mode.getTitle().toString());
        // Turning the sum on forces input back to the keyboard (1) and enables the remaining-score
        // switch.
        sum.setChecked(true);
        assertTrue(GameConfig.isSumThreeDartsActive());
        assertEquals(1, GameConfig.scoreInputMode);
        assertEquals("1", mode.getValue());
        assertTrue(remaining.isEnabled());

        // Voice is refused while the sum is on: the value stays 1 and a dialog opens.
        mode.setValue("0");
        assertEquals(1, GameConfig.scoreInputMode);
        assertEquals("1", mode.getValue());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        sum.setChecked(false);
        assertFalse(remaining.isEnabled());
    }

    @Test
    public void lockedLicenceDisablesThreeDartSum() {
        SettingsFragment f = open();
        assertFalse(f.findPreference("pref_ins_somma_tre_freccette").isEnabled());
        // While features are locked, the input mode list offers two entries.
        assertEquals(2, ((ListPreference) f.findPreference("pref_modo_inserimento_punteggio")).getEntries().length);
    }

    @Test
    public void speechEntryOpensSpeechSettings() {
        SettingsFragment f = open();
        f.findPreference("pref_tts_preferencescreen").performClick();
        assertEquals(ImpostazioniTtsActivity.class.getName(),
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The switch stays disabled until the password preference holds 123666; any other text, here
     * 12366, disables it again and turns the server off.
     */
    @Test
    public void serverSwitchNeedsTheRightPassword() {
        SettingsFragment f = open();
        EditTextPreference pwd = f.findPreference("pref_server_pwd");
        SwitchPreferenceCompat server = f.findPreference("pref_server");
        assertEquals("", pwd.getText());
        assertFalse(server.isEnabled());
        pwd.setText("123666");
        assertTrue(server.isEnabled());
        server.setChecked(true);
        assertTrue(GameConfig.serverEnabled);
        pwd.setText("12366");
        assertFalse(server.isEnabled());
        assertFalse(GameConfig.serverEnabled);
    }
}
