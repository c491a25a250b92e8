/*
 * Shows the general settings screen and copies each change into the static fields of GameConfig,
 * so running code sees it at once. onCreatePreferences inflates the screen and picks the
 * score-input choices by whether speech recognition is available. It also writes each list's
 * current entry into its title. The fragment registers as a SharedPreferences listener in onResume
 * and unregisters in onStop. While registered, onSharedPreferenceChanged dispatches on the key,
 * refreshes titles and keeps input mode 0 and active three-dart summing from being set together.
 * The server switch can be used only while the stored password equals a fixed value.
 */
package app.config;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.mic.freccette.R;
import it.mic.freccette.impostazioni.ImpostazioniTtsActivity;

import player.AdsConfig;

public class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as fields because the change listener rewrites their titles and values after creation.
     */
    private ListPreference scoreInputModePref = null, confirmSecondsPref = null;
    private SwitchPreferenceCompat remainingScorePref = null;
    private ListPreference serverOutPref = null;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.impostazioni_generali);

        scoreInputModePref = findPreference("pref_modo_inserimento_punteggio");
        // Without a recognizer, the second pair of arrays supplies the choices; each entries array
        // must stay paired with its values array, position for position.
        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            scoreInputModePref.setEntries(R.array.impostazioni_punteggio_inserimento_entries);
            scoreInputModePref.setEntryValues(R.array.impostazioni_punteggio_inserimento_entries_indexes);
        } else { // Nessun riconoscimento vocale
            scoreInputModePref.setEntries(R.array.impostazioni_punteggio_inserimento_entries_2);
            scoreInputModePref.setEntryValues(R.array.impostazioni_punteggio_inserimento_entries_indexes_2);
        }
        scoreInputModePref.setTitle(getString(R.string.preferenza_modo_inserimento_punteggio_titolo) + ": " +
                scoreInputModePref.getEntry());

        SwitchPreferenceCompat sumThreeDartsPref = findPreference("pref_ins_somma_tre_freccette");
        // When locked, the switch is greyed out but keeps its stored checked state.
        if (AdsConfig.featureLocked) sumThreeDartsPref.setEnabled(false);
        remainingScorePref = findPreference("pref_ins_punteggio_rimanente");
        // Remaining-score input is enabled only while summing is checked; the summing branch of
        // the listener keeps this in step afterwards.
        remainingScorePref.setEnabled(sumThreeDartsPref.isChecked());

        confirmSecondsPref = findPreference("pref_conferma_secondi");
        confirmSecondsPref.setTitle(getString(R.string.preferenza_conferma_titolo) + ": " +
                confirmSecondsPref.getEntry());

        // Impostazioni della sintesi vocale
        Preference ttsPref = findPreference("pref_tts_preferencescreen");
        // The click listener that opens the TTS settings activity is set only on API 21 and above.
        if (ttsPref != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), ImpostazioniTtsActivity.class);
                    startActivity(intent);
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }

        serverOutPref = findPreference("pref_server_out");
        serverOutPref.setTitle(getString(R.string.pref_server_out_titolo) + ": " +
                serverOutPref.getEntry());
        // Runs once at creation, so the server switch matches the stored password before any
        // change arrives.
        updateServerPrefState();
    }

    /**
     * Reads the stored password text; if that fails, for example when the preference is missing or
     * of another type, the text stays empty and the exception goes to Crashlytics. Unless the text
     * equals the fixed value, the switch is unchecked and disabled. setChecked(false) saves false,
     * and while the listener is registered this also clears GameConfig.serverEnabled through the
     * pref_server branch.
     */
    private void updateServerPrefState() {
        String pwd = "";
        try {
            pwd = ((EditTextPreference) findPreference("pref_server_pwd")).getText();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        SwitchPreferenceCompat server = findPreference("pref_server");
        if (pwd.equals("123666")) {
            server.setEnabled(true);
        } else {
            server.setChecked(false);
            server.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration starts here, so values changed during onCreatePreferences, such as the
        // server switch being unchecked, reach no listener.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Each branch copies the new value into the matching GameConfig field, with the same defaults
     * that GameConfig.load uses; keys not listed here are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Punteggio
        if (key.equals("pref_modo_inserimento_punteggio")) {
            scoreInputModePref.setTitle(getString(R.string.preferenza_modo_inserimento_punteggio_titolo) + ": " +
                    scoreInputModePref.getEntry());
            // Parsed from the list preference's own value rather than from sharedPreferences.
            GameConfig.scoreInputMode = Integer.parseInt(scoreInputModePref.getValue());
            // Input mode 0 is refused while summing is active. setValue saves "1" and runs this
            // listener again, where mode 1 skips this check and the title updates. Then a warning
            // dialog is shown.
            if (GameConfig.isSumThreeDartsActive() && GameConfig.scoreInputMode == 0) {
                scoreInputModePref.setValue(String.valueOf(1));
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.titolo_attenzione);
                    builder.setMessage(R.string.immissione_voce_non_accessibile_con_tre_freccette);
                    builder.setPositiveButton(R.string.acquisisci, null);
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    // Without an activity no dialog can be built, so only a Crashlytics log entry
                    // records the case.
                    FirebaseCrashlytics.getInstance().log("E - ImpostazioniFragment: getActivity() ha ritornato NULL.");
                }
            }
        } else if (key.equals("pref_ins_somma_tre_freccette")) {
            GameConfig.sumThreeDarts = sharedPreferences.getBoolean(key, false);
            if (GameConfig.isSumThreeDartsActive()) {
                // Turning summing on while input mode is 0 moves the mode to 1 without a dialog;
                // setValue then runs the listener again for the mode key, which rewrites the
                // title.
                if (GameConfig.scoreInputMode == 0) {
                    GameConfig.scoreInputMode = 1;
                    scoreInputModePref.setValue(String.valueOf(1));
                }
                remainingScorePref.setEnabled(true);
            } else {
                remainingScorePref.setEnabled(false);
            }
        } else if (key.equals("pref_ins_punteggio_rimanente")) {
            GameConfig.remainingScoreEnabled = sharedPreferences.getBoolean(key, false);
        } else if (key.equals("pref_cricket_punteggio_simboli")) {
            GameConfig.cricketSymbolScore = sharedPreferences.getBoolean(key, false);
        } else if (key.equals("pref_cricket_punteggio_ins000")) {
            GameConfig.cricketScore000 = sharedPreferences.getBoolean(key, false);
        } else if (key.equals("pref_zoom_bersaglio")) {
            GameConfig.zoomTarget = sharedPreferences.getBoolean(key, true);
        } else if (key.equals("pref_controllo_punteggio")) {
            GameConfig.scoreControl = sharedPreferences.getBoolean(key, true);
        } else if (key.equals("pref_conferma_secondi")) {
            confirmSecondsPref.setTitle(getString(R.string.preferenza_conferma_titolo) + ": " +
                    confirmSecondsPref.getEntry());
            // Parsed from the list value, e.g. the default "5" gives a five-second confirmation
            // delay.
            GameConfig.confirmSeconds = Integer.parseInt(confirmSecondsPref.getValue());
            // Altro - Generale
        } else if (key.equals("pref_audio")) {
            GameConfig.audioEnabled = sharedPreferences.getBoolean(key, true);
        } else if (key.equals("pref_suoni")) {
            GameConfig.soundsEnabled = sharedPreferences.getBoolean(key, true);
        } else if (key.equals("pref_mantieni_schermo_attivo")) {
            GameConfig.keepScreenOn = sharedPreferences.getBoolean(key, true);
        } else if (key.equals("pref_no_rotazione_durante_partita")) {
            GameConfig.lockRotationDuringGame = sharedPreferences.getBoolean(key, true);
        } else if (key.equals("pref_ricorda_impostazioni")) {
            GameConfig.rememberSettings = sharedPreferences.getBoolean(key, true);
        } else if (key.equals("pref_riprendi_partita")) {
            GameConfig.resumeGame = sharedPreferences.getBoolean(key, true);
            // Server
        } else if (key.equals("pref_server_pwd")) {
            // Every password edit re-checks the server switch, which can turn it off as described
            // in updateServerPrefState.
            updateServerPrefState();
        } else if (key.equals("pref_server")) {
            GameConfig.serverEnabled = sharedPreferences.getBoolean(key, false);
        } else if (key.equals("pref_server_http_url")) {
            GameConfig.serverHttpUrl = sharedPreferences.getString(key, "");
        } else if (key.equals("pref_server_out")) {
            serverOutPref.setTitle(getString(R.string.pref_server_out_titolo) + ": " +
                    serverOutPref.getEntry());
            // Unlike the other list settings, this one is read from sharedPreferences with "1" as
            // the default.
            GameConfig.serverOutput = Integer.parseInt(sharedPreferences.getString(key, "1"));
        }
    }

    @Override
    public void onStop() {
        // Unregistered before the superclass call, so no further changes reach GameConfig once the
        // fragment stops.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

}
