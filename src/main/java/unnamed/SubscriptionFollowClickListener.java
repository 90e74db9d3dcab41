/*
 * Follows a user from a subscription list and updates the screen straight away. The user name is
 * added to the adapter's following set and the follow request goes out with the adapter's
 * subscription callback. An analytics event labelled with the user id is sent, and the tapped
 * button is restyled as following before the list redraws.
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

public final class SubscriptionFollowClickListener implements View.OnClickListener {
   final BaseSubscriptionAdapter adapter;
   final User user;

   public SubscriptionFollowClickListener(BaseSubscriptionAdapter adapter, User user) {
      this.adapter = adapter;
      this.user = user;
   }

   @Override
   public final void onClick(View view) {
      // The cast requires this listener to be attached to a Button; any other view type throws
      // ClassCastException.
      Button button = (Button)view;
      adapter.mUserFollowings.add(this.user.userName);
      InstaradAPIController.followUser(adapter.mFragment, this.user.id, InstaradSession.getSessionIdFromPreference(adapter.mActivity), adapter.mSubscriptionCallback);
      MapBuilder event = MapBuilder.createEvent("app_action", "favourite_station", this.user.id + "", null);
      adapter.mEasyTracker.send(event.build());
      DisplayUtils.changeFollowingView(adapter.mActivity, button, true);
      adapter.notifyDataSetChanged();
   }
}
