/*
 * Handles the negative button of the dialog built by ReRecordDialogClickListener; any click just
 * dismisses that dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final ReRecordDialogClickListener owner;
	
	DismissDialogListener(ReRecordDialogClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
