/*
 * Link click handler that opens the station screen for the given user, with user_id and user_name
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.StationActivity;
import com.solrimex.adapters.ActivityAdapter;
import com.solrimex.network.gsonmodel.User;

public final class ActivityStationLinkListener implements View.OnClickListener {
	final ActivityAdapter adapter;
	final User user;

	public ActivityStationLinkListener(ActivityAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
    public final void onClick(View view) {
		Intent stationIntent = new Intent(ActivityAdapter.getActivity(adapter),
                StationActivity.class);
		stationIntent.putExtra("user_id", user.id);
		stationIntent.putExtra("user_name", user.userName);
		// Tracking happens first, with category app_action and the id turned to text as label,
		// e.g. 7 gives "7". Only then is the station activity started.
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
