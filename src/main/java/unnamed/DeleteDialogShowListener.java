/*
 * Sets the Roboto regular typeface on both buttons of the broadcast delete dialog once it is on
 * screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrimex.adapters.LocalBroadcastListAdapter;
import com.solrimex.utils.DisplayUtils;

final class DeleteDialogShowListener implements DialogInterface.OnShowListener
{
    final LocalBroadcastDeleteClickListener parent;
    final AlertDialog dialog;

    DeleteDialogShowListener(LocalBroadcastDeleteClickListener parent, AlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface)
    {
        // This has to run in onShow: an AlertDialog creates its buttons only when shown, and
        // getButton returns null before then.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(DisplayUtils.getTypeface(LocalBroadcastListAdapter.getActivity(this.parent.adapter), "roboto_regular.ttf"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(DisplayUtils.getTypeface(LocalBroadcastListAdapter.getActivity(this.parent.adapter), "roboto_regular.ttf"));
    }
}
