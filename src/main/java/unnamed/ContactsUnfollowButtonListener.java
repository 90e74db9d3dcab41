/*
 * Unfollows a user from a contacts row: sends the unfollow request with the stored session id and
 * the adapter's follow callback, removes the user name from the adapter's following list, logs an
 * unfavourite analytics event with the user id, returns the tapped button to its not-following
 * look and redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;

public final class ContactsUnfollowButtonListener implements View.OnClickListener
{
    final User user;
    final ContactsAdapter adapter;

    public ContactsUnfollowButtonListener(ContactsAdapter adapter, User u)
    {
        this.adapter = adapter;
        this.user = u;
    }

    @Override
    public final void onClick(View v)
    {
        // The clicked view is cast and restyled, so this listener must be set on a Button.
        Button button = (Button) v;

        InstaradAPIController.unfollowUser(ContactsAdapter.getFragment(this.adapter), this.user.id, InstaradSession.getSessionIdFromPreference(ContactsAdapter.getActivity(this.adapter)), ContactsAdapter.getFollowCallback(this.adapter));
        ContactsAdapter.getFollowingIds(this.adapter).remove(this.user.userName);
        ContactsAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "unfavourite_station", "" + this.user.id, null).build());
        DisplayUtils.changeFollowingView(ContactsAdapter.getActivity(this.adapter), button, false);

        this.adapter.notifyDataSetChanged();
    }
}
