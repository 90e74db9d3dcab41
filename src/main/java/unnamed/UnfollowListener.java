/*
 * Mirror of FollowListener. It removes the user name from the adapter's followings, logs an
 * unfavourite_station event, restyles the button and sends the unfollow request, then redraws the
 * list. Local state changes before the server replies; the reply goes to mSubscriptionCallback.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;

public final class UnfollowListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final User user;
	
	public UnfollowListener(StationFeedAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public final void onClick(View v) {
		Button button = (Button)v;
		
		adapter.mUserFollowings.remove(user.userName);
		adapter.mEasyTracker.send(MapBuilder.createEvent("app_action", "unfavourite_station", ""+user.id, null).build());
		
		// false selects the not-following style for the button.
		DisplayUtils.changeFollowingView(StationFeedAdapter.getActivity(adapter), button, false);
		InstaradAPIController.unfollowUser(StationFeedAdapter.getFragment(adapter), user.id, 
				InstaradSession.getSessionIdFromPreference(StationFeedAdapter.getActivity(adapter)), 
				adapter.mSubscriptionCallback);
		adapter.notifyDataSetChanged();
	}

}
