/*
 * Click handler that signs in with Twitter: it sends the manager's access token to
 * InstaradAPIController with the manager's login callback, whose reply dismisses the progress
 * dialog; unlike the Facebook sign-in listener, it shows no progress dialog here.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.managers.TwitterManager;
import com.solrimex.network.InstaradAPIController;

public final class TwitterSigninClickListener implements DialogInterface.OnClickListener {

    final TwitterManager twitterManager;

    public TwitterSigninClickListener(TwitterManager twitterManager) {
        this.twitterManager = twitterManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InstaradAPIController.signinWithTwitter(TwitterManager.getActivity(this.twitterManager),
                TwitterManager.getAccessToken(this.twitterManager), TwitterManager.getLoginCallback(this.twitterManager));
    }
}
