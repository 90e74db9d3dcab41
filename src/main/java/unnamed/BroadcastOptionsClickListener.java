/*
 * Shows the activity's options dialog for the captured broadcast, passing null as the second
 * argument and the adapter's user id as the third.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;

public final class BroadcastOptionsClickListener implements View.OnClickListener {
   final BroadcastFeedAdapter adapter;
   final Broadcast broadcast;

   public BroadcastOptionsClickListener(BroadcastFeedAdapter adapter, Broadcast broadcast) {
      this.adapter = adapter;
      this.broadcast = broadcast;
   }

   @Override
   public final void onClick(View view) {
      BroadcastFeedAdapter.getActivity(adapter).showBroadcastOptionsDialog(this.broadcast, null, BroadcastFeedAdapter.getUserId(adapter));
   }
}
