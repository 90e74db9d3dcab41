/*
 * Each run creates a new dialog from the stored AlertDialog.Builder and shows it, so every run
 * produces a separate dialog instance.
 */
package unnamed;

import android.app.AlertDialog;

import com.solrimex.managers.TwitterManager;

public final class TwitterAlertRunnable implements Runnable {

    final TwitterManager twitterManager;
    final AlertDialog.Builder builder;

    public TwitterAlertRunnable(TwitterManager twitterManager, AlertDialog.Builder builder) {
        this.twitterManager = twitterManager;
        this.builder = builder;
    }

    @Override
    public final void run() {
        // Show the alert dialog
        this.builder.create().show();
    }
}
