/*
 * Opens the station screen for the adapter's own user when the view is tapped. It passes that
 * user's id and user name as Intent extras and reports a "jump_to_station" analytics event through
 * the adapter's tracker before starting the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.StationActivity;
import com.solrimex.adapters.ActivityAdapter;

public final class ActivityOwnStationClickListener implements View.OnClickListener {
    final ActivityAdapter adapter;

    public ActivityOwnStationClickListener(ActivityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(ActivityAdapter.getActivity(adapter), StationActivity.class);
        intent.putExtra("user_id", ActivityAdapter.getUser(adapter).id);
        intent.putExtra("user_name", ActivityAdapter.getUser(adapter).userName);
        // The user id becomes the event label by string concatenation, so id 42 gives the label
        // "42". The event value is left null.
        MapBuilder event = MapBuilder.createEvent("app_action", "jump_to_station", ActivityAdapter.getUser(adapter).id + "", null);
        ActivityAdapter.getTracker(adapter).send(event.build());
        ActivityAdapter.getActivity(adapter).startActivity(intent);
    }
}
