/*
 * Opens the profile of the broadcast's author, then logs a "jump_to_station" analytics event
 * labelled with the author's user id.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;

public final class BroadcastProfileClickListener implements View.OnClickListener {
   final BroadcastFeedAdapter adapter;
   final Broadcast broadcast;

   public BroadcastProfileClickListener(BroadcastFeedAdapter adapter, Broadcast broadcast) {
      this.adapter = adapter;
      this.broadcast = broadcast;
   }

   @Override
   public final void onClick(View view) {
      DisplayUtils.launchProfile(BroadcastFeedAdapter.getActivity(adapter), this.broadcast.user);
      // The label comes from broadcast.userId, while the profile opened above comes from
      // broadcast.user.
      MapBuilder event = MapBuilder.createEvent("app_action", "jump_to_station", this.broadcast.userId + "", null);
      BroadcastFeedAdapter.getTracker(adapter).send(event.build());
   }
}
