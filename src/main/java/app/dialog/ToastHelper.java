package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.R;

public abstract class ToastHelper {
    /**
     * The duration goes straight to Toast.setDuration; callers pass Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(Activity activity, int stringResId, int durationSeconds) {
        View layout = activity.getLayoutInflater().inflate(2131558586, (ViewGroup) activity.findViewById(it.mic.freccette.R.id.llToast));
        TextView messageView = layout.findViewById(R.id.text);
        messageView.setText(stringResId);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(durationSeconds);
        toast.setView(layout);
        toast.show();
    }
}
