/*
 * Inflates the custom toast layout, sets its text from a string resource and shows it as a toast
 * with the given duration, centered vertically on the screen.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import it.mic.freccette.R;

public abstract class ToastHelper {
    public static void showToast(Activity activity, int stringResId, int duration) {
        View layout = activity.getLayoutInflater().inflate(R.layout.toast_custom, activity.findViewById(R.id.llToast));
        TextView messageView = layout.findViewById(R.id.text);
        messageView.setText(stringResId);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }
}
