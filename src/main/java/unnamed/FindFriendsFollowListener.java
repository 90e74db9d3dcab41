/*
 * Follows a user from the find-friends list: sends the follow request with the stored session id
 * and the adapter's follow callback, adds the user name to the adapter's following names, logs a
 * favourite analytics event with the user id and switches the tapped button to its following look.
 * The list is not redrawn here, only the clicked view changes, and that view must be a Button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.FindFriendsAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;

public final class FindFriendsFollowListener implements View.OnClickListener
{
    final User user;
    final FindFriendsAdapter adapter;

    public FindFriendsFollowListener(FindFriendsAdapter adapter, User u)
    {
        this.adapter = adapter;
        this.user = u;
    }

    @Override
    public final void onClick(View v)
    {
        Button button = (Button) v;

        InstaradAPIController.followUser(FindFriendsAdapter.getFragment(this.adapter), this.user.id, InstaradSession.getSessionIdFromPreference(FindFriendsAdapter.getActivity(this.adapter)), FindFriendsAdapter.getFollowCallback(this.adapter));

        FindFriendsAdapter.getFollowingNames(this.adapter).add(this.user.userName);
        FindFriendsAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "favourite_station", "" + this.user.id, null).build());

        DisplayUtils.changeFollowingView(FindFriendsAdapter.getActivity(this.adapter), button, true);
    }
}
