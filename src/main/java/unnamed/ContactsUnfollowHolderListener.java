/*
 * Unfollows a user from a contacts row using the holder's followButton rather than the clicked
 * view, so any view in the row can carry it. The request goes out with the session id from
 * preferences and the adapter's follow callback; the analytics event, removing the user name from
 * the following list and the button change are all done here rather than in that callback, and the
 * list is redrawn last.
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

public final class ContactsUnfollowHolderListener implements View.OnClickListener
{
    final User user;
    final ContactsAdapter adapter;
    final ViewHolder holder;

    public ContactsUnfollowHolderListener(ContactsAdapter adapter, User u, ViewHolder h)
    {
        this.adapter = adapter;
        this.user = u;
        this.holder = h;
    }

    @Override
    public final void onClick(View v)
    {
        InstaradAPIController.unfollowUser(ContactsAdapter.getFragment(this.adapter), this.user.id, InstaradSession.getSessionIdFromPreference(ContactsAdapter.getActivity(this.adapter)), ContactsAdapter.getFollowCallback(this.adapter));
        ContactsAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "unfavourite_station", "" + this.user.id, null).build());

        ContactsAdapter.getFollowingIds(this.adapter).remove(this.user.userName);

        DisplayUtils.changeFollowingView(ContactsAdapter.getActivity(this.adapter), this.holder.followButton, false);

        this.adapter.notifyDataSetChanged();
    }
}
