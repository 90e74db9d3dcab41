/*
 * Opens LikeListActivity for the stored broadcast, sending its id under arg_broadcast_id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.LikeListActivity;
import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;

public final class OpenLikeListListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final Broadcast broadcast;
	
	public OpenLikeListListener(StationFeedAdapter adapter, Broadcast broadcast) {
		this.adapter = adapter;
		this.broadcast = broadcast;
	}
	
	@Override
	public final void onClick(View v) {
		// The adapter's activity is both the Intent's context and the caller of startActivity, so
		// the like list opens on top of it.
		Intent likeListIntent = new Intent(StationFeedAdapter.getActivity(adapter), LikeListActivity.class);
		likeListIntent.putExtra("arg_broadcast_id", broadcast.id);
		StationFeedAdapter.getActivity(adapter).startActivity(likeListIntent);
	}

}
