/*
 * Provides a numeric keypad for typing a score: digit buttons add to a text display, backspace and
 * clear-entry edit it, and enter passes the text to the host activity through ScoreListener and
 * then empties the display. The host becomes the listener on attach and is dropped on detach, so
 * every click handler relies on the fragment being attached. A separate button, kept in
 * clearButton, calls onKeypadClear and is enabled or greyed by setConfirmEnabled. That button and
 * enter share one 500 ms debounce timestamp.
 */
package app.scoring;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import app.config.GameConfig;
import it.mic.freccette.R;

public class KeypadFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so the click handlers, which call it directly, work
     * only while the fragment is attached.
     */
    ScoreListener listener = null;

    //elementi
    private TextView scoreDisplay;
    private Button clearButton;
    private ImageButton backButton;

    //anti double click
    private long lastClickTime = 0L;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement ScoreListener; any other host fails here at attach time
        // with ClassCastException rather than later, at the first click.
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
        return inflater.inflate(R.layout.fragment_keypad, container, false);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        //Back
        backButton = view.findViewById(R.id.back_button);
        // Passes 2 to the host's mode switch; TargetZoomFragment's back button passes 1 through
        // the same call.
        backButton.setOnClickListener(v -> listener.onInputModeSelected(2));
    }

    /**
     * Looks up every keypad view in the inflated layout and wires its handler. Only scoreDisplay
     * and clearButton are kept in fields, because other methods use them later.
     */
    private void bindViews(View view) {
        scoreDisplay = view.findViewById(R.id.scoreDisplay);
        Button rosaButton = view.findViewById(R.id.RosaButton);
        Button verdeButton = view.findViewById(R.id.VerdeButton);
        Button azzurroButton = view.findViewById(R.id.AzzurroButton);
        Button bluButton = view.findViewById(R.id.BluButton);
        Button giallo0Button = view.findViewById(R.id.Giallo0Button);
        Button rossoButton = view.findViewById(R.id.RossoButton);
        Button giallo1Button = view.findViewById(R.id.Giallo1Button);
        Button arancioneButton = view.findViewById(R.id.ArancioneButton);
        Button marroneButton = view.findViewById(R.id.MarroneButton);
        Button biancoButton = view.findViewById(R.id.BiancoButton);
        ImageButton clearEntryButton = view.findViewById(R.id.ClearEntryButton);
        ImageButton backspaceButton = view.findViewById(R.id.BackspaceButton);
        clearButton = view.findViewById(R.id.ClearButton);
        Button enterButton = view.findViewById(R.id.EnterButton);

        // All ten colour-named buttons share one listener, which reads the digit to add from the
        // pressed button's own label.
        rosaButton.setOnClickListener(digitClickListener);
        verdeButton.setOnClickListener(digitClickListener);
        azzurroButton.setOnClickListener(digitClickListener);
        bluButton.setOnClickListener(digitClickListener);
        giallo0Button.setOnClickListener(digitClickListener);
        rossoButton.setOnClickListener(digitClickListener);
        giallo1Button.setOnClickListener(digitClickListener);
        arancioneButton.setOnClickListener(digitClickListener);
        marroneButton.setOnClickListener(digitClickListener);
        biancoButton.setOnClickListener(digitClickListener);

        clearEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreDisplay.setText("");
            }
        });

        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentScore = scoreDisplay.getText().toString();
                // Guards against substring(0, -1) on an empty display; for example "60" becomes
                // "6", then "", and then stays "".
                if (!currentScore.isEmpty()) {
                    scoreDisplay.setText(currentScore.substring(0, currentScore.length() - 1));
                }
            }
        });

        // getContext() is available here because this runs from onViewCreated, while the fragment
        // is attached.
        clearButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.backspace_white_24dp), null, null, null);
        //Stato sicuro iniziale: disabilitato
        setConfirmEnabled(false);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //anti double click
                final long now = SystemClock.elapsedRealtime();
                // Shares lastClickTime with the enter button, so a press on either one within 500
                // ms of the last accepted press on the other is also dropped.
                if (now - lastClickTime < 500L) return;
                lastClickTime = now;

                // The host is told first and then the display is emptied, so any typed but
                // unsubmitted digits are discarded.
                listener.onKeypadClear();
                scoreDisplay.setText("");
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //anti double click
                final long now = SystemClock.elapsedRealtime();
                if (now - lastClickTime < 500L) return;
                lastClickTime = now;

                String currentScore = scoreDisplay.getText().toString();
                // An empty display submits "0"; for example, pressing enter with nothing typed
                // sends "0", while "57" is sent unchanged as text, with no range check here.
                String submitted = currentScore.isEmpty() ? "0" : currentScore;

                listener.onKeypadSubmit(submitted);

                scoreDisplay.setText("");
            }
        });
    }

    /**
     * Enables or greys the button held in clearButton. Before bindViews has run, the call returns
     * without effect and the requested state is not stored, so a caller must repeat it once the
     * view exists; bindViews itself starts the button disabled.
     */
    public void setConfirmEnabled(boolean enabled) {
        if (clearButton == null) return; // safety before view is ready

        if (enabled) {
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
            clearButton.setFocusable(true);
            clearButton.setTextColor(Color.WHITE);
        } else {
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
            clearButton.setFocusable(false);
            clearButton.setTextColor(Color.GRAY); // grayed look
        }
    }

    /**
     * The field initialiser runs when the fragment is constructed, before bindViews, so this one
     * instance already exists when the digit buttons are wired.
     */
    View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button clickedButton = (Button) v;
            // With score control on, a pressed label whose number exceeds 180 replaces the whole
            // display with "180"; otherwise the label is appended. The check reads only the
            // pressed label, not the text already shown, and the label must parse as an integer.
            if(GameConfig.scoreControl && Integer.parseInt(clickedButton.getText().toString()) > 180) {
                scoreDisplay.setText("180");
            } else {
                scoreDisplay.append(clickedButton.getText().toString());
            }
        }
    };

    public static KeypadFragment newInstance() {
        return new KeypadFragment();
    }
}
