/*
 * Opens the comment screen for the captured broadcast. The last argument passed to openComment is
 * true only when the adapter's user id matches the broadcast's userId.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;

public final class BroadcastCommentOpenClickListener implements View.OnClickListener {
   final BroadcastFeedAdapter adapter;
   final Broadcast broadcast;

   public BroadcastCommentOpenClickListener(BroadcastFeedAdapter adapter, Broadcast broadcast) {
      this.adapter = adapter;
      this.broadcast = broadcast;
   }

   @Override
   public final void onClick(View view) {
      DisplayUtils.openComment(BroadcastFeedAdapter.getActivity(adapter), this.broadcast.id, BroadcastFeedAdapter.getUserId(adapter) == this.broadcast.userId);
   }
}
