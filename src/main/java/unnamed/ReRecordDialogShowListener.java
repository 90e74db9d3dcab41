/*
 * Sets the typeface of the re-record dialog's positive and negative buttons to roboto_regular.ttf
 * through DisplayUtils. It runs on show because getButton returns the buttons only after the
 * dialog has been created.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrimex.adapters.LocalBroadcastListAdapter;
import com.solrimex.utils.DisplayUtils;

final class ReRecordDialogShowListener implements DialogInterface.OnShowListener {

	final ReRecordDialogClickListener owner;
	final AlertDialog dialog;
	
	ReRecordDialogShowListener(ReRecordDialogClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onShow(DialogInterface dialogInterface) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(DisplayUtils.getTypeface(LocalBroadcastListAdapter.getActivity(owner.adapter), "roboto_regular.ttf"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(DisplayUtils.getTypeface(LocalBroadcastListAdapter.getActivity(owner.adapter), "roboto_regular.ttf"));
	}
}
