/*
 * Dialog show callback that gives the positive and negative buttons of one AlertDialog the same
 * Roboto typeface, loaded through DisplayUtils with the main activity as context.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrimex.activities.MainActivity;
import com.solrimex.utils.DisplayUtils;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final MainActivity activity;

    public DialogShowListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // AlertDialog creates its buttons only when it is shown, so getButton gives nothing usable
        // earlier. That is why the font is set here, in onShow, rather than when the dialog is
        // built.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(DisplayUtils.getTypeface(activity, "roboto_regular.ttf"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(DisplayUtils.getTypeface(activity, "roboto_regular.ttf"));
    }
}
