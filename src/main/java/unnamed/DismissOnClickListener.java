/*
 * Button listener that dismisses the dialog whatever button was pressed; the activity it holds is
 * not touched.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.activities.MainActivity;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public DismissOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
