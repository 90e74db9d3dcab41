/*
 * Opens a locally stored broadcast's cover image full screen, passing the image URL, the list
 * position and the tapped view's on-screen bounds in the intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.FullScreenImageActivity;
import com.solrimex.adapters.LocalBroadcastListAdapter;

public final class LocalBroadcastCoverClickListener implements View.OnClickListener
{
    final int position;
    final String imageUrl;
    final LocalBroadcastListAdapter adapter;

    public LocalBroadcastCoverClickListener(LocalBroadcastListAdapter adapter, int pos, String url)
    {
        this.adapter = adapter;
        this.position = pos;
        this.imageUrl = url;
    }

    @Override
    public final void onClick(View view)
    {
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);

        Intent intent = new Intent(LocalBroadcastListAdapter.getActivity(this.adapter), FullScreenImageActivity.class);
        intent.putExtra("broadcast_cover", true);
        // The list position travels under the category_id key.
        intent.putExtra("category_id", this.position);
        intent.putExtra("local_cover", true);
        intent.putExtra("image_url", this.imageUrl);
        // The bounds are the view's screen position and size; a 120 by 120 view at screen point
        // (40, 300) sends left 40, top 300, width 120, height 120.
        intent.putExtra("image_data.left", screenLocation[0]).putExtra("image_data.top", screenLocation[1]).putExtra("image_data.width", view.getWidth()).putExtra("image_data.height", view.getHeight());

        LocalBroadcastListAdapter.getActivity(this.adapter).startActivity(intent);
        // Passing 0 and 0 turns off the default activity transition animation.
        LocalBroadcastListAdapter.getActivity(this.adapter).overridePendingTransition(0, 0);
    }
}
