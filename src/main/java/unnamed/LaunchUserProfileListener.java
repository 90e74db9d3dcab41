/*
 * Like LaunchProfileListener, passes the adapter's activity and the stored user to
 * DisplayUtils.launchProfile; the clicked view plays no part.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;

public final class LaunchUserProfileListener implements View.OnClickListener {

	final StationFeedAdapter adapter;
	final User user;
	
	public LaunchUserProfileListener(StationFeedAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public final void onClick(View v) {
		DisplayUtils.launchProfile(StationFeedAdapter.getActivity(adapter), user);
	}

}
