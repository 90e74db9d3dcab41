/*
 * Opens the station of the user behind a like entry, after logging a jump_to_station analytics
 * event whose label is the user id as text. The adapter's openStation receives both the id and the
 * user name.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.LikeListAdapter;
import com.solrimex.network.gsonmodel.Like;

public final class LikeJumpClickListener implements View.OnClickListener
{
    final Like like;
    final LikeListAdapter adapter;

    public LikeJumpClickListener(LikeListAdapter adapter, Like l)
    {
        this.adapter = adapter;
        this.like = l;
    }

    @Override
    public final void onClick(View v)
    {
        LikeListAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "jump_to_station", "" + this.like.userId, null).build());
        LikeListAdapter.openStation(this.adapter, this.like.userId, this.like.userName);
    }
}
