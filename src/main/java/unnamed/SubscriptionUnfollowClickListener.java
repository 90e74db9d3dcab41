/*
 * Unfollows a user from a subscription list and updates the screen straight away. The user name is
 * removed from the adapter's following set and the unfollow request goes out with the adapter's
 * subscription callback. An "unfavourite_station" event labelled with the user id is sent, and the
 * tapped button returns to the not-following style before the list redraws.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.BaseSubscriptionAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;

public final class SubscriptionUnfollowClickListener implements View.OnClickListener {
   final BaseSubscriptionAdapter adapter;
   final User user;

   public SubscriptionUnfollowClickListener(BaseSubscriptionAdapter adapter, User user) {
      this.adapter = adapter;
      this.user = user;
   }

   @Override
   public final void onClick(View view) {
      // Like the follow listener, this must be attached to a Button, or the cast throws
      // ClassCastException.
      Button button = (Button)view;
      adapter.mUserFollowings.remove(this.user.userName);
      InstaradAPIController.unfollowUser(adapter.mFragment, this.user.id, InstaradSession.getSessionIdFromPreference(adapter.mActivity), adapter.mSubscriptionCallback);
      MapBuilder event = MapBuilder.createEvent("app_action", "unfavourite_station", this.user.id + "", null);
      adapter.mEasyTracker.send(event.build());
      // false selects the not-following style for the tapped button.
      DisplayUtils.changeFollowingView(adapter.mActivity, button, false);
      adapter.notifyDataSetChanged();
   }
}
