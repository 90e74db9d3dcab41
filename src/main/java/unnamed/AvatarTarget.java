/*
 * Picasso load target for the main screen that saves a successfully loaded bitmap as the user's
 * avatar through DisplayUtils; a failed load and the placeholder stage do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solrimex.activities.MainActivity;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class AvatarTarget implements Target {
    final MainActivity activity;

    public AvatarTarget(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Only a successful load reaches this point. The application context, not the activity, is
        // handed to storage, and the false flag is passed through unchanged.
        DisplayUtils.storeAvatar(this.activity.getApplicationContext(), bitmap, false);
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }
}
