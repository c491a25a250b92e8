/*
 * Hosts a text-to-speech settings screen whose language list is filled from the device's TTS
 * engine. The fragment builds its preferences and creates a TextToSpeech instance, whose onInit
 * callback fills the language ListPreference with the available locales and sets its title. From
 * onResume to onStop the fragment listens for preference changes; a language change updates the
 * title and GameConfig.speechLanguage. The engine is stopped and shut down in onDestroy.
 */
package it.mic.freccette.impostazioni;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import app.config.GameConfig;
import app.dialog.InfoDialog;

import it.mic.freccette.R;

/**
 * The API 21 requirement matches getAvailableLanguages, which onInit calls and which exists only
 * from that level.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ImpostazioniTtsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttssettings);

        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState==null)
        {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ttssettings_layout, new TtsSettingsFragment())
                    .commit();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar!=null) {
            toolbar.setTitleTextColor (Color.WHITE);
            toolbar.setSubtitle(getResources().getString(R.string.impostazioni_tts));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Creates the TTS engine only to list its languages, and keeps the language preference and
     * GameConfig in step with the user's choice.
     */
    public static class TtsSettingsFragment extends PreferenceFragmentCompat implements TextToSpeech.OnInitListener, SharedPreferences.OnSharedPreferenceChangeListener {
        private ListPreference languagePref = null;
        TextToSpeech tts = null;

        @Override
        public void onCreatePreferences(Bundle bundle, String key)
        {
            setPreferencesFromResource(R.xml.preferenze_tts, key);
            languagePref = findPreference("pref_tts_lingua");
            // Initialisation is asynchronous: onInit runs later and relies on languagePref, which
            // is looked up just before.
            tts = new TextToSpeech(getContext(),this);
        }

        @Override
        public void onDestroy()
        {
            // Stops and releases the engine, then clears the field so it is not used again.
            if (tts!=null)
            {
                tts.stop();
                tts.shutdown();
                tts=null;
            }
            super.onDestroy();
        }

        @Override
        public void onInit(int status)
        {
            // On failure the error is reported and the list keeps whatever entries the XML
            // defines.
            if (status != TextToSpeech.SUCCESS)
            {
                final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(new Exception("Impostazioni TTS: fallita inizializzazione"));
                Log.d("Impostazioni TTS", "fallita inizializzazione");
                return;
            }

            try
            {
                // The set of locales is copied into a list so it can be sorted.
                ArrayList<Locale> lingue=new ArrayList<>(tts.getAvailableLanguages());

                // Ordina per nome
                Collections.sort(lingue, new Comparator<Locale>() {
                    @Override
                    public int compare(Locale a, Locale b)
                    {
                        return a.getDisplayName().compareTo(b.getDisplayName());
                    }
                });

                ArrayList<CharSequence> listaValori = new ArrayList<>();
                ArrayList<CharSequence> listaNomi = new ArrayList<>();

                // Values and names are built in step, so index i of one matches index i of the
                // other; several locales of one language, such as en_US and en_GB, give the same
                // value "en" with different names.
                for (Locale locale : lingue)
                {
                    listaValori.add(locale.getLanguage());
                    listaNomi.add(locale.getDisplayName());
                }

                // The default applies only when no value is stored for the preference.
                languagePref.setDefaultValue(Locale.getDefault().getLanguage());
                languagePref.setEntries(listaNomi.toArray(new String[0]));
                languagePref.setEntryValues(listaValori.toArray(new String[0]));

                // getEntry is null when the stored value is missing or not among the new values;
                // the title then shows the device's default locale name.
                if (languagePref.getEntry()==null)
                {
                    languagePref.setTitle(getString(R.string.pref_tts_language_title)+": "+ Locale.getDefault().getDisplayName());
                }
                else
                {
                    languagePref.setTitle(getString(R.string.pref_tts_language_title)+": "+languagePref.getEntry());
                }
            }
            catch (Exception e)
            {
                final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(e);

                final InfoDialog dialog = new InfoDialog(getContext());
                dialog.setTitleResId(R.string.app_name);
                dialog.setMessageResId(R.string.errore_inizializzazione_tts);
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void onResume()
        {
            super.onResume();
            // Registered in onResume and removed in onStop, so only changes made while the screen
            // is active reach the listener.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onStop()
        {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onStop();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            // Only the language key matters: the title is rebuilt from the chosen entry and
            // GameConfig.speechLanguage takes the new code at once.
            if (key.equals("pref_tts_lingua"))
            {
                languagePref.setTitle(getString(R.string.pref_tts_language_title)+": "+languagePref.getEntry());
                GameConfig.speechLanguage = languagePref.getValue();
            }
        }
    }
}
