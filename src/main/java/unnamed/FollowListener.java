/*
 * Follow-button handler for a user row in StationFeedAdapter. It records the follow locally, logs
 * an analytics event, restyles the button and sends the follow request. Local state and the button
 * change before the network call, so the row shows the follow at once, and mSubscriptionCallback
 * receives the server's answer.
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

public final class FollowListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final User user;
	
	public FollowListener(StationFeedAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public final void onClick(View v) {
		Button button = (Button)v;
		// Adding the user name here makes rows bound later show this user as followed.
		adapter.mUserFollowings.add(user.userName);
		adapter.mEasyTracker.send(MapBuilder.createEvent("app_action", "favourite_station", "" + user.id, null).build());
		
		DisplayUtils.changeFollowingView(StationFeedAdapter.getActivity(adapter), button, true);
		InstaradAPIController.followUser(StationFeedAdapter.getFragment(adapter), user.id, 
						InstaradSession.getSessionIdFromPreference(StationFeedAdapter.getActivity(adapter)), 
						adapter.mSubscriptionCallback);
		// Redraws the list so every row reading mUserFollowings reflects the new follow.
		adapter.notifyDataSetChanged();
	}

}
