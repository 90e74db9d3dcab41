/*
 * Asks for confirmation before re-recording a local broadcast. The dialog's positive button runs
 * ReRecordConfirmListener with this listener's adapter and path; its negative button only
 * dismisses.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.solrimex.R;
import com.solrimex.adapters.LocalBroadcastListAdapter;
import com.solrimex.ui.CustomDialogBuilder;

public final class ReRecordDialogClickListener implements View.OnClickListener {

	final LocalBroadcastListAdapter adapter;
	final String broadcastPath;
	
	public ReRecordDialogClickListener(LocalBroadcastListAdapter adapter, String path) {
		this.adapter = adapter;
		this.broadcastPath = path;
	}
	
	@Override
	public final void onClick(View v) {
		AlertDialog dialog = new CustomDialogBuilder(LocalBroadcastListAdapter.getActivity(adapter))
			.setMessage(LocalBroadcastListAdapter.getActivity(adapter).getString(R.string.local_broadcast_rerecord_message))
			.setPositiveButton(LocalBroadcastListAdapter.getActivity(adapter).getString(R.string.local_broadcast_rerecord_confirm), new ReRecordConfirmListener(ReRecordDialogClickListener.this))
			.setNegativeButton(LocalBroadcastListAdapter.getActivity(adapter).getString(R.string.general_dismiss), new DismissDialogListener(ReRecordDialogClickListener.this))
			.create();
		
		// requestWindowFeature must run before the dialog's content is installed, which happens
		// when it is first shown, so it comes before show.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// The show listener styles the buttons, since AlertDialog has them only once the dialog is
		// shown.
		dialog.setOnShowListener(new ReRecordDialogShowListener(ReRecordDialogClickListener.this, dialog));
		dialog.show();
	}
}
