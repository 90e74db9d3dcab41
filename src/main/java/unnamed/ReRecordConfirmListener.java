/*
 * Handles the positive button of the re-record dialog: it asks the list activity to re-record the
 * broadcast at the owning listener's path.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.adapters.LocalBroadcastListAdapter;

final class ReRecordConfirmListener implements DialogInterface.OnClickListener {

	final ReRecordDialogClickListener owner;
	
	ReRecordConfirmListener(ReRecordDialogClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LocalBroadcastListAdapter.getActivity(owner.adapter).reRecordBroadcast(owner.broadcastPath);
	}
	
}
