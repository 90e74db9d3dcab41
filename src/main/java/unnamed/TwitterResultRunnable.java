/*
 * Runnable that handles the result of a Twitter OAuth attempt on the launch screen. It hides the
 * activity's web view if that view is visible, then shows a toast for a cancellation, an
 * authorization error or a missing result.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.LaunchActivity;
import com.solrimex.ui.TwitterOAuthView;
import com.solrimex.utils.DisplayUtils;

public final class TwitterResultRunnable implements Runnable {
    final LaunchActivity activity;
    final TwitterOAuthView.Result result;

    public TwitterResultRunnable(LaunchActivity launchActivity, TwitterOAuthView.Result oauthResult) {
        this.activity = launchActivity;
        this.result = oauthResult;
    }

    @Override
    public final void run() {
        // The check only skips redundant calls; a web view that is not visible is left as it is.
        if (this.activity.mWebView.getVisibility() == View.VISIBLE) {
            this.activity.mWebView.setVisibility(View.GONE);
        }
        if (this.result != null) {
            // Cancellation and authorization error share one message. Any other non-null result
            // returns without a toast.
            if (this.result.equals(TwitterOAuthView.Result.CANCELLATION) || this.result.equals(TwitterOAuthView.Result.AUTHORIZATION_ERROR)) {
                DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(2131624152));
                return;
            }
            return;
        }
        // Reached only when the result is null, which gets a message of its own.
        DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(2131624154));
    }
}
