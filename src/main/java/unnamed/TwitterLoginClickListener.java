/*
 * Click handler on the launch screen that starts Twitter sign-in through the activity's static
 * helper, then sends a Google Analytics event for the Twitter login action.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.LaunchActivity;

public final class TwitterLoginClickListener implements View.OnClickListener {
    final LaunchActivity activity;

    public TwitterLoginClickListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public final void onClick(View view) {
        LaunchActivity.signInWithTwitter(this.activity);
        LaunchActivity.getTwitterTracker(this.activity).send(MapBuilder.createEvent("app_action", "logged_in_with_twitter_account", null, null).build());
    }
}
