/*
 * Opens a user's profile from the find-friends list, first logging a jump_to_station analytics
 * event.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.FindFriendsAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;

public final class FindFriendsProfileListener implements View.OnClickListener
{
    final User user;
    final FindFriendsAdapter adapter;

    public FindFriendsProfileListener(FindFriendsAdapter adapter, User u)
    {
        this.adapter = adapter;
        this.user = u;
    }

    @Override
    public final void onClick(View v)
    {
        // The user id becomes the event label by string concatenation, so id 42 gives label "42".
        FindFriendsAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "jump_to_station", "" + this.user.id, null).build());
        DisplayUtils.launchProfile(FindFriendsAdapter.getActivity(this.adapter), this.user);
    }
}
