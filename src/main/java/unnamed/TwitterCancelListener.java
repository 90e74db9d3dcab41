/*
 * When the dialog is cancelled, it reports a Twitter failure with a null argument to the manager's
 * listener, then clears the Twitter session through SolrimexApplication.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.SolrimexApplication;
import com.solrimex.managers.TwitterManager;

public final class TwitterCancelListener implements DialogInterface.OnCancelListener {

    final TwitterManager twitterManager;

    public TwitterCancelListener(TwitterManager twitterManager) {
        this.twitterManager = twitterManager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.twitterManager.listener.onTwFailure(null);
        SolrimexApplication.clearTwitterSession();
    }
}
