/*
 * Picasso load target for the launch screen that saves a loaded bitmap as the cover image through
 * DisplayUtils; a failed load and the placeholder stage do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solrimex.activities.LaunchActivity;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class CoverBitmapTarget implements Target {
    final LaunchActivity activity;

    public CoverBitmapTarget(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public final void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // This runs only on success, and it hands storage the application context rather than the
        // launch activity itself.
        DisplayUtils.storeCover(this.activity.getApplicationContext(), bitmap, false);
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }
}
