/*
 * Switches a view's enabled flag together with its opacity, full when enabled and dimmed when
 * disabled; one enable overload also tints the background from a color resource.
 */
package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Enables or disables a button and shows its state: a disabled button is dimmed.
 */
public abstract class ButtonStateHelper {
    /**
     * Disabled buttons are drawn at 40% opacity.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    public static void enable(Context context, View button) {
        button.setEnabled(true);
        button.setAlpha(1f);
    }

    public static void enable(Context context, View button, int colorRes) {
        enable(context, button);
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    public static void disable(Context context, View button) {
        button.setEnabled(false);
        button.setAlpha(DISABLED_ALPHA);
    }
}
