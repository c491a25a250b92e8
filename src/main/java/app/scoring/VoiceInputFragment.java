/*
 * Collects a score by voice or from two preset buttons and reports it to the host through
 * ScoreListener. The speech recognizer is created only once RECORD_AUDIO is granted, either at
 * view creation or in the permission callback, and the mic button then starts or stops a listening
 * session. Partial and final recognition results both go through submitFirstValidNumber, which
 * sends the first acceptable integer. The flags resultFound and listening let later callbacks in a
 * session skip a second submission and decide whether to report failure. The preset and mic
 * buttons share one 500 ms debounce.
 */
package app.scoring;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.StringTokenizer;
import player.AdsConfig;
import app.dialog.ToastHelper;
import app.config.GameConfig;
import it.mic.freccette.R;

public class VoiceInputFragment extends Fragment implements RecognitionListener {

    /**
     * Set in onAttach and cleared in onDetach; button handlers and recognition callbacks call it
     * directly, so they work only while the fragment is attached.
     */
    ScoreListener listener = null;

    private AppCompatImageButton micButton;

    /**
     * True once startRecognizer has built the recognizer and intent; ensureMicPermission treats it
     * as proof that permission was granted.
     */
    private boolean recognizerReady = false;

    // anti double click
    private long lastClickTime = 0L;

    //Voice Recognition
    SpeechRecognizer speechRecognizer = null;
    /**
     * Built in startRecognizer and reused for every session, so a language set on it applies to
     * each later startListening call.
     */
    Intent recognizerIntent = null;
    /**
     * Set when a number has been submitted in the current session and cleared at each new start;
     * both result callbacks return early while it is true.
     */
    boolean resultFound = false;
    /**
     * Mirrors the mic button's red state. A failure is reported only while this is still true, so
     * a session the user stopped ends silently.
     */
    boolean listening = false;

    /**
     * Scans alternatives in order, splitting on whitespace, and submits the first integer that
     * passes the rules. It returns false for null, empty or no match.
     */
    private synchronized boolean submitFirstValidNumber(@Nullable ArrayList<String> results) {
        if (results == null || results.size() <= 0) return false; // nothing to do

        for (String s : results) {
            if (s.isEmpty()) continue; // ignora stringhe vuote

            // StringTokenizer splits on whitespace only, so a token such as "20," fails to parse
            // and is skipped rather than read as 20.
            StringTokenizer st = new StringTokenizer(s);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                try {
                    int tmp = Integer.parseInt(token);

                    boolean ok = false;

                    // Without score control, any non-negative integer passes. With it, values 0 to
                    // 60 pass if they are at most 20, equal 25 or 50, are even, or are a multiple
                    // of 3. For example, 57 passes as a multiple of 3, 59 fails and the scan moves
                    // on, and 61 or a negative number skips straight to the next token.
                    if(!GameConfig.scoreControl && tmp >= 0) {
                        ok = true;
                    } else if(GameConfig.scoreControl && tmp >= 0 && tmp <= 60) {
                        if(tmp <= 20 || tmp == 25 || tmp == 50 || tmp % 2 == 0 || tmp % 3 == 0) {
                            ok = true;
                        }
                    } else {
                        // valore non valido: continua a cercare altri token
                        continue;
                    }

                    if(ok) {
                        // resultFound is set before stopping, so result callbacks arriving after
                        // stopListening return at once instead of submitting again.
                        resultFound = true;
                        if (speechRecognizer != null) {
                            speechRecognizer.stopListening();
                        }
                        // reset mic button state when we stop
                        setListeningState(false);
                        // The host receives the score after the mic button has already returned to
                        // idle.
                        listener.onVoiceScore(tmp);
                        return true;
                    }
                } catch (NumberFormatException ignored) {
                    // not a number, continue to next token
                }
            }
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host that does not implement ScoreListener fails here at attach time.
        if (context instanceof ScoreListener) {
            listener = (ScoreListener)context;
        } else {
            throw new ClassCastException(context + " must implement ScoreListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Carica il layout per questo fragment
        return inflater.inflate(R.layout.fragment_voice_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // checkMicPermission may start the recognizer straight away, so a permission already
        // granted needs no mic press before listening can begin.
        bindPresetButtons(view);
        bindMicButton(view);
        checkMicPermission();
    }

    private void checkMicPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // When Android asks for a rationale, no request is made here; the request then happens
            // on the first mic press, through ensureMicPermission.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                // Request code 1 is the only code onRequestPermissionsResult accepts.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        } else {
            startRecognizer();
        }
    }

    private void startRecognizer() {
        // A recognizer from an earlier start is let go before the new one takes its place.
        if (speechRecognizer != null) speechRecognizer.destroy();
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(this);
        // Partial results are requested so a number can be submitted before speech ends, and up to
        // three alternatives are scanned in order.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        // setLanguage needs recognizerIntent, so it is called only after the intent exists; an
        // empty configured language leaves the recognizer's default.
        if (!GameConfig.speechLanguage.isEmpty()) {
            setLanguage(GameConfig.speechLanguage);
        }
        // Set last, after the recognizer and intent both exist, so the mic handler's null checks
        // and this flag agree.
        recognizerReady = true;
    }

    private void bindPresetButtons(View view) {
        MaterialButton button0 = view.findViewById(R.id.button_0);
        MaterialButton button25 = view.findViewById(R.id.button_25);

        // Presets skip recognition and the premium check and report 0 or 25 directly; they share
        // lastClickTime with the mic button.
        button0.setOnClickListener(v -> {
            //anti double click
            final long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 500L) return;
            lastClickTime = now;

            listener.onPresetScore(0);
        });

        button25.setOnClickListener(v -> {
            //anti double click
            final long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 500L) return;
            lastClickTime = now;

            listener.onPresetScore(25);
        });
    }

    /**
     * Mic click behavior:
     *  - If not listening: start listening
     *  - If already listening: stop listening immediately
     */
    private void bindMicButton(View view) {
        micButton = view.findViewById(R.id.micButton);
        View.OnClickListener micClick = v -> {
            //anti double click
            final long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 500L) return;
            lastClickTime = now;

            if(!AdsConfig.isPremium) { //Controllo licenza
                ToastHelper.showToast(getActivity(), R.string.no_premium_free, Toast.LENGTH_SHORT);
                return;
            }

            // ensureMicPermission can return true with no recognizer yet, when permission exists
            // but startRecognizer has not run; the null check then turns the press into a no-op.
            if (!ensureMicPermission()) return;
            if (speechRecognizer == null || recognizerIntent == null) return;

            // A second press while listening ends the session. listening is cleared first, so
            // result or error callbacks caused by this stop do not report failure.
            if (listening) {
                // Stop now
                listening = false;
                speechRecognizer.stopListening();
                micButton.setBackgroundResource(R.drawable.button_round_blue);
                return;
            }

            // Start new listening session
            try {
                listening = true;
                // resultFound is cleared so callbacks in the new session can submit again.
                resultFound = false;
                micButton.setBackgroundResource(R.drawable.button_round_red);
                speechRecognizer.startListening(recognizerIntent);
            } catch (SecurityException e) {
                listening = false;
                micButton.setBackgroundResource(R.drawable.button_round_blue);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        };
        micButton.setOnClickListener(micClick);
    }

    /**
     * Keeps the listening flag and the mic button colour in step; micButton must already be bound.
     */
    private void setListeningState(boolean isListening) {
        this.listening = isListening;
        if (isListening) {
            micButton.setBackgroundResource(R.drawable.button_round_red);
        } else {
            micButton.setBackgroundResource(R.drawable.button_round_blue);
        }
    }

    /**
     * Returns true without a check once the recognizer is ready. Otherwise it requests permission
     * if it is missing and returns false for this press, so the user presses again after granting.
     */
    private boolean ensureMicPermission() {
        if (recognizerReady) return true;
        int has = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        if (has != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return false;
        }
        return true;
    }

    /**
     * Tells the host first, then returns the button to idle.
     */
    private void notifyRecognitionFailed() {
        listener.onVoiceFailed();
        setListeningState(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled; an empty grantResults array, as when the dialog is
        // cancelled, counts as denial.
        if (requestCode != 1) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecognizer();
        } else {
            recognizerReady = false;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling and then destroying releases the recognizer. Any exception is recorded to
        // Crashlytics rather than rethrown, so super.onDestroy still runs.
        if(speechRecognizer != null) {
            try {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResults(Bundle bundle) {
        Log.d("INPUT VOCE", "onResults");
        // A partial result may already have been submitted; in that case the final list is
        // ignored.
        if (resultFound) return;
        ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        submitFirstValidNumber(results);
        // Nessun risultato valido trovato
        if (!resultFound && listening) {
            notifyRecognitionFailed();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.d("INPUT VOCE", "onReadyForSpeech");
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.d("INPUT VOCE", "onBeginningOfSpeech");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.d("INPUT VOCE", "onBufferReceived");
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("INPUT VOCE", "onEndOfSpeech");
    }

    @Override
    public void onError(int error) {
        Log.d("INPUT VOCE", "onError");
        String errorMessage = "";

        // Only maps the code to a name for the log; codes not listed fall through to ERROR ND.
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = "ERROR_AUDIO";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = "ERROR_CLIENT";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "ERROR_INSUFFICIENT_PERMISSIONS";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "ERROR_NETWORK";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "ERROR_NETWORK_TIMEOUT";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "ERROR_NO_MATCH";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = "ERROR_RECOGNIZER_BUSY";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "ERROR_SERVER";
                break;
            case SpeechRecognizer.ERROR_SERVER_DISCONNECTED:
                errorMessage = "ERROR_SERVER_DISCONNECTED";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = "ERROR_SPEECH_TIMEOUT";
                break;
            case SpeechRecognizer.ERROR_TOO_MANY_REQUESTS:
                errorMessage = "ERROR_TOO_MANY_REQUESTS";
                break;
            case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED:
                errorMessage = "ERROR_LANGUAGE_NOT_SUPPORTED";
                break;
            case SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE:
                errorMessage = "ERROR_LANGUAGE_UNAVAILABLE";
                break;
            case SpeechRecognizer.ERROR_CANNOT_CHECK_SUPPORT:
                errorMessage = "ERROR_CANNOT_CHECK_SUPPORT";
                break;
            default:
                errorMessage = "ERROR ND";
                break;
        }
        Log.e("INPUT VOCE", errorMessage);

        // Same guard as onResults, so an error after a submission or after a user stop stays
        // silent.
        if(!resultFound && listening) {
            notifyRecognitionFailed();
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.d("INPUT VOCE", "onEvent");
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Log.d("INPUT VOCE", "onPartialResults");
        // Unlike onResults, no failure is reported here when nothing matches; failure can only
        // come from onResults or onError.
        if (resultFound) return;
        ArrayList<String> results = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        submitFirstValidNumber(results);
    }

    /**
     * Ignored before startRecognizer has built the intent, or for an empty string. Otherwise the
     * language applies from the next startListening call on.
     */
    public synchronized void setLanguage(String language) {
        if(recognizerIntent == null) return;
        if(!language.isEmpty()) {
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        }
    }

    /**
     * Stops the current session without clearing listening or resetting the mic button.
     */
    public void stopRecognizer() {
        if(speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    public static VoiceInputFragment newInstance() {
        return new VoiceInputFragment();
    }
}
