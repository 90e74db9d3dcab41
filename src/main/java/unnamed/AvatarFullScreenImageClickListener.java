/*
 * Opens FullScreenImageActivity on the fragment user's avatar when a view is tapped. It passes the
 * tapped view's screen position and size as image_data extras and marks the image as not the
 * viewer's own.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.FullScreenImageActivity;
import com.solrimex.fragments.StationFragment;

public final class AvatarFullScreenImageClickListener
    implements View.OnClickListener {
    final StationFragment fragment;

    public AvatarFullScreenImageClickListener(StationFragment stationFragment) {
        this.fragment = stationFragment;
    }

    @Override
    public final void onClick(View view) {
        int[] location = new int[2];
        // Bounds come from the tapped view itself, unlike the dialog path, which measures the
        // fragment's location container.
        view.getLocationOnScreen(location);
        Intent intent = new Intent(this.fragment.getActivity(), FullScreenImageActivity.class);
        intent.putExtra("image_url", StationFragment.getUser(this.fragment).avatarUrl);
        intent.putExtra("my_avatar", false);
        intent.putExtra("image_data.left", location[0]).putExtra("image_data.top", location[1]).putExtra("image_data.width", view.getWidth()).putExtra("image_data.height", view.getHeight());
        this.fragment.startActivity(intent);
        // Zero for both resources suppresses the window animation.
        this.fragment.getActivity().overridePendingTransition(0, 0);
    }
}
