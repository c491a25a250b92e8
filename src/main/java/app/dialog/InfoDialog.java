/*
 * Wraps an Android Dialog built from the info layout, with a title, a message, a confirm button
 * and a close icon, all set from resource ids. The dialog closes on back but not on a tap outside
 * it, and the close icon always dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import it.mic.freccette.R;

public class InfoDialog {

    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final Button confirmButton;
    private final ImageButton closeButton;

    public InfoDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        titleView = dialog.findViewById(R.id.tvTitle);
        messageView = dialog.findViewById(R.id.tvMessage);
        confirmButton = dialog.findViewById(R.id.btOk);
        closeButton = dialog.findViewById(R.id.ibClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A null listener makes the confirm button just dismiss the dialog; until this is called the
     * button has no listener of its own.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        } else {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public void setMessageResId(int messageResId) {
        messageView.setText(messageResId);
    }

    /**
     * A null listener is ignored, so any listener set earlier stays in place.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * The label comes from a string resource id and replaces the layout's own text.
     */
    public void setButtonText(int stringResId) {
        confirmButton.setText(stringResId);
    }

    public void setTitleResId(int titleResId) {
        titleView.setText(titleResId);
    }
}
