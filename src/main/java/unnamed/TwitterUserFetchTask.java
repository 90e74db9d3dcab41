/*
 * Looks up a Twitter user by id on a background thread and stores a TwitterUser (display name,
 * screen name, larger HTTPS profile image URL) on the manager. Before the lookup, the client from
 * SolrimexApplication is given the access token saved in preferences. On the UI thread afterwards,
 * it dismisses the progress dialog and reports SIGNUP to the listener. The result is not read
 * there, so the listener hears SIGNUP whether the fetch returned a user or null.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.SolrimexApplication;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.TWOption;
import com.solrimex.network.gsonmodel.social.TwitterUser;
import com.solrimex.sessions.TwitterSession;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;

public final class TwitterUserFetchTask extends AsyncTask<Long, Void, TwitterUser> {
    final TwitterManager twitterManager;

    /**
     * Creates the task.
     * @param twitterManager Twitter Manager that is using this task
     */
    public TwitterUserFetchTask(TwitterManager twitterManager) {
        this.twitterManager = twitterManager;
    }

    @Override
    protected final TwitterUser doInBackground(Long... params) {
        // Callers must pass at least one id. With no arguments, params[0] throws
        // ArrayIndexOutOfBoundsException, which fetchUser does not catch.
        return fetchUser(params);
    }

    @Override
    protected final void onPostExecute(TwitterUser result) {
        // Runs on the UI thread after doInBackground returns, so the dialog can be touched here.
        TwitterManager.dismissProgressFor(twitterManager);
        this.twitterManager.listener.onTwSuccess(TWOption.SIGNUP);
    }

    private TwitterUser fetchUser(Long... params) {
        Twitter twitter4j = SolrimexApplication.getTwitterClient(false);
        twitter4j.setOAuthAccessToken(TwitterSession.getAccessTokenFromPreferences(
                TwitterManager.getActivity(this.twitterManager)));
        try {
            // A blocking network call; a null first argument fails on auto-unboxing with a
            // NullPointerException before any request is made.
            User user = twitter4j.showUser(params[0]);
            String displayName = user.getName();
            // A null name is replaced with "", so the stored TwitterUser always gets a non-null
            // display name.
            if (displayName != null) {
                TwitterManager.setTwitterUser(this.twitterManager,
                        new TwitterUser(displayName, user.getScreenName(),
                                user.getBiggerProfileImageURLHttps()));
            } else {
                displayName = "";
                TwitterManager.setTwitterUser(this.twitterManager,
                        new TwitterUser(displayName, user.getScreenName(),
                                user.getBiggerProfileImageURLHttps()));
            }
            // Returns the user through the manager's peekTwitterUser, which is read after the set
            // above.
            return TwitterManager.peekTwitterUser(this.twitterManager);
        } catch (TwitterException e) {
            Crashlytics.log(Log.ERROR, "TwitterManager fetch Photo", e.toString());
            e.printStackTrace();
        }
        // Reached only when showUser throws a TwitterException, which has already been logged to
        // Crashlytics.
        return null;
    }
}
