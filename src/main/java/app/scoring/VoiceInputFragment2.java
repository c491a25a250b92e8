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
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.StringTokenizer;

import app.config.GameConfig;
import app.dialog.ToastHelper;
import player.AdsConfig;
import it.mic.freccette.R;

/**
 * Fragment that listens for a spoken score and hands it to the host activity through
 * ScoreListener; the second button opens the mode passed in as modalityId.
 */
public class VoiceInputFragment2 extends Fragment implements RecognitionListener  {

    // the fragment initialization parameters
    private static final String PAR_ID_MODALITA_SUCC = "PAR_ID_MODALITA_SUCC";
    private static final String PAR_ID_IMMAGINE_SUCC = "PAR_ID_IMMAGINE_SUCC";

    private int modalityId = 0;  // parametro successivo
    private int imgId = 0; // id img
    /**
     * Set only at the end of startRecognizer, so ensureMicPermission can skip the system
     * permission check afterwards.
     */
    private boolean recognizerInitialized = false; // True if speech recognizer was successful created
    private long lastClickTime = 0;

    SpeechRecognizer recognizer = null;
    Intent speechRecognizerIntent = null;
    /**
     * Raised once a valid score is delivered; later partial or final results and errors are
     * ignored until a new session resets it on the button.
     */
    boolean resultFound = false;
    boolean isListening = false;

    // Container Activity must implement this interface
    ScoreListener punteggioListener = null;

    private AppCompatImageButton micButton;
    private ImageButton imgButton;


    // elabora i risultati del riconoscimento vocale
    // ritorna true se un risultato valido (numero intero e ammesso) è stato riconosciuto
    private synchronized  boolean process_results( ArrayList<String> strList) {

        if (strList == null ) return false;
        if (strList.size() <= 0 ) return false;

        // Alternatives are scanned in the order given, each token by token; the first integer that
        // GameConfig.isValidScore accepts wins, e.g. "score 60" yields 60 when 60 is valid.
        for (String result : strList)
        {
            if (result.isEmpty()) continue;  // salta le stringhe vuote

            // estrae le parole usando uno stringtokenizer (token=gruppi di lettere, spazio=separatore)
            StringTokenizer st = new StringTokenizer(result);
            while ((st.hasMoreTokens()))
            {
                int val;

                try {
                    // Tokens are split on whitespace only, so "60," or a number spelled in words
                    // fails to parse and is skipped.
                    val = Integer.parseInt(st.nextToken());
                }
                catch(NumberFormatException nfe)
                {
                    continue; // non è un numero: lo scarta
                }

                if (GameConfig.isValidScore(val))
                {
                    // Raised before stopping so that results and errors arriving after the stop
                    // are ignored.
                    resultFound=true;

                    // blocca il riconoscimento e mostra il risultato
                    if (recognizer!= null) recognizer.stopListening();
                    setListening(false);
                    punteggioListener.onScoreRecognized(val);
                    return true;
                } // end if isScoreValid

            } // end while tokens in one string

        } // for each str in strlist

        return false;
    }



    // controlla il permesso dell'uso del microfono e init recognizer
    private void checkMicPermission() {

        // se permesso accordato continua il set up del recognizer

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecognizer();

            // il permesso non è concesso, verifica se perchè lo negato o
            // è la prima volta che accede al mic?
        } else {

            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again; only then is the request made here. When
            // a rationale is due, nothing is requested and the mic button asks later through
            // ensureMicPermission.
            boolean requestPermission = ! shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            if (requestPermission) {

                // richiede permesso per l'uso Mic
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        //richiesta one-shot:  id della richiesta
                        1);
            }

        }  // end if checkPermission

    }

    // inizializza il riconoscitore vocale - occorere impostare prima il permesso per l'uso del mic
    private void startRecognizer()
    {

        // A recognizer from an earlier start is let go before the new one takes its place.
        if (recognizer != null) recognizer.destroy();
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        recognizer.setRecognitionListener(this);
        speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,getActivity().getPackageName());
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Partial results let a score be accepted while the user is still speaking.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS,true);
        // Up to three alternatives come back, and process_results checks every one.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,3);

        // Must follow the intent creation, because setLanguage returns early while the intent is
        // null.
        if (!GameConfig.speechLanguage.isEmpty())  setLanguage(GameConfig.speechLanguage);

        recognizerInitialized = true;
    }

    public static VoiceInputFragment2 newInstance(int modalita_succ, int img_succ) {
        VoiceInputFragment2 fragment = new VoiceInputFragment2();
        Bundle args = new Bundle();
        args.putInt(PAR_ID_MODALITA_SUCC, modalita_succ);
        args.putInt(PAR_ID_IMMAGINE_SUCC, img_succ);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * setup del pulsante di attivazione speech recognizer - solo quando GUI è disponibile (onViewCreated)
     */

    private void setupMicButton(View view) {

        micButton = view.findViewById(R.id.fragVoiceBtnListen);

        View.OnClickListener listener = v -> {
                                                    // Taps closer than 500 ms to the previous one are
                                                    // ignored.
                                                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return;  // prevents double clicks
                                                    lastClickTime = SystemClock.elapsedRealtime();

                                                    // Voice input not enabled ?
                                                    if (!AdsConfig.hidePubb) {
                                                        // Reached when AdsConfig.hidePubb is false: voice
                                                        // input is not offered then.
                                                        ToastHelper.showToast(getActivity(), R.string.msg_missing_voiceinput, Toast.LENGTH_SHORT);
                                                        return;
                                                    }


                                                    // controlla permesso uso Mic
                                                    boolean micAllow = ensureMicPermission();
                                                    // False while a permission request is pending; after
                                                    // it is granted the recognizer is started and the
                                                    // next tap works.
                                                    if (!micAllow)  return;

                                                    // il riconoscimento non è disponibile ancora
                                                    if (recognizer == null || speechRecognizerIntent == null) return;

                                                    // The same button toggles: a tap while listening
                                                    // stops, otherwise a new session starts.
                                                    if (isListening) {   // pulsante - stop input vocale
                                                        isListening = false;
                                                        recognizer.stopListening();
                                                        micButton.setBackgroundResource(R.drawable.mic_background);
                                                    } else {  // pulsante - start input vocale
                                                        try {
                                                            isListening = true;
                                                            // Reset so results from the new session are
                                                            // processed.
                                                            resultFound = false;
                                                            micButton.setBackgroundResource(R.drawable.mic_background_listen);
                                                            recognizer.startListening(speechRecognizerIntent);
                                                        } catch (SecurityException se) {
                                                            // Rolls back the state set above so the button shows
                                                            // idle again.
                                                            isListening = false;
                                                            micButton.setBackgroundResource(R.drawable.mic_background);
                                                            FirebaseCrashlytics.getInstance().recordException(se);
                                                            ToastHelper.showToast(getActivity(), R.string.msg_error_voiceinput, Toast.LENGTH_SHORT);
                                                        }
                                                    }
                                        };

        micButton.setOnClickListener(listener);
    }

    // aggiorna lo stato dell'attivazione speech recognizer (icona mic)
    private void setListening(boolean value ) {

        // micButton must already exist, which setupMicButton ensures in onViewCreated.
        isListening = value;
        if (value)
            micButton.setBackgroundResource(R.drawable.mic_background_listen);
        else
            micButton.setBackgroundResource(R.drawable.mic_background);
    }

    // gestisce l'attivazione uso mic al volo (se non lo è)
    private boolean ensureMicPermission() {

        // An initialized recognizer implies the permission was granted.
        if (recognizerInitialized)  // tutto Ok
            return true;
        else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Granted, but the recognizer may not exist yet; the caller's null check covers that.
            return true;
        }
        else
        {
            // richiede permesso per l'uso Mic
            requestPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    //richiesta one-shot:  id della richiesta
                    1);
            return false;
        }
    }

    private void finishListening () {
        // Tells the host no score was heard and returns the button to idle.
        punteggioListener.onNoScoreRecognized();
        setListening(false);
    }

    // annulla listener di speech recognition se attivo
    public void stopListening() {
        if (recognizer != null) recognizer.stopListening();
    }



    /**
     * imposta la lingua di riconoscimento vocale
     * @param languageTag - Examples: en-US, en-UK, es-US, es-ES, fr-FR, it-IT, ...
     */

    public synchronized void setLanguage(String languageTag) {

        // Before startRecognizer there is no intent and the tag is dropped; startRecognizer
        // applies GameConfig.speechLanguage itself.
        if (speechRecognizerIntent == null) return;

        // keep default language (phone settings)
        if (languageTag.isEmpty())  return;

        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);
    }



    // cast input Activity to a ScoreListener
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // required: implement ScoreListener interface
        if (context instanceof ScoreListener) {
            // The host activity must implement ScoreListener; any other host fails at attach.
            punteggioListener = (ScoreListener) context;
        } else {
            throw new ClassCastException(context + " must implement ScoreListener");
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.d("INPUT VOCE","onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.d("INPUT VOCE","onBufferReceived");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Missing keys read as 0.
            modalityId = getArguments().getInt(PAR_ID_MODALITA_SUCC);
            imgId = getArguments().getInt(PAR_ID_IMMAGINE_SUCC);
        }
    }

    @Override
    public void onDestroy() {

        if (recognizer != null)
        {
            try {
                // Cancel comes before destroy; failures are recorded, not thrown, so
                // super.onDestroy still runs.
                recognizer.cancel();
                recognizer.destroy();
            } catch(Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        punteggioListener = null;
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("INPUT VOCE","onEndOfSpeech");
    }

    @Override
    public void onError(int error) {
        String msg;

        Log.d("INPUT VOCE","onError");
        switch (error)
        {
            case SpeechRecognizer.ERROR_AUDIO: msg = "ERROR_AUDIO"; break;
            case SpeechRecognizer.ERROR_CLIENT: msg = "ERROR_CLIENT"; break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: msg = "ERROR_INSUFFICIENT_PERMISSIONS"; break;
            case SpeechRecognizer.ERROR_NETWORK: msg = "ERROR_NETWORK"; break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: msg = "ERROR_NETWORK_TIMEOUT"; break;
            case SpeechRecognizer.ERROR_NO_MATCH: msg = "ERROR_NO_MATCH"; break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: msg = "ERROR_RECOGNIZER_BUSY"; break;
            case SpeechRecognizer.ERROR_SERVER: msg = "ERROR_SERVER"; break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: msg = "ERROR_SPEECH_TIMEOUT"; break;
            default: msg = "ERROR ND"; break;
        }
        Log.e("INPUT VOCE",msg);

        // nessun risultato valido durante l'ascolto: termina l'ascolto
        if ((!resultFound) && isListening)
        {
            // An error after a delivered score, or after the user stopped listening, reports no
            // missing score.
            finishListening();
        }
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        Log.d("INPUT VOCE","onEvent");
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        Log.d("INPUT VOCE","onPartialResults");

        // il risultato è stato già processato
        if (resultFound)  return;

        // Partial results are scanned as they arrive; the first valid score ends the session.
        ArrayList<String> strList =bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        process_results(strList);
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Log.d("INPUT VOCE","onReadyForSpeech");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 1 is the request code used by both requestPermissions calls; an empty grantResults
        // counts as denied.
        if (requestCode == 1) {
            //processa risultato dalla richiesta
            if ((grantResults.length > 0) && (grantResults[0]==PackageManager.PERMISSION_GRANTED)) {
                // Permesso Ok

                startRecognizer();
            }
            else
            {
                // Permesso negato
                recognizerInitialized = false;
            }
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        Log.d("INPUT VOCE","onResults");

        // il risultato è stato già processato
        if (resultFound)  return;

        ArrayList<String> strList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        // risultato valido trovato
        boolean result_ok = process_results(strList);
        // A final result without a valid score ends the session, unless the user already stopped
        // it.
        if (!result_ok)
        {
            if (isListening) finishListening();
        }
    }

    @Override
    public void onRmsChanged(float v) {
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup del pulsante per l'avvio del riconoscitore vocale (mic)
        setupMicButton(view);

        // controlla permesso uso Mic
        checkMicPermission();

        // pulsante successivo
        imgButton = view.findViewById(R.id.fragVoiceBtnCont);
        // imgId comes from the arguments and is 0 when none were given.
        imgButton.setImageResource(imgId);
        imgButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                punteggioListener.openNext(modalityId); // apri successivo
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_voice_input, container, false);
    }

}
