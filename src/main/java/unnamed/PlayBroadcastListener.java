/*
 * Hands the whole broadcast list, the row position and the adapter's user to the activity's
 * prepareBroadcast. Nothing happens while the adapter has no stream service.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.adapters.StationFeedAdapter.BroadcastViewHolder;
import com.solrimex.network.gsonmodel.Broadcast;

public final class PlayBroadcastListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final Broadcast broadcast;
	final StationFeedAdapter.BroadcastViewHolder holder;
	final int position;
	
	public PlayBroadcastListener(StationFeedAdapter adapter, Broadcast broadcast,
						StationFeedAdapter.BroadcastViewHolder holder, int position) {
		this.adapter = adapter;
		this.broadcast = broadcast;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if (StationFeedAdapter.getStreamService(adapter) != null) {
			// The play count rises only when another broadcast is playing, so tapping the one
			// already playing does not count it twice.
			if(StationFeedAdapter.getStreamService(adapter).getCurrentPlayingId() != broadcast.id) {
				StationFeedAdapter.incrementPlayCount(adapter, holder, 
						broadcast, position);
			}
			StationFeedAdapter.getActivity(adapter).prepareBroadcast(StationFeedAdapter.getBroadcasts(adapter), position, StationFeedAdapter.getUser(adapter));
		}
	}
	
}
