/*
 * Picasso target that passes a loaded bitmap, with the owning fragment's base context and false,
 * to DisplayUtils.storeAvatar, and ignores failed and pending loads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solrimex.fragments.StationFragment;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class AvatarSaveTarget implements Target {
  final StationFragment fragment;
  public AvatarSaveTarget(StationFragment instance) {
   fragment=instance;
  }
  public final void onBitmapFailed(Drawable errorDrawable) {
  }

  public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    // Goes through getActivity(), so the fragment must still be attached when the bitmap arrives.
    DisplayUtils.storeAvatar(this.fragment.getActivity().getBaseContext(), bitmap, false);
  }

  public final void onPrepareLoad(Drawable placeholder) {
  }
}
