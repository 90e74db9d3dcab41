/*
 * Handles a tap that opens the photo dialog with the AVATAR crop;
 * ProfileInfoFragment.setAvatarMode is called with true first, and the fragment is both the first
 * and the last argument.
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.ProfileInfoFragment;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.DisplayUtils.PhotoCrop;

public final class AvatarPhotoClickListener implements View.OnClickListener {
    final ProfileInfoFragment fragment;

    public AvatarPhotoClickListener(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ProfileInfoFragment.setAvatarMode(this.fragment, true);
        DisplayUtils.showPhotoDialog(this.fragment, PhotoCrop.AVATAR, this.fragment);
    }
}
