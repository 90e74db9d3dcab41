/*
 * Forwards a dialog button click to the confirm dialog's listener as onCancel, ignoring the dialog
 * and button passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.fragments.ConfirmDialogFragment;

public final class ConfirmDialogNegativeListener implements DialogInterface.OnClickListener {
    final ConfirmDialogFragment fragment;

    public ConfirmDialogNegativeListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConfirmDialogFragment.getListener(fragment).onCancel();
    }
}
