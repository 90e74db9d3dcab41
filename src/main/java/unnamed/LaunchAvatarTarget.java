/*
 * Picasso target that saves a downloaded avatar to local storage through DisplayUtils.storeAvatar,
 * using the application context rather than the activity. Failed loads and the placeholder stage
 * do nothing. Picasso keeps only a weak reference to a Target, so the caller must hold this object
 * until the load ends.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solrimex.activities.LaunchActivity;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class LaunchAvatarTarget implements Target {

    final LaunchActivity activity;

    public LaunchAvatarTarget(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        DisplayUtils.storeAvatar(activity.getApplicationContext(), bitmap, false);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
