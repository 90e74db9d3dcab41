/*
 * Cancel listener that dismisses the dialog it is handed when that dialog is cancelled, with no
 * other effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.activities.MainActivity;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    public DismissOnCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
