package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.TWOption;

import twitter4j.Status;
import twitter4j.TwitterAdapter;
import twitter4j.TwitterException;
import twitter4j.TwitterMethod;

/**
 * Receives twitter4j async results and reports them to the manager's listener as SHARE success or
 * as failure.
 */
public final class TwitterStatusListener extends TwitterAdapter {

    final TwitterManager twitterManager;

    public TwitterStatusListener(TwitterManager twitterManager) {
        this.twitterManager = twitterManager;
    }

    @Override
    public final void updatedStatus(Status status) {
        // Success is reported before the progress dialog is dismissed.
        this.twitterManager.listener.onTwSuccess(TWOption.SHARE);
        TwitterManager.dismissProgressFor(this.twitterManager);
    }

    /**
     * Method overridden to log a failed status update to Crashlytics and report the failure
     *
     * @param te Exception thrown
     * @param tm Method in which the exception occurred
     */
    @Override
    public final void onException(TwitterException te, TwitterMethod tm) {
        // Only UPDATE_STATUS failures are logged. Every exception still dismisses progress and
        // reports failure.
        if (tm == TwitterMethod.UPDATE_STATUS) {
            Crashlytics.log(Log.ERROR, "TwitterManager update status", te.toString());
            Crashlytics.logException(te);
        }

        TwitterManager.dismissProgressFor(this.twitterManager);
        this.twitterManager.listener.onTwFailure(null);
    }
}
