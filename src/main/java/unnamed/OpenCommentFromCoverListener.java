/*
 * Opens the comment screen for this broadcast's id when its cover is tapped. It also passes
 * whether the adapter is showing the user's own profile.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;

public final class OpenCommentFromCoverListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final Broadcast broadcast;
	
	public OpenCommentFromCoverListener(StationFeedAdapter adapter, Broadcast broadcast) {
		this.adapter = adapter;
		this.broadcast = broadcast;
	}
	
	@Override
	public final void onClick(View v) {
		DisplayUtils.openComment(StationFeedAdapter.getActivity(adapter), broadcast.id, StationFeedAdapter.isOwnProfile(adapter));
	}

}
