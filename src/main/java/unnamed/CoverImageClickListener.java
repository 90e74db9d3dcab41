/*
 * Opens FullScreenImageActivity on a broadcast's cover image, sending the cover flag, category id,
 * image URL and the tapped view's screen bounds as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.FullScreenImageActivity;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.gsonmodel.Broadcast;

public final class CoverImageClickListener implements View.OnClickListener {
    final MainBroadcastFragment fragment;
    final Broadcast broadcast;

    public CoverImageClickListener(MainBroadcastFragment fragment, Broadcast broadcast) {
        this.fragment = fragment;
        this.broadcast = broadcast;
    }

    public void onClick(View view) {
        int[] screenLocation = new int[2];
        // A view at screen position (40, 300) sized 200 by 120 gives the extras left 40, top 300,
        // width 200, height 120.
        view.getLocationOnScreen(screenLocation);
        Intent fullscreenImageIntent = new Intent(this.fragment.getActivity(), FullScreenImageActivity.class);
        fullscreenImageIntent.putExtra("broadcast_cover", true);
        fullscreenImageIntent.putExtra("category_id", this.broadcast.categoryId);
        fullscreenImageIntent.putExtra("image_url", this.broadcast.coverUrl);
        fullscreenImageIntent.putExtra("image_data.left", screenLocation[0]).putExtra("image_data.top", screenLocation[1]).putExtra("image_data.width", view.getWidth()).putExtra("image_data.height", view.getHeight());
        this.fragment.startActivity(fullscreenImageIntent);
        // Zero for both animations turns off the default transition; the call must follow
        // startActivity directly.
        this.fragment.getActivity().overridePendingTransition(0, 0);
    }
}
