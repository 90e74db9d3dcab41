/*
 * Scrolls the adapter's fragment back to the top, then logs a scroll_to_top analytics event with
 * no label or value.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.StationFeedAdapter;

public final class ScrollToTopListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	
	public ScrollToTopListener(StationFeedAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		StationFeedAdapter.getFragment(adapter).scrollToTop();
		adapter.mEasyTracker.send(MapBuilder.createEvent("app_action", "scroll_to_top", null, null).build());
	}
	
}
