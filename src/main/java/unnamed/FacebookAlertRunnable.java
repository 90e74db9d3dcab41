/*
 * Each run creates a new dialog from the stored AlertDialog.Builder and shows it, so running it
 * twice shows two separate dialogs.
 */
package unnamed;

import android.app.AlertDialog;

import com.solrimex.managers.FbManager;

public final class FacebookAlertRunnable implements Runnable {
    final AlertDialog.Builder builder;
    final FbManager fbManager;

    public FacebookAlertRunnable(FbManager fbManager, AlertDialog.Builder builder) {
        this.fbManager = fbManager;
        this.builder = builder;
    }

    @Override
    public final void run() {
                        /* Show the alert dialog */
        this.builder.create().show();
    }
}
