/*
 * Gives the logout dialog's positive and negative buttons the same regular font file once the
 * dialog appears.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.utils.DisplayUtils;

public final class SettingsDialogShowListener implements DialogInterface.OnShowListener {
	final SettingsActivity activity;

	public SettingsDialogShowListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onShow(DialogInterface dialog) {
        // The dialog's buttons are only available after it is shown, so styling happens here
        // rather than when the dialog is built.
        SettingsActivity.getLogoutDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(DisplayUtils.getTypeface(activity,
                        "roboto_regular.ttf"));
        SettingsActivity.getLogoutDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTypeface(DisplayUtils.getTypeface(activity,
                        "roboto_regular.ttf"));
    }
}
