/*
 * Handles the positive button of the broadcast delete dialog by asking the adapter's activity to
 * delete the broadcast, using the id and name held by the click listener that built the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.adapters.LocalBroadcastListAdapter;

final class DeleteDialogConfirmListener implements DialogInterface.OnClickListener
{
    final LocalBroadcastDeleteClickListener parent;

    DeleteDialogConfirmListener(LocalBroadcastDeleteClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        LocalBroadcastListAdapter.getActivity(this.parent.adapter).deleteBroadcast(this.parent.broadcastId, this.parent.broadcastName);
    }
}
