/*
 * Opens the station screen for the adapter's own user on a tap. The user's id and user name go in
 * as Intent extras, and a "jump_to_station" analytics event is sent through the adapter's tracker
 * just before the activity starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.StationActivity;
import com.solrimex.adapters.ActivityAdapter;

public final class ActivityOwnStationTrackClickListener implements View.OnClickListener {
    final ActivityAdapter adapter;

    public ActivityOwnStationTrackClickListener(ActivityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(ActivityAdapter.getActivity(adapter), StationActivity.class);
        intent.putExtra("user_id", ActivityAdapter.getUser(adapter).id);
        intent.putExtra("user_name", ActivityAdapter.getUser(adapter).userName);
        // The label is the user id turned into text, so id 7 gives "7". No numeric value is
        // attached to the event.
        MapBuilder event = MapBuilder.createEvent("app_action", "jump_to_station", ActivityAdapter.getUser(adapter).id + "", null);
        ActivityAdapter.getTracker(adapter).send(event.build());
        ActivityAdapter.getActivity(adapter).startActivity(intent);
    }
}
