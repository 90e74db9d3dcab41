/*
 * Follows the user behind a like entry: sends the follow request with the like's user id, the
 * stored session id and the adapter's subscription callback, adds the like's user name to the
 * following names, logs a favourite analytics event, switches the tapped button to its following
 * look and redraws the list.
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

public final class LikeFollowListener implements View.OnClickListener
{
    final Like like;
    final LikeListAdapter adapter;

    public LikeFollowListener(LikeListAdapter adapter, Like l)
    {
        this.adapter = adapter;
        this.like = l;
    }

    @Override
    public final void onClick(View view)
    {
        // The cast requires this listener to sit on a Button.
        Button button = (Button) view;
        InstaradAPIController.followUser(LikeListAdapter.getFragment(this.adapter), this.like.userId, InstaradSession.getSessionIdFromPreference(LikeListAdapter.getActivity(this.adapter)), LikeListAdapter.getSubscriptionCallback(this.adapter));
        LikeListAdapter.getFollowingNames(this.adapter).add(this.like.userName);

        LikeListAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "favourite_station", "" + this.like.userId, null).build());
        DisplayUtils.changeFollowingView(LikeListAdapter.getActivity(this.adapter), button, true);
        this.adapter.notifyDataSetChanged();
    }
}
