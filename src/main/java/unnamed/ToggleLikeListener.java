/*
 * Like-button handler for a feed row. It sends a like when the broadcast is not liked and an
 * unlike when it is, and logs an analytics event for each tap. It does not change the model
 * itself: the callback from createLikeCallback applies the new state and restyles the button once
 * the request finishes.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.adapters.StationFeedAdapter.BroadcastViewHolder;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.sessions.InstaradSession;

public final class ToggleLikeListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final Broadcast broadcast;
	final StationFeedAdapter.BroadcastViewHolder holder;
	final int position;
	
	public ToggleLikeListener(StationFeedAdapter adapter, Broadcast broadcast, 
					StationFeedAdapter.BroadcastViewHolder holder, int position) {
		this.adapter = adapter;
		this.broadcast = broadcast;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		Button button = (Button)v;
		// The boolean given to createLikeCallback is the target state: true for a like and false
		// for an unlike. A tap on a liked broadcast therefore asks for false.
		if (!broadcast.isLiked) {
			InstaradAPIController.likeBroadcast(StationFeedAdapter.getFragment(adapter), broadcast.id, 
					InstaradSession.getSessionIdFromPreference(StationFeedAdapter.getActivity(adapter)), StationFeedAdapter.createLikeCallback(adapter, true, button, broadcast, holder, position));
			adapter.mEasyTracker.send(MapBuilder.createEvent("app_action", "liked_broadcast", "" + broadcast.id, null).build());
		} else {
			InstaradAPIController.unlikeBroadcast(StationFeedAdapter.getFragment(adapter), broadcast.id, 
					InstaradSession.getSessionIdFromPreference(StationFeedAdapter.getActivity(adapter)), StationFeedAdapter.createLikeCallback(adapter, false, button, broadcast, holder, position));
			adapter.mEasyTracker.send(MapBuilder.createEvent("app_action", "unliked_broadcast", "" + broadcast.id, null).build());
		}
	}
	
}
