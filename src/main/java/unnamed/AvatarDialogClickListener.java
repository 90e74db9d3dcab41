/*
 * Handles the choice made in the station screen's avatar dialog. Item 0 hands off to
 * DisplayUtils.showPhotoDialog in avatar crop mode. Item 1 opens FullScreenImageActivity on the
 * user's avatar and puts the on-screen bounds of the fragment's location container into the
 * intent. Any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrimex.activities.FullScreenImageActivity;
import com.solrimex.fragments.StationFragment;
import com.solrimex.utils.DisplayUtils;

public final class AvatarDialogClickListener
    implements DialogInterface.OnClickListener {
    /**
     * The owning fragment, whose static accessors supply the user, the container view and the
     * activity.
     */
    final StationFragment fragment;

    public AvatarDialogClickListener(StationFragment stationFragment) {
        this.fragment = stationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0: pick a new avatar, 1: show the current avatar full screen
        switch (which) {
            case 0:
                DisplayUtils.showPhotoDialog(this.fragment, DisplayUtils.PhotoCrop.AVATAR, this.fragment);
                return;
            case 1: {
                int[] location = new int[2];
                // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
                StationFragment.getLocationContainer(this.fragment).getLocationOnScreen(location);
                Intent intent = new Intent(this.fragment.getActivity(), FullScreenImageActivity.class);
                intent.putExtra("image_url", StationFragment.getUser(this.fragment).avatarUrl);
                // true marks the image as the viewer's own avatar; the tap listener for a plain
                // avatar view sends false.
                intent.putExtra("my_avatar", true);
                intent.putExtra("image_data.left", location[0]).putExtra("image_data.top", location[1]).putExtra("image_data.width", StationFragment.getLocationContainer(this.fragment).getWidth()).putExtra("image_data.height", StationFragment.getLocationContainer(this.fragment).getHeight());
                this.fragment.startActivity(intent);
                // Passing 0 for both animation resources means no window animation runs for the
                // switch.
                this.fragment.getActivity().overridePendingTransition(0, 0);
                return;
            }
            default:
                return;
        }
    }
}
