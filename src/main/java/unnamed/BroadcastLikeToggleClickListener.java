/*
 * Sends a like or unlike request for one broadcast, chosen by its current isLiked flag, and logs a
 * matching analytics event labelled with the broadcast id. Nothing on screen changes here. The
 * callback built by the adapter updates the button and the count once the server answers, and it
 * receives true for a like or false for an unlike.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.adapters.BroadcastFeedAdapter$ViewHolder;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.sessions.InstaradSession;

public final class BroadcastLikeToggleClickListener implements View.OnClickListener {
   final BroadcastFeedAdapter adapter;
   final Broadcast broadcast;
   final BroadcastFeedAdapter$ViewHolder holder;
   final int position;

   public BroadcastLikeToggleClickListener(BroadcastFeedAdapter adapter, Broadcast broadcast, BroadcastFeedAdapter$ViewHolder holder, int position) {
      this.adapter = adapter;
      this.broadcast = broadcast;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // isLiked changes only when that callback reports success, so the branch taken follows the
      // last confirmed state.
      if(!this.broadcast.isLiked) {
         // The session id is read from preferences through the adapter's activity at the moment of
         // the tap.
         InstaradAPIController.likeBroadcast(BroadcastFeedAdapter.getFragment(adapter), this.broadcast.id, InstaradSession.getSessionIdFromPreference(BroadcastFeedAdapter.getActivity(adapter)), BroadcastFeedAdapter.createLikeCallback(adapter, true, this.broadcast, this.holder, this.position));
         MapBuilder event = MapBuilder.createEvent("app_action", "liked_broadcast", this.broadcast.id + "", null);
         BroadcastFeedAdapter.getTracker(adapter).send(event.build());
      }
      else {
         InstaradAPIController.unlikeBroadcast(BroadcastFeedAdapter.getFragment(adapter), this.broadcast.id, InstaradSession.getSessionIdFromPreference(BroadcastFeedAdapter.getActivity(adapter)), BroadcastFeedAdapter.createLikeCallback(adapter, false, this.broadcast, this.holder, this.position));
         MapBuilder event = MapBuilder.createEvent("app_action", "unliked_broadcast", this.broadcast.id + "", null);
         BroadcastFeedAdapter.getTracker(adapter).send(event.build());
      }
   }
}
