/*
 * When the alert dialog is shown, sets its positive and negative buttons to the roboto_regular.ttf
 * typeface loaded through DisplayUtils using the fragment's activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrimex.fragments.ConfirmDialogFragment;
import com.solrimex.utils.DisplayUtils;

public final class ConfirmDialogTypefaceListener implements DialogInterface.OnShowListener {
    final ConfirmDialogFragment fragment;

    final AlertDialog dialog;

    public ConfirmDialogTypefaceListener(ConfirmDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // This is done in onShow because an AlertDialog's buttons are not created until the dialog
        // is shown, and getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(DisplayUtils.getTypeface(fragment.getActivity(), "roboto_regular.ttf"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(DisplayUtils.getTypeface(fragment.getActivity(), "roboto_regular.ttf"));
    }
}
