/*
 * Opens the profile of the user captured at construction, passing the adapter's activity as the
 * context to DisplayUtils.launchProfile.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;

public final class LaunchProfileListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final User user;
	
	public LaunchProfileListener(StationFeedAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public final void onClick(View v) {
		DisplayUtils.launchProfile(StationFeedAdapter.getActivity(adapter), user);
	}

}
