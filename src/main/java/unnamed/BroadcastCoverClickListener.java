/*
 * Opens the full-screen image viewer for a broadcast's cover. It passes a broadcast_cover flag,
 * the category id, the cover URL and the tapped view's screen position and size.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.FullScreenImageActivity;
import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.network.gsonmodel.Broadcast;

public final class BroadcastCoverClickListener implements View.OnClickListener {
   final BroadcastFeedAdapter adapter;
   final Broadcast broadcast;

   public BroadcastCoverClickListener(BroadcastFeedAdapter adapter, Broadcast broadcast) {
      this.adapter = adapter;
      this.broadcast = broadcast;
   }

   @Override
   public final void onClick(View view) {
      // getLocationOnScreen fills this two-element array with the view's x and then y in screen
      // pixels. These are read back below as left and top.
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      Intent intent = new Intent(BroadcastFeedAdapter.getActivity(adapter), FullScreenImageActivity.class);
      intent.putExtra("broadcast_cover", true);
      intent.putExtra("category_id", this.broadcast.categoryId);
      intent.putExtra("image_url", this.broadcast.coverUrl);
      // Pass the on-screen bounds of the cover so the full screen view can animate from it
      intent.putExtra("image_data.left", location[0])
            .putExtra("image_data.top", location[1])
            .putExtra("image_data.width", view.getWidth())
            .putExtra("image_data.height", view.getHeight());
      BroadcastFeedAdapter.getActivity(adapter).startActivity(intent);
      // Passing 0 for both animations suppresses the default window transition. The call comes
      // right after startActivity, which is where Android applies it to this launch.
      BroadcastFeedAdapter.getActivity(adapter).overridePendingTransition(0, 0);
   }
}
