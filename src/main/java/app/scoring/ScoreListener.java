package app.scoring;

import player.ColorSample;

/**
 * Host of the score-input fragments. The methods VoiceInputFragment2 calls mean the same as those
 * of the other fragments and share their bodies.
 */
public interface ScoreListener {

    // 0 voce, 1 tastierino, 2 bersaglio, 3 voce (seconda versione)
    void onInputModeSelected(int mode);

    void onKeypadClear();

    void onKeypadSubmit(String score);

    void onZoomSample(ColorSample sample);

    void onPresetScore(int score);

    void onVoiceScore(int score);

    void onVoiceFailed();

    default void onScoreRecognized(int score) {
        onVoiceScore(score);
    }

    default void onNoScoreRecognized() {
        onVoiceFailed();
    }

    default void openNext(int mode) {
        onInputModeSelected(mode);
    }
}
