/*
 * Opens the activity's options dialog for the stored broadcast. It passes the adapter's user and
 * the current user's id along with the broadcast.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;

public final class ShowBroadcastOptionsListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final Broadcast broadcast;
	
	public ShowBroadcastOptionsListener(StationFeedAdapter adapter, Broadcast broadcast) {
		this.adapter = adapter;
		this.broadcast = broadcast;
	}
	
	@Override
	public final void onClick(View v) {
		StationFeedAdapter.getActivity(adapter).showBroadcastOptionsDialog(broadcast, StationFeedAdapter.getUser(adapter), adapter.mCurrentUser.id);
	}

}
