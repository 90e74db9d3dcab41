/*
 * Unfollows the user behind a like entry: sends the unfollow request with the like's user id, the
 * stored session id and the adapter's subscription callback, removes the like's user name from the
 * following names, logs an unfavourite analytics event, returns the tapped button to its
 * not-following look and redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.LikeListAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Like;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;

public final class LikeUnfollowListener implements View.OnClickListener
{
    final Like like;
    final LikeListAdapter adapter;

    public LikeUnfollowListener(LikeListAdapter adapter, Like l)
    {
        this.adapter = adapter;
        this.like = l;
    }

    @Override
    public final void onClick(View v)
    {
        // The cast requires this listener to sit on a Button.
        Button button = (Button) v;
        InstaradAPIController.unfollowUser(LikeListAdapter.getFragment(this.adapter), this.like.userId, InstaradSession.getSessionIdFromPreference(LikeListAdapter.getActivity(this.adapter)), LikeListAdapter.getSubscriptionCallback(this.adapter));
        LikeListAdapter.getFollowingNames(this.adapter).remove(this.like.userName);

        LikeListAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "unfavourite_station", "" + this.like.userId, null).build());
        DisplayUtils.changeFollowingView(LikeListAdapter.getActivity(this.adapter), button, false);
        this.adapter.notifyDataSetChanged();
    }
}
