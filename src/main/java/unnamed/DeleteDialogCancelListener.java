/*
 * Handles the negative button of the broadcast delete dialog by dismissing it, leaving the
 * broadcast untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteDialogCancelListener implements DialogInterface.OnClickListener
{
    final LocalBroadcastDeleteClickListener parent;

    DeleteDialogCancelListener(LocalBroadcastDeleteClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
