/*
 * Starts playback of a feed broadcast through the activity, handing it the adapter's whole
 * broadcast list and the tapped position.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.adapters.BroadcastFeedAdapter$ViewHolder;
import com.solrimex.network.gsonmodel.Broadcast;

public final class BroadcastPlayClickListener implements View.OnClickListener {
   final BroadcastFeedAdapter adapter;
   final Broadcast broadcast;
   final BroadcastFeedAdapter$ViewHolder holder;
   final int position;

   public BroadcastPlayClickListener(BroadcastFeedAdapter adapter, Broadcast broadcast, BroadcastFeedAdapter$ViewHolder holder, int position) {
      this.adapter = adapter;
      this.broadcast = broadcast;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // If no stream service is bound, the tap does nothing.
      if(BroadcastFeedAdapter.getStreamService(adapter) != null) {
         // The play count goes up only when a different broadcast is playing, so tapping the one
         // already playing does not count it again.
         if(BroadcastFeedAdapter.getStreamService(adapter).getCurrentPlayingId() != this.broadcast.id) {
            BroadcastFeedAdapter.incrementPlayCount(adapter, this.holder, this.broadcast, this.position);
         }

         BroadcastFeedAdapter.getActivity(adapter).prepareBroadcast(BroadcastFeedAdapter.getBroadcasts(adapter), this.position, null);
      }
   }
}
