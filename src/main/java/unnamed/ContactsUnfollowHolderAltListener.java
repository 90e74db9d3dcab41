/*
 * Unfollows a user from a contacts row: sends the unfollow request, removes the user name from the
 * adapter's following list, logs an unfavourite analytics event with the user id, resets the
 * holder's followButton to its not-following look and redraws the list. Because the button comes
 * from the holder, any view in the row can carry this listener; its steps match the other
 * holder-based unfollow listener except that the list changes before the event is logged.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.adapters.ContactsAdapter.ViewHolder;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;

public final class ContactsUnfollowHolderAltListener implements View.OnClickListener
{
    final User user;
    final ContactsAdapter adapter;
    final ViewHolder holder;

    public ContactsUnfollowHolderAltListener(ContactsAdapter adapter, User u, ViewHolder h)
    {
        this.adapter = adapter;
        this.user = u;
        this.holder = h;
    }

    @Override
    public final void onClick(View v)
    {
        InstaradAPIController.unfollowUser(ContactsAdapter.getFragment(this.adapter), this.user.id, InstaradSession.getSessionIdFromPreference(ContactsAdapter.getActivity(this.adapter)), ContactsAdapter.getFollowCallback(this.adapter));
        ContactsAdapter.getFollowingIds(this.adapter).remove(this.user.userName);
        ContactsAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "unfavourite_station", "" + this.user.id, null).build());

        DisplayUtils.changeFollowingView(ContactsAdapter.getActivity(this.adapter), this.holder.followButton, false);

        this.adapter.notifyDataSetChanged();
    }
}
