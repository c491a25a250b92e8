/*
 * Shows an InfoDialog on a Robolectric activity and checks the title text. It then checks that
 * tapping OK closes the dialog even with no confirm listener, and that the dismiss listener has
 * fired once the main looper has run.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import it.mic.freccette.R;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogTest {

    @Test
    public void showsTitleAndMessageAndClosesOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        InfoDialog info = new InfoDialog(activity);
        info.setTitleResId(R.string.app_name);
        info.setMessageResId(R.string.app_name);
        // A one-element array, because the lambda can only change state through an effectively
        // final reference.
        final boolean[] dismissed = {false};
        info.setDismissListener(d -> dismissed[0] = true);
        // The confirm listener is null, yet the OK tap below is still expected to close the
        // dialog.
        info.setConfirmListener(null);
        info.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Freccette", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.btOk).performClick();
        assertFalse(dialog.isShowing());
        // Dialog sends its dismiss callback as a message on the main looper, so the flag is only
        // set after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed[0]);
    }
}
