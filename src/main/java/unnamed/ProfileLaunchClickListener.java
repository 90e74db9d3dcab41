/*
 * Opens the broadcast user's profile through DisplayUtils.launchProfile and records a
 * jump_to_station analytics event.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;

public final class ProfileLaunchClickListener implements View.OnClickListener {
    final MainBroadcastFragment fragment;
    final Broadcast broadcast;

    public ProfileLaunchClickListener(MainBroadcastFragment fragment, Broadcast broadcast) {
        this.fragment = fragment;
        this.broadcast = broadcast;
    }

    public void onClick(View view) {
        // The profile opens from the fragment's activity; the event label is the broadcast's
        // userId as a string, not the user object.
        DisplayUtils.launchProfile(this.fragment.getActivity(), this.broadcast.user);
        // Same event as StationProfileClickListener.
        this.fragment.mEasyTracker.send(MapBuilder.createEvent("app_action", "jump_to_station", "" + this.broadcast.userId, null).build());
    }
}
