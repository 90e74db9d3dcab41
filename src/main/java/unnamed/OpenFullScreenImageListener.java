/*
 * Opens a broadcast cover in FullScreenImageActivity. It passes the image URL, the category and
 * the clicked view's on-screen bounds, so the full-screen view knows where the thumbnail sat.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.FullScreenImageActivity;
import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;

public final class OpenFullScreenImageListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final Broadcast broadcast;
	
	public OpenFullScreenImageListener(StationFeedAdapter adapter, Broadcast broadcast) {
		this.adapter = adapter;
		this.broadcast = broadcast;
	}
	
	@Override
	public final void onClick(View v) {
		// getLocationOnScreen fills x and y of the view's top-left corner. For example, a 200x200
		// thumbnail at (40, 300) sends left 40, top 300, width 200 and height 200.
		int[] screenLocation = new int[2];
		v.getLocationOnScreen(screenLocation);
		Intent fullScreenIntent = new Intent(StationFeedAdapter.getActivity(adapter), FullScreenImageActivity.class);
		fullScreenIntent.putExtra("broadcast_cover", true);
		fullScreenIntent.putExtra("category_id", broadcast.categoryId);
		fullScreenIntent.putExtra("image_url", broadcast.coverUrl)
			.putExtra("image_data.left", screenLocation[0])
			.putExtra("image_data.top", screenLocation[1])
			.putExtra("image_data.width", v.getWidth())
			.putExtra("image_data.height", v.getHeight());
		StationFeedAdapter.getActivity(adapter).startActivity(fullScreenIntent);
		// Passing 0, 0 switches off the default window animation for this transition.
		StationFeedAdapter.getActivity(adapter).overridePendingTransition(0, 0);
	}

}
