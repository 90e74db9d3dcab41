/*
 * Unfollow handler for a following list. Besides the steps UnfollowListener takes, it removes the
 * user object from the adapter's following list and asks the fragment to refresh.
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

public final class UnfollowWithButtonListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final User user;
	
	public UnfollowWithButtonListener(StationFeedAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public final void onClick(View v) {
		Button button = (Button)v;
		
		// Removing the user from both the following list and the name collection keeps the row
		// gone and the name unmarked when the list redraws.
		StationFeedAdapter.getFollowing(adapter).remove(user);
		adapter.mUserFollowings.remove(user.userName);
		adapter.mEasyTracker.send(MapBuilder.createEvent("app_action", "unfavourite_station", ""+user.id, null).build());
		// Unlike UnfollowListener, this request passes the activity, not the fragment, as its
		// first argument.
		InstaradAPIController.unfollowUser(StationFeedAdapter.getActivity(adapter), user.id, 
			InstaradSession.getSessionIdFromPreference(StationFeedAdapter.getActivity(adapter)), 
				adapter.mSubscriptionCallback);
		adapter.notifyDataSetChanged();
		DisplayUtils.changeFollowingView(StationFeedAdapter.getActivity(adapter), button, false);
		StationFeedAdapter.getFragment(adapter).refresh();
	}

}
