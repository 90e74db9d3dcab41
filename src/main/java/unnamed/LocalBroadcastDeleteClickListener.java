/*
 * Asks for confirmation before deleting a locally stored broadcast. It builds a titleless,
 * cancelable dialog whose positive button deletes through the adapter's activity and whose
 * negative button dismisses, then restyles both buttons once the dialog is shown. The broadcast id
 * and name are kept here for the confirm listener to read.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.solrimex.R;
import com.solrimex.adapters.LocalBroadcastListAdapter;
import com.solrimex.ui.CustomDialogBuilder;

public final class LocalBroadcastDeleteClickListener implements View.OnClickListener
{
    final String broadcastId;
    final String broadcastName;
    final LocalBroadcastListAdapter adapter;

    public LocalBroadcastDeleteClickListener(LocalBroadcastListAdapter adapter, String id, String name)
    {
        this.adapter = adapter;
        this.broadcastId = id;
        this.broadcastName = name;
    }

    @Override
    public final void onClick(View v)
    {
        AlertDialog confirmDialog = new CustomDialogBuilder(LocalBroadcastListAdapter.getActivity(this.adapter)).setMessage(LocalBroadcastListAdapter.getActivity(this.adapter).getString(R.string.dialog_delete_question))
                .setPositiveButton(LocalBroadcastListAdapter.getActivity(this.adapter).getString(R.string.broadcast_dialog_delete), new DeleteDialogConfirmListener(this))
                .setNegativeButton(LocalBroadcastListAdapter.getActivity(this.adapter).getString(R.string.broadcast_dialog_cancel), new DeleteDialogCancelListener(this)).create();

        // requestWindowFeature must come before the dialog's content is set up, which for an
        // AlertDialog means before show.
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setCancelable(true);
        // The show listener gets the dialog itself because its buttons exist only after show.
        confirmDialog.setOnShowListener(new DeleteDialogShowListener(this, confirmDialog));
        confirmDialog.show();
    }
}
