/*
 * When run, closes the TwitterManager's progress dialog, checking isShowing first so that a dialog
 * that is already closed is left alone.
 */
package unnamed;

import com.solrimex.managers.TwitterManager;

public final class TwitterDismissDialogRunnable implements Runnable {
    final TwitterManager twitterManager;

    public TwitterDismissDialogRunnable(TwitterManager twitterManager) {
        this.twitterManager = twitterManager;
    }

    @Override
    public final void run() {
        // Dismiss the progress dialog
        if (TwitterManager.getProgressDialog(this.twitterManager).isShowing()) {
            TwitterManager.getProgressDialog(this.twitterManager).dismiss();
        }
    }
}
