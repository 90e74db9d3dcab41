/*
 * Click handler that opens the station screen for one user. It passes the user's id and user name
 * as extras, then logs a jump_to_station analytics event before launching.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.StationActivity;
import com.solrimex.adapters.ActivityAdapter;
import com.solrimex.network.gsonmodel.User;

public final class ActivityStationClickListener implements View.OnClickListener {
	final ActivityAdapter adapter;
	final User user;

	public ActivityStationClickListener(ActivityAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
    public final void onClick(View v) {
		Intent stationIntent = new Intent(ActivityAdapter.getActivity(adapter),
                StationActivity.class);
		stationIntent.putExtra("user_id", user.id);
		stationIntent.putExtra("user_name", user.userName);
		// The label is the user id as text, so id 42 gives "42". The event goes out before
		// startActivity, so it is recorded even if the launch throws.
		ActivityAdapter.getTracker(adapter).send(
				MapBuilder.createEvent(
						"app_action", // Event
						// category
						"jump_to_station", // Event
						// name
						"" + user.id, // Event label (optional)
						null).build());
		ActivityAdapter.getActivity(adapter).startActivity(stationIntent);
	}
}
