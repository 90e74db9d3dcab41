/*
 * Dialog button handler that only dismisses the dialog it was called from.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.activities.settings.SettingsActivity;

public final class SettingsDismissListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	public SettingsDismissListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dismissal happens for any value of which.
		dialog.dismiss();
	}
}
