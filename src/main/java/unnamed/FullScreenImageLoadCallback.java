/*
 * Picasso callback for the full-screen image. On success it calls update on the activity's
 * PhotoViewAttacher so that zoom and bounds are recomputed for the loaded drawable; errors are
 * ignored.
 */
package unnamed;

import com.solrimex.activities.FullScreenImageActivity;
import com.squareup.picasso.Callback;

public final class FullScreenImageLoadCallback implements Callback {

    final FullScreenImageActivity activity;

    public FullScreenImageLoadCallback(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        FullScreenImageActivity.getPhotoViewAttacher(activity).update();
    }

    @Override
    public final void onError() {
    }
}
