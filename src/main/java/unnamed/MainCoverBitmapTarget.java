/*
 * Picasso target that stores a loaded cover bitmap through DisplayUtils.storeCover with the
 * application context; a failed load and the prepare step do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solrimex.activities.MainActivity;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class MainCoverBitmapTarget implements Target {
    final MainActivity activity;

    public MainCoverBitmapTarget(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Passes the application context, not the activity, along with a false flag to storeCover.
        DisplayUtils.storeCover(this.activity.getApplicationContext(), bitmap, false);
    }

    /**
     * A failed load leaves any cover stored earlier untouched.
     */
    @Override // com.squareup.picasso.Target
    public final void onBitmapFailed(Drawable drawable) {
    }

    @Override // com.squareup.picasso.Target
    public final void onPrepareLoad(Drawable drawable) {
    }
}
