/*
 * Tests the speech settings screen, which fills its language list from the text-to-speech engine
 * once the engine reports a successful start. EngineShadow makes the engine offer the locales of
 * the voices added to Robolectric's shadow; without it, the screen shows an info dialog in place
 * of a list.
 */
package it.mic.freccette.impostazioni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.TextView;

import androidx.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.config.GameConfig;
import it.mic.freccette.R;

@RunWith(RobolectricTestRunner.class)
public class ImpostazioniTtsActivityTest {

    /** An engine that offers the languages of the voices added to Robolectric's shadow. */
    @Implements(TextToSpeech.class)
    public static class EngineShadow extends ShadowTextToSpeech {
        @Implementation
        protected Set<Locale> getAvailableLanguages() {
            // Collects the distinct locales of the shadow's voices, so two voices in one locale
            // count as one language.
            Set<Locale> languages = new HashSet<>();
            for (Voice v : getVoices()) languages.add(v.getLocale());
            return languages;
        }
    }

    private ListPreference startEngine() {
        ImpostazioniTtsActivity.TtsSettingsFragment f = (ImpostazioniTtsActivity.TtsSettingsFragment)
                Robolectric.buildActivity(ImpostazioniTtsActivity.class).setup().get()
                        .getSupportFragmentManager().findFragmentById(R.id.ttssettings_layout);
        // The init listener is called by hand with SUCCESS, which starts the fragment's language
        // lookup.
        shadowOf(f.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return f.findPreference("pref_tts_lingua");
    }

    @Test
    @Config(shadows = EngineShadow.class)
    public void fillsLanguagesFromEngineAndTitleFollowsChoice() {
        ShadowTextToSpeech.addVoice(new Voice("de", Locale.GERMANY, 400, 200, false, null));
        ShadowTextToSpeech.addVoice(new Voice("fr", Locale.FRANCE, 400, 200, false, null));
        ListPreference language = startEngine();
        // The entries come French first, the opposite of the order in which the voices were added.
        assertArrayEquals(new CharSequence[]{"French (France)", "German (Germany)"}, language.getEntries());
        assertArrayEquals(new CharSequence[]{"fr", "de"}, language.getEntryValues());
        // Until a language is chosen, the title shows the default locale's name.
        assertEquals("Lingua: English (United States)", language.getTitle().toString());
        language.setValue("de");
        assertEquals("Lingua: German (Germany)", language.getTitle().toString());
        assertEquals("de", GameConfig.speechLanguage);
        // speechLanguage is static, so it is cleared here to keep other tests from inheriting the
        // choice.
        GameConfig.speechLanguage = "";
    }

    @Test
    public void engineWithoutLanguagesShowsInfoDialog() {
        startEngine();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Impossibile leggere le lingue della sintesi vocale.",
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
    }
}
