/*
 * Opens the list of users who liked the captured broadcast by starting LikeListActivity with the
 * broadcast id in the "arg_broadcast_id" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.LikeListActivity;
import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;

public final class BroadcastLikeListClickListener implements View.OnClickListener {
   final BroadcastFeedAdapter adapter;
   /**
    * Captured when the row is bound, so a tap always uses that row's broadcast id.
    */
   final Broadcast broadcast;

   public BroadcastLikeListClickListener(BroadcastFeedAdapter adapter, Broadcast broadcast) {
      this.adapter = adapter;
      this.broadcast = broadcast;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(BroadcastFeedAdapter.getActivity(adapter), LikeListActivity.class);
      intent.putExtra("arg_broadcast_id", this.broadcast.id);
      BroadcastFeedAdapter.getActivity(adapter).startActivity(intent);
   }
}
