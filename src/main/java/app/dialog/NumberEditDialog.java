/*
 * Lets the user edit the number shown on a button in a dialog, with the button's text as the
 * starting value and its hint as the default. Saving updates the button and stores the value in
 * SharedPreferences under a key built from the default, so each button keeps its own override.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import it.mic.freccette.R;
import app.config.GameConfig;

public class NumberEditDialog {

    private final TextInputEditText input;
    private final Dialog dialog;
    private final Button targetButton;
    private final SharedPreferences preferences;
    private final Activity activity;

    public NumberEditDialog(
            Activity activity,
            Button button,
            SharedPreferences preferences) {

        this.activity = activity;
        this.targetButton = button;
        this.preferences = preferences;

        dialog = new Dialog(activity, R.style.DialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_number_edit);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        input = dialog.findViewById(R.id.et_number_value);
        input.setHint(button.getHint());
        input.setText(button.getText());
        input.setFocusable(true);
        input.requestFocus();
        // Asks for the soft keyboard to be visible when the dialog opens, since the field already
        // has focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        ImageButton closeButton = dialog.findViewById(R.id.ibClose);
        Button saveButton = dialog.findViewById(R.id.btNumberSave);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, so an invalid entry only shows a toast and leaves the
                // button unchanged.
                dialog.dismiss();

                String old = targetButton.getText().toString();
                String now = input.getText().toString();

                // An unchanged value returns early and touches neither the button nor storage; the
                // empty check runs only after that, so an empty field with hint "20" becomes "20"
                // even if the button showed "25".
                if (now.equals(old)) {
                    return;
                } else if (now.isEmpty()) {
                    // an empty field falls back to the default value
                    now = input.getHint().toString();
                }

                if (GameConfig.isValidScoreText(now) == false) {
                    ToastHelper.showToast(
                            NumberEditDialog.this.activity,
                            R.string.numero_non_valido,
                            Toast.LENGTH_SHORT);

                    return;
                }

                targetButton.setText(now);
                String def = targetButton.getHint().toString();

                // only values that differ from the default are stored
                if (now.equals(def)) {
                    preferences.edit()
                            .remove("pref_3freccete_numero_" + def)
                            .apply();
                } else {
                    preferences.edit()
                            .putString("pref_3freccete_numero_" + def, now)
                            .apply();
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
