/*
 * A button click does the same as cancelling through TwitterCancelListener: the listener gets
 * onTwFailure(null) first, and then the Twitter session is cleared through SolrimexApplication.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.SolrimexApplication;
import com.solrimex.managers.TwitterManager;

public final class TwitterClearSessionClickListener implements DialogInterface.OnClickListener {

    final TwitterManager twitterManager;

    public TwitterClearSessionClickListener(TwitterManager twitterManager) {
        this.twitterManager = twitterManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.twitterManager.listener.onTwFailure(null);
        SolrimexApplication.clearTwitterSession();
    }
}
