/*
 * Opens the station screen for the User given at construction, not the adapter's own user. It
 * passes that user's id and user name as extras and logs a "jump_to_station" event labelled with
 * that id before the activity starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.StationActivity;
import com.solrimex.adapters.ActivityAdapter;
import com.solrimex.network.gsonmodel.User;

public final class ActivityUserStationClickListener implements View.OnClickListener {
    final ActivityAdapter adapter;
    /**
     * Captured for each row, so every listener opens the station of the user it was built for.
     */
    final User user;

    public ActivityUserStationClickListener(ActivityAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(ActivityAdapter.getActivity(adapter), StationActivity.class);
        intent.putExtra("user_id", this.user.id);
        intent.putExtra("user_name", this.user.userName);
        MapBuilder event = MapBuilder.createEvent("app_action", "jump_to_station", this.user.id + "", null);
        ActivityAdapter.getTracker(adapter).send(event.build());
        ActivityAdapter.getActivity(adapter).startActivity(intent);
    }
}
