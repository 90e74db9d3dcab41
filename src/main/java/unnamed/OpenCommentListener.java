/*
 * Opens comments for the stored broadcast id through DisplayUtils.openComment, with the adapter's
 * own-profile flag. It takes the same steps as OpenCommentFromCoverListener.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;

public final class OpenCommentListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final Broadcast broadcast;
	
	public OpenCommentListener(StationFeedAdapter adapter, Broadcast broadcast) {
		this.adapter = adapter;
		this.broadcast = broadcast;
	}
	
	@Override
	public final void onClick(View v) {
		DisplayUtils.openComment(StationFeedAdapter.getActivity(adapter), broadcast.id, StationFeedAdapter.isOwnProfile(adapter));
	}

}
