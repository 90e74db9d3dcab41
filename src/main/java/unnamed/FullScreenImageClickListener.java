/*
 * Opens FullScreenImageActivity for the station's cover image. It passes the cover URL, a false
 * "my_avatar" flag, and the cover view's screen position and size as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.FullScreenImageActivity;
import com.solrimex.fragments.StationFragment;

public final class FullScreenImageClickListener implements View.OnClickListener {
  final StationFragment fragment;

  public FullScreenImageClickListener(StationFragment instance){
    fragment = instance;
  }
  public final void onClick(View view) {
    // getLocationOnScreen fills index 0 with x and index 1 with y; these become the left and top
    // extras.
    int[] location = new int[2];
    StationFragment.getCoverImageView(fragment).getLocationOnScreen(location);
    Intent intent = new Intent(fragment.getActivity(), FullScreenImageActivity.class);
    intent.putExtra("image_url", StationFragment.getUser(fragment).coverUrl);
    intent.putExtra("my_avatar", false);
    Intent chained = intent.putExtra("image_data.left", location[0]);
    chained = chained.putExtra("image_data.top", location[1]);
    chained = chained.putExtra("image_data.width", StationFragment.getCoverImageView(fragment).getWidth());
    intent.putExtra("image_data.height", StationFragment.getCoverImageView(fragment).getHeight());
    fragment.startActivity(intent);
    // Passing 0 for both animations turns off the default window transition.
    fragment.getActivity().overridePendingTransition(0, 0);
  }
}
