/*
 * When run, closes the manager's progress dialog, checking isShowing first so that a dialog
 * already closed is not dismissed again.
 */
package unnamed;

import com.solrimex.managers.FbManager;

public final class FacebookDismissDialogRunnable implements Runnable {
    final FbManager fbManager;

    public FacebookDismissDialogRunnable(FbManager fbManager) {
        this.fbManager = fbManager;
    }

    @Override
    public final void run() {
                        /* Dismiss the progress dialog */
        if (FbManager.getProgressDialog(this.fbManager).isShowing()) {
            FbManager.getProgressDialog(this.fbManager).dismiss();
        }
    }
}
