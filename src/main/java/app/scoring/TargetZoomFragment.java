/*
 * Lets the player pick a score by touching a target image whose pixel colours encode each
 * segment's number and multiplier. A tap on the small preview either samples the image directly
 * or, when zoom is on, scrolls a larger zoomed copy so the tapped point sits at its centre. A tap
 * on the zoomed copy is then mapped back through its image matrix and scroll offset to a bitmap
 * pixel. Each sample is decoded by sampleColorAt and sent to the host through ScoreListener. Both
 * touch handlers share one 500 ms debounce, and the zoom on/off choice is kept in GameConfig and
 * in shared preferences.
 */
package app.scoring;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import player.AdsConfig;
import player.ColorSample;
import app.dialog.ToastHelper;
import app.config.GameConfig;
import it.mic.freccette.R;

public class TargetZoomFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; the touch and back handlers call it directly, so
     * they work only while the fragment is attached.
     */
    ScoreListener listener = null;

    //shared preferences
    private SharedPreferences preferences = null;

    //elementi interfaccia
    private ImageView previewImage;
    private ImageView zoomImage;
    private SwitchCompat zoomSwitch;
    private ImageButton backButton;

    //zoom handler
    private Bitmap bitmap;
    /**
     * Bitmap pixels per drawable unit of zoomImage, fixed in bindViews; for example, a
     * 1000-pixel-wide bitmap with an intrinsic width of 500 gives scaleX 2.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Bitmap pixels per pixel of the preview view; 0 means not yet computed, as used by
     * getWidthRatio and getHeightRatio.
     */
    private float widthRatio = 0f;
    private float heightRatio = 0f;
    /**
     * The last offset passed to zoomImage.scrollTo; taps on the zoomed image add it back to find
     * where on the drawable the finger landed.
     */
    int scrollX = 0;
    int scrollY = 0;
    /**
     * Shared by both touch handlers, so a tap on the zoomed image within 500 ms of the preview tap
     * that opened it is ignored.
     */
    private long lastTouchTime = 0L;

    /**
     * Reads one bitmap pixel and decodes its red, green and blue channels into a number and a
     * multiplier. Coordinates are clamped into the bitmap first, so x = -5 becomes 0 and x = width
     * + 10 becomes width - 1, and edge taps never read outside it. Worked example: red 0, green 3,
     * blue 243 gives number 12 and multiplier 3. Blue values from 21 to 235, other than 25 and 50,
     * leave number 0, and the multiplier defaults to 1.
     */
    private ColorSample sampleColorAt(int x, int y) {
        ColorSample sample = new ColorSample();
        int safeX = Math.max(0, x);
        int safeY = Math.max(0, y);
        if (safeX > bitmap.getWidth() - 1) safeX = bitmap.getWidth() - 1;
        if (safeY > bitmap.getHeight() - 1) safeY = bitmap.getHeight() - 1;
        int pixel = bitmap.getPixel(safeX, safeY);
        int red = Color.red(pixel);
        int green = Color.green(pixel);
        int blue = Color.blue(pixel);
        sample.number = 0;
        sample.multiplier = 1;
        if (blue <= 20) { //blue channel up to 20 is the score itself
            sample.number = blue;
        } else if (blue >= 236) { //blue channel from 236 encodes the score as 255 - blue
            sample.number = 255 - blue;
        }
        if (green >= 2 && green <= 3) { //green channel 2..3 is the multiplier
            sample.multiplier = green;
        } else if (red >= 2 && red <= 3) { //otherwise red channel 2..3 is the multiplier
            sample.multiplier = red;
        }
        // Blue 25 and 50 fall between the two ranges above, so these checks run last and override
        // them. Blue 25 with red 0 keeps any multiplier taken from green, while blue 50 with red
        // 255 forces multiplier 2.
        if (blue == 25 && red == 0) { //blue 25 with no red: 25
            sample.number = 25;
        } else if (blue == 50 && red == 255) { //blue 50 with full red: 25 doubled
            sample.number = 25;
            sample.multiplier = 2;
        }
        return sample;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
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

        //ottenimento shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_target_zoom, container, false);
    }

    /**
     * Each resume restores the switch from GameConfig and closes any open zoom. If setChecked
     * changes the state, the change listener also runs and writes the same value back to
     * preferences.
     */
    @Override public void onResume() {
        super.onResume();
        zoomSwitch.setChecked(GameConfig.zoomTarget);
        resetZoomIfShown();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // Back
        backButton = view.findViewById(R.id.back_button);
        // Passes 1 to the host's mode switch; KeypadFragment's back button passes 2 through the
        // same call.
        backButton.setOnClickListener(v -> listener.onInputModeSelected(1));
    }

    private void bindViews(View view) {
        zoomSwitch = view.findViewById(R.id.zoomSwitch);
        zoomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Saves the choice under pref_zoom_bersaglio and mirrors it in GameConfig, which
                // the preview handler reads on every tap.
                preferences.edit().putBoolean("pref_zoom_bersaglio", isChecked).apply();
                GameConfig.zoomTarget = isChecked;

                // Turning zoom off while the zoomed image is showing restores the same four view
                // states that resetZoom sets.
                if(!isChecked) {
                    if(zoomImage.getVisibility()==View.VISIBLE) {
                        previewImage.setAlpha(1);
                        zoomSwitch.setVisibility(View.VISIBLE);
                        zoomImage.setVisibility(View.INVISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        previewImage = view.findViewById(R.id.previewImage);

        //zoom handler
        zoomImage = view.findViewById(R.id.zoomImage);
        // The zoom drawable must be a BitmapDrawable; its bitmap is the one sampled by taps on
        // either image.
        bitmap = ((BitmapDrawable) zoomImage.getDrawable()).getBitmap();
        scaleX = (float) bitmap.getWidth() / (float) zoomImage.getDrawable().getIntrinsicWidth();
        scaleY = (float) bitmap.getHeight() / (float) zoomImage.getDrawable().getIntrinsicHeight();

        zoomImage.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press counts; the rest of the gesture is consumed by returning
                // true.
                if(event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                }

                //anti double click
                final long now = SystemClock.elapsedRealtime();
                if (now - lastTouchTime < 500L) return true;
                lastTouchTime = now;

                // Inverting the image matrix maps the touch from view pixels into drawable
                // coordinates, undoing whatever scaling the ImageView applies.
                Matrix inverse = new Matrix();
                ((ImageView) v).getImageMatrix().invert(inverse);

                float[] eventXY = new float[] {event.getX(), event.getY()};

                inverse.mapPoints(eventXY);

                int pressedX = (int)eventXY[0];
                int pressedY = (int)eventXY[1];

                // The view is scrolled by scrollToPoint, so the scroll offset is added back before
                // drawable units are converted to bitmap pixels. For example, a touch mapped to
                // (300, 200) with scroll (600, 400) and scale 2 samples bitmap pixel (1800, 1200).
                int drawableX = pressedX + scrollX;
                int drawableY = pressedY + scrollY;

                int scaledX = (int)(drawableX * scaleX);
                int scaledY = (int)(drawableY * scaleY);

                ColorSample sample = sampleColorAt(scaledX, scaledY);
                listener.onZoomSample(sample);

                return true;
            }
        });

        previewImage.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                }

                //anti double click
                final long now = SystemClock.elapsedRealtime();
                if (now - lastTouchTime < 500L) return true;
                lastTouchTime = now;

                // Non-premium users get a toast and no sample. This check comes after the
                // debounce, so the toast itself appears at most once per 500 ms.
                if(!AdsConfig.isPremium) { //Controllo licenza
                    ToastHelper.showToast(getActivity(), R.string.no_premium_free, Toast.LENGTH_SHORT);
                    return true;
                }

                final float[] cleanCenter = {event.getX(), event.getY()};

                // With zoom on, the tap is converted to drawable coordinates and used as the
                // centre of the zoomed image. The zoomed image then covers the faded-out preview
                // until it is hidden again.
                if(GameConfig.zoomTarget) {
                    Matrix inverse = new Matrix();
                    ((ImageView) v).getImageMatrix().invert(inverse);
                    inverse.mapPoints(cleanCenter);

                    previewImage.setAlpha(0);
                    scrollToPoint((int)cleanCenter[0], (int)cleanCenter[1]);
                } else {
                    //scaling tap coordinates from ImageView to Bitmap
                    int x = (int)(cleanCenter[0] * getWidthRatio());
                    int y = (int)(cleanCenter[1] * getHeightRatio());
                    // Without zoom, the raw view coordinates are scaled by the view-to-bitmap
                    // ratios. For example, a 400-pixel-wide preview over an 800-pixel bitmap gives
                    // ratio 2, so a tap at x = 100 samples x = 200.
                    ColorSample sample = sampleColorAt(x, y);
                    listener.onZoomSample(sample);
                }

                return true;
            }
        });
    }

    /**
     * Computed on first use, once the preview has been laid out and has a size. The cached value
     * is kept afterwards and is not recomputed if the view changes size.
     */
    private float getWidthRatio() {
        if(widthRatio == 0) {
            widthRatio = (float) bitmap.getWidth() / (float) previewImage.getWidth();
        }
        return widthRatio;
    }
    private float getHeightRatio() {
        if(heightRatio == 0) {
            heightRatio = (float) bitmap.getHeight() / (float) previewImage.getHeight();
        }
        return heightRatio;
    }

    /**
     * Shifts the scroll by half the zoom view so the point lands at its centre; for example, x =
     * 900 in a 600-wide view gives scrollX 600, placing x 900 at view position 300. The switch and
     * back button are hidden while zoomed.
     */
    private void scrollToPoint(int x, int y) {
        scrollX = x - zoomImage.getWidth() / 2;
        scrollY = y - zoomImage.getHeight() / 2;
        zoomImage.scrollTo(scrollX, scrollY);
        zoomImage.setVisibility(View.VISIBLE);
        zoomSwitch.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    /**
     * Returns true only when it actually closed the zoomed image, so a caller can tell whether the
     * call had any effect. The null check covers calls made before onViewCreated.
     */
    public boolean hideZoomIfVisible() {
        // the zoom UI may not be created yet
        if (zoomImage == null) return false;
        if (zoomImage.getVisibility() == View.VISIBLE) {
            previewImage.setAlpha(1);
            zoomSwitch.setVisibility(View.VISIBLE);
            zoomImage.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Requires all four view fields to be bound; resetZoomIfShown adds that check and acts only
     * when the zoom is visible.
     */
    public void resetZoom() {
        previewImage.setAlpha(1);
        zoomSwitch.setVisibility(View.VISIBLE);
        zoomImage.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    public void resetZoomIfShown() {
        // fields may not be initialized yet if this gets called early
        if (zoomImage == null || previewImage == null || zoomSwitch == null || backButton == null) return;
        if (zoomImage.getVisibility() == View.VISIBLE) resetZoom();
    }

    public static TargetZoomFragment newInstance() {
        return new TargetZoomFragment();
    }
}
